/*
 * Reports page visits: after pageStart runs in BaseStatisticsFragment or BaseStatisticsActivity,
 * both advices call sendBI, which reads the target page's parameters and sends them through
 * RequestStack. The single instance is built in the static block and reached through aspectOf. If
 * construction failed, aspectOf throws with the stored failure as its cause.
 */
package com.calsario.common.page;

import android.util.Log;

import com.calsario.RequestStack;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

/**
 * Description: 页面访问统计
 */
@Aspect
public class PageVisitStatistics {
    static final String TAG = "statistics";
    static final HashMap<Integer, PageStatisticsBean> pageDataMap = new HashMap<>();

    /**
     * 切面全局单例 (织入后的调用方通过 aspectOf() 取得)
     */
    public static PageVisitStatistics ajc$perSingletonInstance = null;

    private static Throwable initFailureCause;

    static {
        try {
            ajc$perSingletonInstance = new PageVisitStatistics();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    public static PageVisitStatistics aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.calsario.common.page.PageVisitStatistics", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @After("execution(* com.soltalix.fragment.BaseStatisticsFragment.pageStart(..))")
    public void afterOnCreate1(JoinPoint joinPoint) {
        sendBI(joinPoint);
    }

    @After("execution(* com.soltalix.activity.BaseStatisticsActivity.pageStart(..))")
    public void afterOnCreate2(JoinPoint joinPoint) {
        sendBI(joinPoint);
    }

    /**
     * The target is cast to Page, so a target class that does not implement Page throws
     * ClassCastException.
     */
    public void sendBI(JoinPoint joinPoint) {
        Log.e(TAG,"页面访问埋点触发");

        Page page = (Page) joinPoint.getTarget();
        if (page == null) {
            return;
        }

        Map<String,String> pageParameters = page.pageParameters();
        // Only null is rejected: an empty map is still sent, unlike the key-event statistics,
        // which skip empty maps.
        if (pageParameters == null) {
            Log.e(TAG,"页面访问统计参数为空");
            return;
        }
        RequestStack.send(pageParameters);
    }
}
