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
            throw new NoAspectBoundException("com.lanmerel.tv.log.weav.Log", Log.initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static Throwable initFailureCause;

    @After("execution(* android.util.Log.v(..))")
    public void v(JoinPoint jpoint) {
        Object[] input = jpoint.getArgs();
        if (input.length == 2) {
            Timber.v((String) input[0], (String) input[1]);
        } else if (input.length == 3) {
            Timber.v((Throwable) input[2], (String) input[0], (String) input[1]);
        }
    }

    @After("execution(* android.util.Log.d(..))")
    public void d(JoinPoint jpoint) {
        Object[] input = jpoint.getArgs();
        if (input.length == 2) {
            Timber.d((String) input[0], (String) input[1]);
        } else if (input.length == 3) {
            Timber.d((Throwable) input[2], (String) input[0], (String) input[1]);
        }
    }

    @After("execution(* android.util.Log.i(..))")
    public void i(JoinPoint jpoint) {
        Object[] input = jpoint.getArgs();
        if (input.length == 2) {
            Timber.i((String) input[0], (String) input[1]);
        } else if (input.length == 3) {
            Timber.i((Throwable) input[2], (String) input[0], (String) input[1]);
        }
    }

    @After("execution(* android.util.Log.w(..))")
    public void w(JoinPoint jpoint) {
        Object[] input = jpoint.getArgs();
        if (input.length == 2) {
            Timber.w((String) input[0], (String) input[1]);
        } else if (input.length == 3) {
            Timber.w((Throwable) input[2], (String) input[0], (String) input[1]);
        }
    }

    @After("execution(* android.util.Log.e(..))")
    public void e(JoinPoint jpoint) {
        Object[] input = jpoint.getArgs();
        if (input.length == 2) {
            Timber.e((String) input[0], (String) input[1]);
        } else if (input.length == 3) {
            Timber.e((Throwable) input[2], (String) input[0], (String) input[1]);
        }
    }
}
