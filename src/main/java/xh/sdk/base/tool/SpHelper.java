/*
 * Wraps one private SharedPreferences file of the application in a lazily created singleton with
 * typed put and get helpers. The file name and the keys come from decrypted constants. The
 * user-info and image-path helpers delegate to the generic string methods, so their values get the
 * same empty-result handling on read. Every write uses apply, which updates the in-memory copy at
 * once and writes to disk in the background.
 */
package xh.sdk.base.tool;

import android.content.Context;
import android.content.SharedPreferences;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;

public class SpHelper {
    private static final String BART_GAME_SP = XhString.decrypt("", "");
    private static final String USER_DATA = XhString.decrypt("", "");
    private static final String ICON_PATH = XhString.decrypt("", "");
    private final SharedPreferences mSharedPreferences;

    public static SpHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private SpHelper() {
        // Needs AppGlobals to already hold the application when getInstance is first called,
        // because the instance is built at that moment.
        mSharedPreferences = AppGlobals.getApplication().getSharedPreferences(XhString.decrypt("", ""), Context.MODE_PRIVATE);
    }

    /**
     * The holder class is initialized only when getInstance first reads it, and class
     * initialization runs once, so one instance is created without explicit locking.
     */
    private static class InnerHolder {
        private static final SpHelper sInstance = new SpHelper();
    }

    public void saveUserInfo(String userinfo) {
        putStringValue(USER_DATA, userinfo);
    }

    public String readUserInfo() {
        return getStringValue(USER_DATA);
    }

    public String getFullImgPath() {
        return getStringValue(ICON_PATH);
    }

    public void putFullImgPath(String iconPath) {
        putStringValue(ICON_PATH, iconPath);
    }

    public void putStringValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // A missing key reads back as an empty string.
        String value = mSharedPreferences.getString(key, "");
        // A stored value equal to the decrypted sentinel also comes back as an empty string, so
        // callers see one empty result for both cases.
        return XhString.decrypt("", "").equals(value) ? "" : value;
    }

    public void putBooleanValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        // Returns false when the key is missing.
        return mSharedPreferences.getBoolean(key, false);
    }

    private void putLongValue(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    private long getLongValue(String key) {
        // Returns 0 when the key is missing.
        return mSharedPreferences.getLong(key, 0);
    }

}
