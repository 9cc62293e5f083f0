/*
 * Debug logging that is switched on only when a marker file exists in the public Downloads
 * directory. The check runs once at class load, so adding or removing the file takes effect only
 * after the process restarts, and every method is a no-op while it is off.
 */
package xh.sdk.common.base;

import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class XhLogger {
    private static final boolean debugOn;
    private static final String TAG;
    private static final String XH_DEBUG_FILE;

    static {
        TAG = XhString.decrypt(new byte[]{}, new byte[]{});
        XH_DEBUG_FILE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + XhString.decrypt(new byte[]{}, new byte[]{});
        // Logging is enabled only when the marker file exists in Downloads
        debugOn = new File(XH_DEBUG_FILE).exists();

    }

    public static boolean isDebug() {
        return debugOn;
    }

    public static void d(String msg) {
        if (debugOn) {
            Log.d(TAG, msg);
        }
    }

    public static void httpD(String msg) {
        if (debugOn) {
            Log.d(XhString.decrypt(new byte[]{}, new byte[]{}), msg);
        }
    }

    public static void invoke() {
        if (debugOn) {
            // On Android, stack index 3 is the method that called invoke, so the log names the
            // calling method, for example XhAdCommon.init.
            final String msg = XhString.decrypt(new byte[]{}, new byte[]{}) + Thread.currentThread().getStackTrace()[3];
            Log.d(TAG, msg);
        }
    }

    /**
     * Shows a toast as well, but only on the main thread and only when the app is debuggable.
     */
    public static void e(String msg) {
        if (debugOn) {
            Log.e(TAG, msg);

            if (isApkInDebug()) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Tests FLAG_DEBUGGABLE; any exception, such as a null Application, gives false.
     */
    public static boolean isApkInDebug() {
        try {
            ApplicationInfo info = AppGlobals.getApplication().getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
