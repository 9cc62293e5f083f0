/*
 * Shows short toasts with the application context, always posted to the UI thread through
 * ThreadManager so callers on any thread can use it.
 */
package xh.sdk.base.tool;

import android.widget.Toast;

import xh.sdk.common.base.AppGlobals;

public class ToastUtil {

    public static void showRawMsg(String msg) {
        ThreadManager.getInstance().runOnUiThread(() ->
                Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * 多语言：按 key 取当前语言的文字显示
     */
    public static void showResStr(String key) {
        showRawMsg(LanguageHelper.getInstance().getString(key));
    }
}
