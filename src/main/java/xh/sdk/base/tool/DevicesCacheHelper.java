/*
 * Gathers device, app and channel details once into a process-wide singleton whose public fields
 * other SDK code reads. The constructor runs init. It starts an advertising-id lookup in the
 * background, then loads channel settings from an asset file before filling the locale, package
 * and build fields. The terms URLs combine hostUrl with gameId, language and areaTag, so they rely
 * on init having finished.
 */
package xh.sdk.base.tool;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhLogger;

public class DevicesCacheHelper {

    /**
     * Holds the country codes that getLanguage checks against the uppercased region; a match
     * appends the region to the language tag.
     */
    private static final List<String> ZH_COUNTRY_LIST = new ArrayList<String>() {{
        add(XhString.decrypt("", ""));
        add(XhString.decrypt("", ""));
        add(XhString.decrypt("", ""));
        add(XhString.decrypt("", ""));
    }};

    /**
     * Holds the default host, which readXhChannelData replaces only with a non-empty value from
     * the channel file.
     */
    public String hostUrl = XhString.decrypt("", "");

    public int deviceType;

    public String channelFlag;

    public String channel;

    public String sdkVersion;

    public String platform;

    public String gameId;

    public String areaTag;

    public String language;

    public int versionCode;

    public String versionName;

    public String androidId;

    /**
     * Filled on a background thread, so it reads null until the lookup finishes and stays null if
     * the lookup fails.
     */
    public String oaId;

    public String deviceFactory;

    public String deviceOs;

    public String deviceSystem;

    public String deviceScreen;

    public String netWork;

    public String packageName;

    public String spanId;

    public String packageId;

    public String appsflyerDevKey;

    /**
     * Keeps the parsed channel file whole, so keys beyond the five copied into fields can still be
     * read.
     */
    public JsonObject channelDataJsonObj;

    private DevicesCacheHelper() {
        init();
    }

    /**
     * The holder class loads on the first call, so the instance is built lazily and only once
     * across threads. If the constructor throws, that first call fails with
     * ExceptionInInitializerError.
     */
    public static DevicesCacheHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * Returns seconds since the epoch, truncated to int.
     */
    public int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public String getUserTerm() {
        // The format arguments fill in gameId, language and areaTag in that order.
        return hostUrl + String.format(XhString.decrypt("", ""), gameId, language, areaTag);
    }

    public String getPrivacyTerm() {
        return hostUrl + String.format(XhString.decrypt("", ""), gameId, language, areaTag);
    }

    private void init() {
        XhLogger.invoke();
        // Runs off the calling thread because getAdvertisingIdInfo blocks. Failures are only
        // logged, leaving oaId unset.
        ThreadManager.getInstance().executeTask(() -> {
            AdvertisingIdClient.Info info;
            try {
                info = AdvertisingIdClient.getAdvertisingIdInfo(AppGlobals.getApplication());
                oaId = info.getId();
                XhLogger.d(XhString.decrypt("", "") + oaId);
            } catch (Exception ex) {
                XhLogger.e(XhString.decrypt("", "") + ex.getMessage());
            }
        }, 0L, TimeUnit.MINUTES);

        // Runs before the other fields are set, so a missing channel file aborts construction
        // early.
        readXhChannelData();

        deviceType = 1;
        sdkVersion = ResourcesUtil.getStringByName(XhString.decrypt("", ""));
        platform = XhString.decrypt("", "");
        areaTag = Locale.getDefault().getCountry();
        language = getLanguage();

        PackageManager packageManager = AppGlobals.getApplication().getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(AppGlobals.getApplication().getPackageName(), 0);
            // On NameNotFoundException both version fields keep their defaults, 0 and null.
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        androidId = Settings.System.getString(AppGlobals.getApplication().getContentResolver(), XhString.decrypt("", ""));
        deviceFactory = Build.BRAND;
        deviceOs = Build.MODEL;
        deviceSystem = Build.VERSION.RELEASE;
        packageName = AppGlobals.getApplication().getPackageName();
        spanId = UUID.randomUUID().toString();
    }

    private String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        //中文语言包进行特殊处理
        if (XhString.decrypt("", "").equals(language)) {
            String areaCode = Locale.getDefault().getCountry();
            // The uppercasing, done in the default locale, lets a lowercase region code still
            // match the list.
            if (ZH_COUNTRY_LIST.contains(areaCode.toUpperCase())) {
                // Yields the language, a separator string, then the region exactly as getCountry
                // returned it.
                language += (XhString.decrypt("", "") + Locale.getDefault().getCountry());
            }
        }
        return language;
    }

    private void readXhChannelData() {
        String fileName = XhString.decrypt("", "");
        String content = FileUtils.readFileFromAssets(fileName);
        // A missing or empty asset throws here, which fails construction of the singleton.
        if (TextUtils.isEmpty(content)) {
            throw new RuntimeException(XhString.decrypt("", ""));
        }
        channelDataJsonObj = CommonUtils.sGson.fromJson(content, JsonObject.class);
        // Each key read here must exist, since JsonObject.get returns null for an absent member
        // and getAsString on that throws NullPointerException.
        channel = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        channelFlag = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        gameId = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        packageId = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        appsflyerDevKey = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();

        String hostUrl = channelDataJsonObj.get(XhString.decrypt("", "")).getAsString();
        if (!TextUtils.isEmpty(hostUrl)) {
            this.hostUrl = hostUrl;
        }
    }

    private static class InnerHolder {
        private static final DevicesCacheHelper sInstance = new DevicesCacheHelper();
    }
}
