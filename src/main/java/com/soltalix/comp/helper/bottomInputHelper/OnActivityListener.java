/*
 * Callback contract for passing an activity's result and permission-request results on to another
 * object.
 */
package com.soltalix.comp.helper.bottomInputHelper;

import android.content.Intent;

public interface OnActivityListener {
    void activityResult(int requestCode, int resultCode, Intent data);

    void requestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
