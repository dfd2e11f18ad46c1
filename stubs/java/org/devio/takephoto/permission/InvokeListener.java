// Stand-in for TakePhoto 4.x (org.devio.takephoto, not served): only the members this app calls.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

/**
 * Asked before each take action; the action goes on only when the answer is GRANTED or NOT_NEED.
 */
public interface InvokeListener {

    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
