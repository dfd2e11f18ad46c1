// Stand-in for TakePhoto 4.x (org.devio.takephoto, not served): only the members this app calls.
// It does not compress: onEnableCompress is accepted and the picked or taken file is handed on as it is.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Starts the camera (ACTION_IMAGE_CAPTURE into an output file) or the album (ACTION_PICK, or
 * ACTION_GET_CONTENT when nothing answers ACTION_PICK, for image/*) from the fragment, and in
 * onActivityResult hands back the file: the camera's output file, or the album's content copied to
 * a cache file. Compress options are accepted and not applied: the file is handed back as
 * it is, and both paths of the TImage name it.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int REQUEST_CAPTURE = 0x1101;
    private static final int REQUEST_GALLERY = 0x1102;
    private static final String KEY_OUTPUT = "takephoto_output_path";

    private final Fragment mFragment;
    private final TakeResultListener mListener;
    /** The camera's output file (null for the album: its pick is copied to a new cache file). */
    private File mOutputFile;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        mFragment = fragment;
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getString(KEY_OUTPUT) != null) {
            mOutputFile = new File(savedInstanceState.getString(KEY_OUTPUT));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mOutputFile != null) {
            outState.putString(KEY_OUTPUT, mOutputFile.getAbsolutePath());
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // accepted, not applied (see the class comment)
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        Activity activity = mFragment.getActivity();
        if (activity == null) {
            return;
        }
        File output = fileOf(outPutUri);
        if (output == null) {
            output = newCacheFile(activity);
        }
        mOutputFile = output;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareableUri(activity, output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGallery() {
        mOutputFile = null;
        Activity activity = mFragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
            getContent.setType("image/*");
            getContent.addCategory(Intent.CATEGORY_OPENABLE);
            if (getContent.resolveActivity(activity.getPackageManager()) != null) {
                intent = getContent;
            }
        }
        start(intent, REQUEST_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            mFragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            mListener.takeFail(null, "没有可用的相机或相册");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            mListener.takeCancel();
            return;
        }
        if (requestCode == REQUEST_CAPTURE) {
            File output = mOutputFile;
            if (output != null && output.isFile() && output.length() > 0) {
                mListener.takeSuccess(TResult.of(TImage.of(output.getAbsolutePath(), TImage.FromType.CAMERA)));
            } else {
                mListener.takeFail(null, "拍照没有得到图片");
            }
            return;
        }
        Uri picked = data == null ? null : data.getData();
        Activity activity = mFragment.getActivity();
        if (picked == null || activity == null) {
            mListener.takeFail(null, "没有选中图片");
            return;
        }
        File target = newCacheFile(activity);
        try {
            copy(activity, picked, target);
        } catch (IOException | SecurityException e) {
            mListener.takeFail(null, "读取图片失败：" + e.getMessage());
            return;
        }
        mListener.takeSuccess(TResult.of(TImage.of(target.getAbsolutePath(), TImage.FromType.OTHER)));
    }

    private static void copy(Context context, Uri from, File to) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(from);
        if (in == null) {
            throw new IOException("no stream for " + from);
        }
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** The file a file:// Uri names, if its folder can be made; otherwise null. */
    private static File fileOf(Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return null;
        }
        File file = new File(uri.getPath());
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return file;
    }

    private static File newCacheFile(Context context) {
        File dir = new File(context.getCacheDir(), "takephoto");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * A content:// Uri from a FileProvider the manifest declares (support or androidx, any class
     * with a static getUriForFile(Context, String, File)), which the camera app may write to; the
     * plain file Uri when there is none or its paths do not cover the file.
     */
    private static Uri shareableUri(Context context, File file) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    Uri uri = fileProviderUri(context, provider, file);
                    if (uri != null) {
                        return uri;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // fall back to the file Uri
        }
        return Uri.fromFile(file);
    }

    private static Uri fileProviderUri(Context context, ProviderInfo provider, File file) {
        try {
            Method getUriForFile = Class.forName(provider.name)
                    .getMethod("getUriForFile", Context.class, String.class, File.class);
            if (!Modifier.isStatic(getUriForFile.getModifiers())) {
                return null;
            }
            return (Uri) getUriForFile.invoke(null, context, provider.authority.split(";")[0], file);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
    }
}
