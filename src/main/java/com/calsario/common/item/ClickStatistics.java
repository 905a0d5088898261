/*
 * Reports button clicks: after any View.OnClickListener.onClick runs, the clicked view's
 * statistics tag is parsed as JSON and handed to RequestStack.send. A single instance is created
 * in the static block, and callers reach it through aspectOf to run click.
 */
package com.calsario.common.item;

import android.view.View;

import com.calsario.R;
import com.calsario.RequestStack;
import com.lanmerel.tv.log.L;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 按钮点击统计
 */
@Aspect
public class ClickStatistics {
    static final String TAG = "statistics";

    /**
     * 切面全局单例 (织入后的调用方通过 aspectOf() 取得)
     */
    public static ClickStatistics ajc$perSingletonInstance = null;

    /**
     * Holds whatever the constructor threw, so aspectOf can report why no instance exists.
     */
    private static Throwable initFailureCause;

    static {
        try {
            ajc$perSingletonInstance = new ClickStatistics();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    public static ClickStatistics aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // Reached only when construction failed, and the stored cause is attached to the
            // exception.
            throw new NoAspectBoundException("com.calsario.common.item.ClickStatistics", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * 标记需要点击统计的 onClick 方法 (织入时据此插入 click 调用)
     */
    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.METHOD)
    public @interface BehaviourStatistics {
    }

    @After("execution(* android.view.View.OnClickListener.onClick(..))")
    public void click(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args == null || args.length == 0) {
            return;
        }
        //获取button上代表统计数据的key
        View view = (View) args[0];
        // The first onClick argument is the clicked view, and its tag must hold JSON text. A view
        // without this tag is not tracked, so the click is ignored.
        String uri = (String) view.getTag(R.id.statistics_click_key);
        if (uri == null) {
            return;
        }
        L.e(TAG, "页面点击埋点触发");
        try {
            RequestStack.send(new JSONObject(uri));
        } catch (JSONException e) {
            // Malformed JSON only prints the stack trace, and nothing is sent.
            e.printStackTrace();
        }
    }
}
