/*
 * Robolectric tests of the tag chooser, which holds two grids: the chosen tags and the other tags.
 * Each test starts the main screen, waits for the home category strip and opens ChooseTagsActivity
 * from the home page's more-tags button. Drags are fed step by step into a drag callback, and taps
 * go through the delete and tag views. Results are read back from the grid texts, from
 * ConfigInfoManager's saved lists and from the home strip. settle runs after each change so that
 * item animations end and view holders sit at their new positions.
 */
package com.sytania.firebird.module.main;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytania.firebird.R;
import com.sytania.firebird.config.ConfigInfoManager;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.sytania.firebird.module.tags.ChooseTagsActivity;
import com.sytania.firebird.module.tags.adapter.MyDragCallback;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing and ordering the home tabs (ChooseTagsActivity, opened from the home tab's more-tags button). */
public class ChooseTagsTest extends MainTestSupport {

    @Test
    public void reorderMoveAndSaveHomeFollows() {
        MainActivity main = startMain(true);
        // Waiting for the strip's titles makes sure the tag lists have loaded before the chooser
        // opens.
        homeTabs(main);
        ChooseTagsActivity tags = openChooseTags(main);
        RecyclerView mine = tags.findViewById(R.id.rv_my_tags);
        RecyclerView more = tags.findViewById(R.id.rv_other_tags);
        assertEquals(Arrays.asList("关注", "最热", "专题", "活动", "宏观", "区块链"), texts(mine));
        assertEquals(Arrays.asList("科技", "理财"), texts(more));

        // Moving from 5 to 2 swaps the last tag with its neighbour three times (5 with 4, 4 with
        // 3, 3 with 2), so the last tag lands third and the three tags before it each shift one
        // place down.
        drag(mine, 5, 2);
        assertEquals(Arrays.asList("关注", "最热", "区块链", "专题", "活动", "宏观"), texts(mine));
        // The tag now at position 5 has id 5. Deleting it appends it to the end of the other grid,
        // and tapping the first other tag (id 7) appends that tag to the end of the chosen grid.
        click(item(mine, 5).findViewById(R.id.iv_delete));
        click(item(more, 0).findViewById(R.id.tv_tag));
        settle(mine);
        assertEquals(Arrays.asList("关注", "最热", "区块链", "专题", "活动", "科技"), texts(mine));
        assertEquals(Arrays.asList("理财", "宏观"), texts(more));

        click(tags.findViewById(R.id.tv_right));
        assertTrue(tags.isFinishing());
        // The saved order follows the grid exactly: ids 1, 2, 6, 3, 4, 7. The other list keeps 8
        // first and then the removed 5.
        assertEquals(Arrays.asList(1, 2, 6, 3, 4, 7), ids(ConfigInfoManager.getInstance().getMyTagList()));
        assertEquals(Arrays.asList(8, 5), ids(ConfigInfoManager.getInstance().getOtherTagList()));
        assertEquals(Arrays.asList("关注", "最热", "区块链", "专题", "活动", "科技"), homeTabs(main));
    }

    /** The first two tags stay in place and can't be removed; leaving by the back icon saves nothing. */
    @Test
    public void firstTwoFixedAndBackDiscards() {
        MainActivity main = startMain(true);
        homeTabs(main);
        ChooseTagsActivity tags = openChooseTags(main);
        RecyclerView mine = tags.findViewById(R.id.rv_my_tags);
        assertEquals(View.GONE, item(mine, 0).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.GONE, item(mine, 1).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.VISIBLE, item(mine, 2).findViewById(R.id.iv_delete).getVisibility());
        // Position 0 is fixed, so drag returns at once and nothing moves.
        drag(mine, 0, 3);
        // Moving from 4 to 0 swaps down to position 2, then onMove refuses position 1 and the loop
        // stops, so the tag moved from position 4 stays third.
        drag(mine, 4, 0);
        assertEquals(Arrays.asList("关注", "最热", "宏观", "专题", "活动", "区块链"), texts(mine));

        click(item(mine, 5).findViewById(R.id.iv_delete));
        click(tags.findViewById(R.id.image_left));
        assertTrue(tags.isFinishing());
        // Leaving by the back icon drops both the drag and the delete; the saved lists are still
        // the server's 1–6 and 7, 8.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), ids(ConfigInfoManager.getInstance().getMyTagList()));
        assertEquals(Arrays.asList(7, 8), ids(ConfigInfoManager.getInstance().getOtherTagList()));
    }

    /** A second tap on the delete of a tag already on its way out moves nothing more. */
    @Test
    public void deleteTappedAgainWhileTheTagLeaves() {
        MainActivity main = startMain(true);
        homeTabs(main);
        ChooseTagsActivity tags = openChooseTags(main);
        RecyclerView mine = tags.findViewById(R.id.rv_my_tags);
        // The same view reference is clicked twice, so the second tap reaches the holder that is
        // already moving out.
        View delete = item(mine, 5).findViewById(R.id.iv_delete);
        click(delete);
        click(delete);
        settle(mine);
        assertEquals(Arrays.asList("关注", "最热", "专题", "活动", "宏观"), texts(mine));
        // Only one copy of the tag reaches the other grid, appended after the two tags that were
        // already there.
        assertEquals(Arrays.asList("科技", "理财", "区块链"), texts(tags.findViewById(R.id.rv_other_tags)));
    }

    /**
     * follow returns the ChooseTagsActivity that the click started. settle lets the grid lay out
     * its holders so that item can find them.
     */
    private static ChooseTagsActivity openChooseTags(MainActivity main) {
        click(home(main).getView().findViewById(R.id.iv_more_tags));
        ChooseTagsActivity tags = follow(main, ChooseTagsActivity.class);
        settle(tags.findViewById(R.id.rv_my_tags));
        return tags;
    }

    /**
     * The position must be laid out, or the holder lookup yields null and this throws.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets layout passes and item animations finish. */
    private static void settle(View view) {
        // Three idle steps of 20 ms move the paused main looper's clock by 60 ms in all, running
        // the posted layout and animation work.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * A drag of the tag at from onto the place of the tag at to, reported to the grid's drag callback
     * (MyDragCallback) one neighbour at a time, as ItemTouchHelper does while the finger moves.
     */
    private static void drag(RecyclerView list, int from, int to) {
        // A callback of the test's own is built over the grid's adapter, so its moves act on the
        // adapter the activity reads when it saves.
        MyDragCallback callback = new MyDragCallback((BaseItemDraggableAdapter) list.getAdapter());
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(from);
        // No movement flags marks a fixed tag, which makes the whole drag a no-op.
        if (callback.getMovementFlags(list, held) == 0) {
            return;
        }
        int step = to > from ? 1 : -1;
        for (int p = from; p != to; p += step) {
            // held keeps its holder while its adapter position changes after each swap; the target
            // is looked up fresh at p + step.
            RecyclerView.ViewHolder target = list.findViewHolderForAdapterPosition(p + step);
            // A false answer means the next place is fixed, and the drag ends where it is.
            if (!callback.onMove(list, held, target)) {
                break;
            }
            // Reported positions are the current one and the one just reached; the coordinates are
            // unused here and given as 0.
            callback.onMoved(list, held, p, target, p + step, 0, 0);
            settle(list);
        }
    }
}
