/*
 * Forwards an exception to the platform's uncaught-exception pre-handler, but only on Android API
 * 26 and 27. j0 looks up the public static Thread method getUncaughtExceptionPreHandler by
 * reflection and caches the result in _preHandler. i0 calls that method and, if it returns an
 * UncaughtExceptionHandler, passes it the current thread and the exception.
 */
package d8;

import android.os.Build;

import c8.z_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import m7.g_2;

/**
 * Passes uncaught exceptions on to the thread's uncaught-exception pre-handler,
 * which is looked up by reflection.
 */
public final class b_2 extends m7.a_2 implements z_2 {
    public b_2() {
        super(z_2.a);
    }

    /**
     * The instance itself means "not looked up yet". Null can't serve as that marker, because null
     * is a valid cached result meaning the method is unavailable.
     */
    private volatile Object _preHandler = this;

    private Method j0() {
        Object handler = _preHandler;
        if (handler != this) {
            return (Method) handler;
        }

        Method preHandler = null;
        try {
            preHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // A method that is not both public and static is dropped, because it is invoked with a
            // null receiver.
            preHandler = Modifier.isPublic(preHandler.getModifiers()) &&
                    Modifier.isStatic(preHandler.getModifiers()) ? preHandler : null;
        } catch (Throwable ignore) {
            // method missing or not accessible
        }

        // Null is cached as well, so a failed lookup is not repeated on later calls.
        _preHandler = preHandler;
        return preHandler;
    }

    @Override
    public void i0(g_2 context, Throwable exception)
            throws IllegalAccessException, InvocationTargetException {
        // Only on Android API 26, 27
        int sdk = Build.VERSION.SDK_INT;
        if (26 <= sdk && sdk < 28) {
            final Method preHandlerMethod = j0();
            Thread.UncaughtExceptionHandler preHandler = null;
            Object handler = null;
            if (preHandlerMethod != null) {
                // Reflection failures from invoke propagate to the caller through the throws
                // clause.
                handler = preHandlerMethod.invoke(null);
            }
            if (handler instanceof Thread.UncaughtExceptionHandler) {
                preHandler = (Thread.UncaughtExceptionHandler) handler;
            }
            if (preHandler != null) {
                preHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
