package com.sytania.firebird;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.flyco.tablayout.FbCommonTabLayout;
import com.sytania.firebird.widget.NoScrollViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The resource step: the app's layouts with support widgets inflate under its AppCompat theme. */
public class ResourcesTest extends AppTestBase {

    @Test
    public void mainLayoutInflatesUnderTheAppTheme() {
        View root = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.activity_main, null);
        assertTrue(root.findViewById(R.id.view_pager) instanceof NoScrollViewPager);
        assertTrue(root.findViewById(R.id.sliding_tabs) instanceof FbCommonTabLayout);
        assertTrue(root.findViewById(R.id.webView) instanceof WebView);
    }
}
