/*
 * Looks up an application meta-data entry from the manifest and returns it as text.
 */
package xh.sdk.common.base.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import xh.sdk.common.base.XhLogger;

public class XhCommonTool {

    /**
     * 读取 AndroidManifest 中 application 的 meta-data，没有时返回空字符串
     */
    public static String getMateValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Non-string values become text through String.valueOf, for example an integer entry 5
            // returns 5; a missing bundle or key falls through to the empty result.
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            XhLogger.e(name + " " + e.getMessage());
        }
        return "";
    }
}
