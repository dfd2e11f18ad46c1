// Stand-in for TakePhoto 4.x (org.devio.takephoto, not served): only the members this app calls.
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Real permission checks for the take actions: the camera needs CAMERA; before Android 13 the
 * album needs READ_EXTERNAL_STORAGE. A permission the manifest does not ask for is not needed
 * (the system would refuse it anyway).
 */
public class PermissionManager {

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    private static final int REQUEST_CODE = 0x1201;

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        Activity activity = contextWrap.getActivity();
        if (activity == null) {
            return TPermissionType.DENIED;
        }
        List<String> needed = new ArrayList<>();
        if (method.getName().contains("Capture")) {
            needed.add(Manifest.permission.CAMERA);
        } else if (Build.VERSION.SDK_INT < 33) {
            needed.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        List<String> requested = requestedPermissions(activity);
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (requested.contains(permission)
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        contextWrap.getFragment().requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    private static List<String> requestedPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no package info: treat as asking for nothing
        }
        return new ArrayList<>();
    }

    /** GRANTED or DENIED for the request checkPermission made; NOT_NEED for any other request. */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults == null || grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /** GRANTED: runs the held-back take action. DENIED: tells the user and reports takeFail. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED) {
            if (invokeParam == null) {
                return;
            }
            try {
                invokeParam.getMethod().invoke(invokeParam.getTarget(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                listener.takeFail(null, "操作失败：" + e.getMessage());
            }
        } else if (type == TPermissionType.DENIED) {
            String message = "没有获得相机或存储权限，无法选择图片";
            if (activity != null) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
            listener.takeFail(null, message);
        }
    }
}
