// Stand-in for TakePhoto 4.x (org.devio.takephoto, not served): only the members this app calls.
package org.devio.takephoto.model;

import java.util.ArrayList;

/**
 * What a take action handed back.
 */
public class TResult {

    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(TImage image) {
        ArrayList<TImage> images = new ArrayList<>();
        images.add(image);
        return new TResult(images);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    @Override
    public String toString() {
        return "TResult{images=" + images + "}";
    }
}
