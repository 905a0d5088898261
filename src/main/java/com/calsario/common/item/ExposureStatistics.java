/*
 * Reports exposure when focus moves. onCreate registers this object as a global focus listener on
 * an Activity's decor view, and onDestroy removes it. Each focus change onto a view tagged with
 * exposure JSON sends that JSON through RequestStack. Both calls need the join-point target to be
 * the Activity.
 */
package com.calsario.common.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.calsario.R;
import com.calsario.RequestStack;
import com.lanmerel.tv.log.L;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 焦点落到带曝光标记的控件时上报曝光统计
 */
@Aspect
public class ExposureStatistics implements ViewTreeObserver.OnGlobalFocusChangeListener {
    static final String TAG = "statistics";

    public void onCreate(JoinPoint joinPoint) {
        Activity activity = (Activity) joinPoint.getTarget();
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    public void onDestroy(JoinPoint joinPoint) {
        Activity activity = (Activity) joinPoint.getTarget();
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // A null new focus or an untagged view sends nothing.
        if (newFocus == null) {
            return;
        }
        String uri = (String) newFocus.getTag(R.id.statistics_exposure_key);
        if (uri == null) {
            return;
        }
        L.e(TAG, "页面曝光埋点触发");
        try {
            RequestStack.send(new JSONObject(uri));
        } catch (JSONException e) {
            // Unparseable tag text is only printed, so exposure for that view is dropped.
            e.printStackTrace();
        }


    }
}
