// Stand-in for TakePhoto 4.x (org.devio.takephoto, not served): only the members this app calls.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;

/**
 * Takes a photo with the camera or picks one from the album and hands back the file.
 */
public interface TakePhoto {

    void onPickFromCapture(Uri outPutUri);

    void onPickFromGallery();

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {

        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
