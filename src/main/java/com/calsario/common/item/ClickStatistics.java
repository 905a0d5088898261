package com.calsario.common.item;

import android.view.View;

import com.calsario.R;
import com.calsario.RequestStack;
import com.lanmerel.tv.log.L;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 按钮点击统计
 */
@Aspect
public class ClickStatistics {
    static final String TAG = "statistics";

    /**
     * Runs after every OnClickListener.onClick, so only views carrying a statistics_click_key tag
     * report; the tag holds JSON text.
     */
    @After("execution(* android.view.View.OnClickListener.onClick(..))")
    public void click(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args == null || args.length == 0) {
            return;
        }
        //获取button上代表统计数据的key
        View view = (View) args[0];
        String uri = (String) view.getTag(R.id.statistics_click_key);
        if (uri == null) {
            return;
        }
        L.e(TAG, "页面点击埋点触发");
        // Malformed JSON is only printed and nothing is sent.
        try {
            RequestStack.send(new JSONObject(uri));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
