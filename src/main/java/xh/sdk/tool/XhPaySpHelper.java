/*
 * Singleton wrapper around a private SharedPreferences file used for payment data, offering string
 * put, get, remove and clear. Every write uses apply, so changes show at once in this process and
 * are written to disk in the background.
 */
package xh.sdk.tool;

import android.content.Context;
import android.content.SharedPreferences;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.constanst.XhString;

/**
 * @desc pay info sp helper
 */
public class XhPaySpHelper {

    private final SharedPreferences mSharedPreferences;
    private static final String BART_GAME_SP =
            XhString.decrypt(new byte[]{}, new byte[]{});

    private static class InnerHolder {
        private static final XhPaySpHelper sInstance = new XhPaySpHelper();
    }

    public static XhPaySpHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * Built on the first getInstance call, so AppGlobals must already hold the application by
     * then.
     */
    private XhPaySpHelper() {
        mSharedPreferences = AppGlobals.getApplication()
                .getSharedPreferences(XhString.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public void putStringValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // Returns an empty string when the key is absent.
        return mSharedPreferences.getString(key, "");
    }

    public void remove(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }

    public void removeAll() {
        mSharedPreferences.edit().clear().apply();
    }
}
