/*
 * Turns each run of a method annotated with Statistics into a statistics report. After the method
 * finishes, it reads headers and parameters from the object the method ran on and passes them to
 * RequestStack.send.
 */
package com.calsario.behavior;

import com.calsario.RequestStack;
import com.lanmerel.tv.log.L;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class BehaviorStatistics {

    static final String TAG = "statistics";

    @After("execution(@Statistics * *..*.*(..))")
    public void statistics(final JoinPoint joinPoint) {
        try {
            // Any failure, including a target that does not implement Behavior, is caught and
            // logged, so it never reaches the annotated method's caller.
            Behavior behavior = (Behavior) joinPoint.getThis();

            Map<String, String> headers = behavior.headers();

            Map<String, String> parameters = behavior.parameters();

            if (parameters == null) {
                return;
            }

            L.e(TAG, "行为埋点触发");

            RequestStack.send(headers, parameters);
        } catch (Exception ex) {
            L.e(TAG, "行为埋点统计失败,没有实现Behavior接口");
            ex.printStackTrace();
        }
    }
}
