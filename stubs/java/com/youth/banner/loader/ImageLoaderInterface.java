// Stand-in for banner 1.4.x (com.youth.banner, not served): only the members this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and shows one image path in it.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
