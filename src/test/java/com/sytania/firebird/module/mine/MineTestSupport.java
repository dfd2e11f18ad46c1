/*
 * Shared helpers for the mine-tab and profile tests, built on AppTestBase. One helper fetches a
 * user's data through the API with a token. Others open the main screen on its mine tab and find
 * the mine fragment's view, or read a TextView's text. The rest find text in the latest dialog and
 * tap one of its buttons. Every lookup walks the live view tree, so it sees only what the UI shows
 * at that moment.
 */
package com.sytania.firebird.module.mine;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytania.firebird.AppTestBase;
import com.sytania.firebird.R;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.main.fragment.MineFragment;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Helpers of the mine and profile tests: requests as a user, the mine tab, dialogs. */
public abstract class MineTestSupport extends AppTestBase {

    /** The user's data as the stand-in holds it (getUserInfo). */
    protected static Map<?, ?> userInfo(String token) {
        // Callers read fields such as username, mobile or bindQq by key from the returned map; a
        // response without a data entry gives null.
        return (Map<?, ?>) postAs(token, "api/users/getUserInfo", "{}").get("data");
    }

    protected static MainActivity openMineTab() {
        MainActivity main = startMain(true);
        // The mine tab is the fourth child, index 3, of the tab strip; it is selected by a click
        // so the tab's own listeners run as for a user.
        click(((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(3));
        return main;
    }

    protected static View mineView(MainActivity main) {
        // getView is null until the fragment has created its view, so callers idle or wait first
        // when a fragment was just added.
        return fragment(main, MineFragment.class).getView();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = null;
        // The loop keeps the last matching fragment in the manager's list, not the first; when
        // none matches, the assertion names the type and the activity.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found = type.cast(f);
            }
        }
        assertNotNull("no " + type.getSimpleName() + " in " + activity, found);
        return found;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown view below root whose text is the given one. */
    protected static View viewWithText(View root, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text inside a
        // hidden section is never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the exact whole text; the search is depth-first in child order and
        // returns the first hit.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button of the shown dialog that asks the given question. */
    protected static void answerDialog(String question, String button) {
        // The latest dialog is checked for the question before any tap, so an unexpected dialog
        // fails with all its texts listed instead of a wrong button being pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View root = dialog.getWindow().getDecorView();
        assertNotNull("dialog without \"" + question + "\": " + texts(root), viewWithText(root, question));
        click(viewWithText(root, button));
    }
}
