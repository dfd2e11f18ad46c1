// Stand-in for banner 1.4.x (com.youth.banner, not served): only the members this app calls.
package com.youth.banner.listener;

/**
 * Told which image (0-based index into the list given to setImages) was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
