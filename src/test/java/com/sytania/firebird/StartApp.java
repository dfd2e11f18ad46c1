/*
 * Launches the main activity under Robolectric against the test server and waits until the home
 * category tabs and the first visible list have content. It then prints the tab texts and up to
 * three list items. Only when Robolectric runs with native graphics does it also draw the whole
 * window into a bitmap and save it as a PNG; otherwise it returns after printing.
 */
package com.sytania.firebird;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytania.firebird.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;

/**
 * The start: launches the launcher activity against the stand-in server and prints what the screen shows
 * (README: "Start the app"). Not a test of its own; surefire runs it only when asked by name.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View homeTabs = activity.findViewById(R.id.stb_home);
        // waitUntil idles the main looper between checks so the network answers reach the screen,
        // and fails after ten seconds.
        waitUntil("the home page's category tabs", () -> !texts(homeTabs).isEmpty());
        // The list may not exist yet, so the null check comes before getChildCount.
        waitUntil("the first page's items", () -> firstList(activity.getWindow().getDecorView()) != null
                && firstList(activity.getWindow().getDecorView()).getChildCount() > 0);
        System.out.println("Tabs: " + texts(activity.findViewById(R.id.sliding_tabs)));
        System.out.println("Home category tabs: " + texts(homeTabs));
        RecyclerView list = firstList(activity.getWindow().getDecorView());
        // Prints three items at most, and fewer if fewer rows are laid out.
        for (int i = 0; i < Math.min(3, list.getChildCount()); i++) {
            System.out.println("Item " + (i + 1) + ": " + texts(list.getChildAt(i)));
        }
        // Any value other than exactly "NATIVE", or no property at all, stops here.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("No screen picture: Robolectric's native graphics don't run on this machine");
            return;
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and try-with-resources closes the stream
        // even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png");
    }

    /**
     * Depth-first search for the first RecyclerView whose isShown is true, which means it and
     * every ancestor are visible, so lists on hidden pages are skipped.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = firstList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
