/*
 * Forwards every executed android.util.Log.v, d, i, w or e call to Timber after it runs, using the
 * call's first argument as the Timber tag. Each advice reads the join point's arguments and picks
 * a Timber overload by how many there are. A single aspect instance is created when the class
 * initializes, and aspectOf hands it out.
 */
package com.lanmerel.tv.log.weav;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

import timber.log.Timber;

@Aspect
public class Log {

    /**
     * 切面全局单例
     */
    public static Log ajc$perSingletonInstance = null;

    static {
        try {
            // A failure is stored instead of thrown, so class loading still succeeds and aspectOf
            // reports the failure later.
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new Log();
    }

    public static Log aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // Passes the stored initialization failure as the cause, so the underlying error stays
            // visible.
            throw new NoAspectBoundException("com.lanmerel.tv.log.weav.Log", Log.initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Declared after the static block but has no initializer, so the value assigned there is not
     * reset.
     */
    private static Throwable initFailureCause;

    @After("execution(* android.util.Log.v(..))")
    public void v(JoinPoint jpoint) {
        Object[] input = jpoint.getArgs();
        // Two arguments means (tag, message); three means (tag, message, throwable), and the
        // throwable is moved first for Timber. Any other count is ignored.
        if (input.length == 2) {
            Timber.tag((String) input[0]).v((String) input[1]);
        } else if (input.length == 3) {
            Timber.tag((String) input[0]).v((Throwable) input[2], (String) input[1]);
        }
    }

    @After("execution(* android.util.Log.d(..))")
    public void d(JoinPoint jpoint) {
        Object[] input = jpoint.getArgs();
        if (input.length == 2) {
            Timber.tag((String) input[0]).d((String) input[1]);
        } else if (input.length == 3) {
            Timber.tag((String) input[0]).d((Throwable) input[2], (String) input[1]);
        }
    }

    @After("execution(* android.util.Log.i(..))")
    public void i(JoinPoint jpoint) {
        Object[] input = jpoint.getArgs();
        if (input.length == 2) {
            Timber.tag((String) input[0]).i((String) input[1]);
        } else if (input.length == 3) {
            Timber.tag((String) input[0]).i((Throwable) input[2], (String) input[1]);
        }
    }

    @After("execution(* android.util.Log.w(..))")
    public void w(JoinPoint jpoint) {
        Object[] input = jpoint.getArgs();
        // The instanceof test must run before the String branch: for Log.w(tag, throwable) the
        // second argument is a Throwable, and casting it to String would throw ClassCastException.
        if (input.length == 2 && input[1] instanceof Throwable) {
            Timber.tag((String) input[0]).w((Throwable) input[1], null);
        } else if (input.length == 2) {
            Timber.tag((String) input[0]).w((String) input[1]);
        } else if (input.length == 3) {
            Timber.tag((String) input[0]).w((Throwable) input[2], (String) input[1]);
        }
    }

    @After("execution(* android.util.Log.e(..))")
    public void e(JoinPoint jpoint) {
        Object[] input = jpoint.getArgs();
        if (input.length == 2) {
            Timber.tag((String) input[0]).e((String) input[1]);
        } else if (input.length == 3) {
            Timber.tag((String) input[0]).e((Throwable) input[2], (String) input[1]);
        }
    }
}
