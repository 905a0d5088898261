/*
 * Reports key presses on pages. For join points declared on the type named in SIGNATURE, a first
 * key-down adds an event_type code for the pressed key to the page's own parameter map. It then
 * sets event to 106 and sends the map through RequestStack. The target must implement Page and
 * return a non-empty map, or nothing is sent.
 */
package com.calsario.common.page;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.lanmerel.tv.log.L;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;

/**
 * Description: 页面按键事件统计
 */
@Aspect
public class PageEventStatistics {
    static final String SIGNATURE = "lanmerel.tv.base.page.PageBase";
    static final String TAG = "statistics";
    private final static String EVENT_TYPE = "event_type";


    public void dispatchKeyEvent(JoinPoint joinPoint) {

        String declaringTypeName = joinPoint.getSignature().getDeclaringTypeName();
        // Join points whose signature is declared on any other type are dropped.
        if (!TextUtils.equals(SIGNATURE, declaringTypeName)) {
            return;
        }

        Object[] args = joinPoint.getArgs();
        KeyEvent event = (KeyEvent) args[0];
        // Only the first key-down counts: key-up events and auto-repeated downs, where
        // getRepeatCount is above zero, are skipped.
        if (event.getAction() == KeyEvent.ACTION_UP || event.getRepeatCount() > 0) {
            return;
        }

        try {
            // A target that does not implement Page throws ClassCastException here and ends in the
            // catch below.
            Page page = (Page) joinPoint.getTarget();
            if (page == null) {
                return;
            }
            Map<String, String> pageParameters = page.pageParameters();
            if (pageParameters == null || pageParameters.size() == 0) {
                return;
            }
            L.e(TAG, "页面事件埋点触发");
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The map is changed in place. For example, a left press stores event_type "2",
                // while keys outside this switch keep whatever event_type the map already held.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        pageParameters.put(EVENT_TYPE, "1");
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        pageParameters.put(EVENT_TYPE, "2");
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        pageParameters.put(EVENT_TYPE, "4");
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        pageParameters.put(EVENT_TYPE, "3");
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        pageParameters.put(EVENT_TYPE, "5");
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        pageParameters.put(EVENT_TYPE, "6");
                        break;
                    default:
                        break;
                }
            }
            pageParameters.put("event", "106");
            com.calsario.RequestStack.send(pageParameters);
        } catch (Exception e) {
            L.e(TAG, "该页面不是统计页面,没有实现Page接口");
            e.printStackTrace();
        }
    }
}
