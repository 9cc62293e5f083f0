/*
 * Holds a process-wide Application, given through setApplication or, on the first read while
 * unset, obtained by reflectively invoking a static no-argument method on a class whose names
 * XhString.decrypt produces.
 */
package xh.sdk.common.base;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

//获取全局的上下文对象

public class AppGlobals {

    private static Application sApplication;

    public static Application getApplication() {

        // When the lookup fails, the error is logged and null is returned; the field stays null,
        // so the next call retries.
        if (null == sApplication) {
            try {
                Class<?> aClass = Class.forName(XhString.decrypt(new byte[]{}, new byte[]{}));
                Method declaredMethod = aClass.getMethod(XhString.decrypt(new byte[]{}, new byte[]{}));
                sApplication = (Application) declaredMethod.invoke(null);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException |
                     ClassNotFoundException e) {
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        return sApplication;
    }


    /**
     * 传入全局的 Application 上下文对象
     */
    public static void setApplication(Application application) {
        sApplication = application;
    }
}
