package com.sytania.firebird.module.home;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import android.app.Activity;
import android.content.Intent;

import com.sytania.firebird.AppTestBase;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.viewImage.ViewImageActivity;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.main.fragment.HomeFragment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the home feed tests: the pages of the home tab and the rows of their lists. */
public abstract class HomeFeedsBase extends AppTestBase {

    /** The page of the home tab that shows the given fragment class, once the category tabs have come. */
    protected static <F extends Fragment> F page(MainActivity main, Class<F> type) {
        waitUntil("the home page " + type.getSimpleName(), () -> find(main, type) != null);
        return find(main, type);
    }

    protected static <F extends Fragment> F find(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return find(f, type);
            }
        }
        return null;
    }

    /** The page among the fragment's children, or their children (the follow tab's parent holds its screen). */
    private static <F extends Fragment> F find(Fragment parent, Class<F> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child) && child.getView() != null) {
                return type.cast(child);
            }
            F inner = child.getView() != null ? find(child, type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps a picture of a feed row and answers the full-screen pictures that it opens. */
    protected static Intent tapOpensPictures(Activity host, View picture) {
        Intent intent = tapOpens(host, picture);
        assertEquals(ViewImageActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Shows the home category tab with the given title. */
    protected static void showTab(MainActivity main, String title) {
        ViewGroup strip = main.findViewById(R.id.stb_home);
        waitUntil("the home tab " + title, () -> findText(strip, title) != null);
        click(findText(strip, title));
    }

    /** The content list of a page or screen (rv_content or mRecyclerView). */
    protected static RecyclerView list(Fragment page) {
        return list(page.getView());
    }

    protected static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.rv_content);
        return list != null ? list : root.findViewById(R.id.mRecyclerView);
    }

    /** The row at the adapter position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Taps the view and answers the intent of the activity that the tap started from the host. */
    protected static Intent tapOpens(Activity host, View view) {
        while (shadowOf(host).getNextStartedActivity() != null) {
            // forget what was started before
        }
        click(view);
        Intent intent = shadowOf(host).peekNextStartedActivity();
        assertNotNull("nothing started by the tap", intent);
        return intent;
    }

    /** The first adapter position whose row shows the text. */
    protected static int rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (findText(row(list, i), text) != null) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Lets the short delays of the screens pass (e.g. the 100 ms end of a load-more). */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The view of the home tab (its category tabs and pages). */
    protected static View home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no home tab");
    }
}
