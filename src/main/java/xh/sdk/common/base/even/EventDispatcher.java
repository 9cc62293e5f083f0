/*
 * Binds one subscriber object to one reflected method and invokes that method with whatever
 * arguments are published.
 */
package xh.sdk.common.base.even;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import xh.sdk.common.base.XhLogger;

/**
 * 用发布的参数调用订阅者的方法
 */
public class EventDispatcher implements IEventDispatcher {
    private final Object mSubscriber;
    private final Method mMethod;

    public EventDispatcher(Object subscriber, Method method) {
        mSubscriber = subscriber;
        mMethod = method;
        // setAccessible lets private subscriber methods be called.
        mMethod.setAccessible(true);
    }

    @Override
    public void dispatch(Object... params) {
        try {
            mMethod.invoke(mSubscriber, params);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            XhLogger.e(mMethod.getName() + " " + e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
