/*
 * Robolectric tests of the home tab. They check the category strip and page types built from the
 * server's tags or from a saved list, the activities started by its search, more-tags and message
 * buttons, and the privacy consent dialog. The consent test starts MainActivity three times in a
 * row: a start without agreement shows the dialog, and once the agreement is saved no dialog
 * fragment is added. Dialogs are looked up as child fragments of the home page by tag.
 */
package com.sytania.firebird.module.main;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sytania.firebird.R;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.config.PreferencesUtils;
import com.sytania.firebird.module.common.PureWebActivity;
import com.sytania.firebird.module.home.CommonFragmentInHome;
import com.sytania.firebird.module.home.focus.FocusParentFragment;
import com.sytania.firebird.module.home.hot.HotFragment;
import com.sytania.firebird.module.home.huodong.ActivityFragment;
import com.sytania.firebird.module.home.zhuanti.ZhuanTiFragment;
import com.sytania.firebird.module.message.MyMessageActivity;
import com.sytania.firebird.module.search.SearchActivity;
import com.sytania.firebird.module.tags.ChooseTagsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: category tabs and pages, its buttons, and the privacy consent dialog at first start. */
public class HomeTest extends MainTestSupport {

    @Test
    public void categoryTabsFromTheServerAndTheButtons() {
        MainActivity main = startMain(true);
        // With nothing saved, the strip shows the server's six chosen tags with ids 1 to 6, and
        // the server's 7 and 8 go to the other list.
        assertEquals(Arrays.asList("关注", "最热", "专题", "活动", "宏观", "区块链"), homeTabs(main));
        // The pager opens on the second tab, not the first.
        assertEquals(1, homePager(main).getCurrentItem());
        assertTrue(homePage(main, 0) instanceof FocusParentFragment);
        assertTrue(homePage(main, 1) instanceof HotFragment);
        assertTrue(homePage(main, 2) instanceof ZhuanTiFragment);
        assertTrue(homePage(main, 3) instanceof ActivityFragment);
        // Tags after the first four fixed kinds (here the fifth, id 5) get the common page.
        assertTrue(homePage(main, 4) instanceof CommonFragmentInHome);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), ids(ConfigInfoManager.getInstance().getMyTagList()));
        assertEquals(Arrays.asList(7, 8), ids(ConfigInfoManager.getInstance().getOtherTagList()));

        View top = home(main).getView();
        click(top.findViewById(R.id.llSearch));
        // getNextStartedActivity takes each started intent off the queue, so each assertion checks
        // only the click just before it.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(top.findViewById(R.id.iv_more_tags));
        assertEquals(ChooseTagsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(top.findViewById(R.id.iv_msg));
        assertEquals(MyMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedTagsComeFirst() {
        // A saved list replaces the server's chosen tags. Id 9 has no page of its own kind, so the
        // tab in second place gets the common page.
        ConfigInfoManager.getInstance().saveMyTagList(Arrays.asList(tag(2, "最热", 1), tag(9, "自选", 1)));
        MainActivity main = startMain(true);
        assertEquals(Arrays.asList("最热", "自选"), homeTabs(main));
        assertTrue(homePage(main, 1) instanceof CommonFragmentInHome);
    }

    @Test
    public void privacyConsentUntilAgreed() throws Exception {
        MainActivity main = startMain(false);
        // The dialog is added asynchronously, so the test polls until it is shown.
        waitUntil("the consent dialog", () -> shownDialog(home(main), "agreementDialog") != null);
        View dialog = shownDialog(home(main), "agreementDialog").getView();
        TextView links = dialog.findViewById(R.id.tv_agreement_secret);
        assertEquals("3、详细信息请您完整阅读《隐私政策》和《用户协议》", links.getText().toString());
        // The two clickable spans come in text order: the privacy policy first, then the user
        // agreement.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(2, spans.length);

        spans[0].onClick(links);
        PureWebActivity privacy = follow(main, PureWebActivity.class);
        assertTrue(texts(privacy.findViewById(R.id.ntb)).contains("隐私政策"));
        // Each link opens PureWebActivity on a local asset page, titled after the link.
        assertEquals("file:///android_asset/fb_privacy.html", shadowOf(webView(privacy)).getLastLoadedUrl());
        spans[1].onClick(links);
        PureWebActivity licence = follow(main, PureWebActivity.class);
        assertTrue(texts(licence.findViewById(R.id.ntb)).contains("用户协议"));
        assertEquals("file:///android_asset/fb_licence.html", shadowOf(webView(licence)).getLastLoadedUrl());
        // open throws if an asset is missing, which is why the test declares throws Exception.
        assertNotNull(main.getAssets().open("fb_privacy.html"));
        assertNotNull(main.getAssets().open("fb_licence.html"));

        // Not agreed yet: the next start asks again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh activity on the same preferences shows the dialog again, because nothing has
        // been agreed yet.
        waitUntil("the consent dialog again", () -> shownDialog(home(again), "agreementDialog") != null);
        // Agreeing dismisses the dialog and stores isAgree as true.
        click(shownDialog(home(again), "agreementDialog").getView().findViewById(R.id.tv_agree));
        assertNull(shownDialog(home(again), "agreementDialog"));
        assertTrue(PreferencesUtils.getBoolean(RuntimeEnvironment.getApplication(), "isAgree", false));

        // After agreement, the dialog fragment is never added at all, not merely hidden.
        MainActivity agreed = Robolectric.buildActivity(MainActivity.class).setup().get();
        homeTabs(agreed);
        assertNull(home(agreed).getChildFragmentManager().findFragmentByTag("agreementDialog"));
    }

    /**
     * Searches the whole decor view for the first WebView, so the shadow can report the URL it
     * last loaded.
     */
    private static WebView webView(android.app.Activity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class);
    }
}
