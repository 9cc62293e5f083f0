/*
 * Serves localized strings from a JSON object that maps each text key to an object of language
 * tags and texts. That object comes from a cache file under the app's files directory, from
 * upCacheFile when a new version arrives, or from a bundled asset when nothing was loaded.
 * checkCacheFile tells the caller whether a refresh is needed by comparing the version stored in
 * SpHelper. Lookups fall back from the device tag to a default tag, then to a fixed tag, and
 * finally to the key itself.
 */
package xh.sdk.base.tool;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Locale;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

public class LanguageHelper {

    private final static String LANGUAGE_VERSION_KEY = XhString.decrypt("", "");
    private final static String FILE_NAME = XhString.decrypt("", "");
    private final static String FILE_PATH = XhString.decrypt("", "");

    /**
     * Set by checkCacheFile or upCacheFile; if still null, getString reads it lazily from the
     * asset.
     */
    private JsonObject mLangeJson;

    private static String sDefLanguage = XhString.decrypt("", "");

    private String mLangeAreaTag;

    public static LanguageHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void setDefLanguage(String sDefLanguage) {
        LanguageHelper.sDefLanguage = sDefLanguage;
    }

    /**
     * Returns true when the stored version differs, or when the cached file cannot be read or
     * parsed, in which case it is deleted. A matching version with no file returns false and
     * leaves lookups to the bundled asset. Example: stored "3" against passed "4" returns true
     * without touching the file.
     */
    public boolean checkCacheFile(Context context, String version) {
        XhLogger.invoke();
        String langVersion = SpHelper.getInstance().getStringValue(LANGUAGE_VERSION_KEY);
        boolean sameVersion = langVersion.equals(version);
        if (sameVersion) {
            File cacheFile = new File(FILE_PATH, FILE_NAME);
            File configFile = new File(context.getFilesDir(), cacheFile.getPath());
            if (configFile.exists()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(configFile))) {
                    XhLogger.invoke();
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // 逐行读取文件内容
                        stringBuilder.append(line);
                    }
                    String content = stringBuilder.toString();
                    mLangeJson = CommonUtils.sGson.fromJson(content, JsonObject.class);
                } catch (Exception e) {
                    XhLogger.invoke();
                    boolean delete = configFile.delete();
                    XhLogger.e(XhString.decrypt("", "") + delete);
                    return true;
                }
            }
        }
        return !sameVersion;
    }

    public void upCacheFile(Context context, JsonObject langObj, String version) {
        XhLogger.invoke();
        File cacheFile = new File(FILE_PATH, FILE_NAME);
        File configFile = new File(context.getFilesDir(), cacheFile.getPath());
        // 确保父目录存在
        File configFileDir = configFile.getParentFile();
        if (configFileDir != null && !configFileDir.exists()) {
            boolean mkdirs = configFileDir.mkdirs();
            XhLogger.d(XhString.decrypt("", "") + mkdirs);
        }
        // Set before writing, so the new strings serve this session even if the file write fails.
        this.mLangeJson = langObj;
        //将JSON数据写入文件
        String jsonStr = CommonUtils.sGson.toJson(langObj);
        XhLogger.d(XhString.decrypt("", "") + langObj);
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(configFile))) {
            // 写入JSON字符串
            int size = jsonStr.length();
            // Writes at most 1024 characters per call; a 2500-character string goes out as 1024,
            // 1024 and 452.
            for (int i = 0; i < size; i += 1024) {
                writer.write(jsonStr.substring(i, Math.min(i + 1024, size)));
            }

            // 刷新缓冲区
            writer.flush();
            //写入完成后修改版本号
            SpHelper.getInstance().putStringValue(LANGUAGE_VERSION_KEY, version);
        } catch (Exception e) {
            XhLogger.e(XhString.decrypt("", "") + e.getMessage());
        }
    }

    public String getString(String key) {
        return getString(key, mLangeAreaTag);
    }

    /**
     * If the key's object lacks areaTag, sDefLanguage is used when present, otherwise a fixed
     * fallback tag. If the value is still empty, the key itself is returned. getAsJsonObject needs
     * the key's value to be a JSON object.
     */
    private String getString(String key, String areaTag) {
        if (mLangeJson == null) {
            initDefault();
        }
        String value = "";
        if (mLangeJson != null) {
            if (mLangeJson.has(key)) {
                JsonObject langJson = mLangeJson.getAsJsonObject(key);
                if (langJson != null) {
                    if (!langJson.has(areaTag)) {
                        if (langJson.has(sDefLanguage)) {
                            areaTag = sDefLanguage;
                        } else {
                            areaTag = XhString.decrypt("", "");
                        }
                    }
                    if (langJson.has(areaTag)) {
                        value = langJson.get(areaTag).getAsString();
                    }
                }
            }
        }
        if (TextUtils.isEmpty(value)) {
            XhLogger.e(XhString.decrypt("", "") + key);
            value = key;
        }
        return value;
    }

    private LanguageHelper() {
        // Reading DevicesCacheHelper here builds that singleton first, if needed. The tag is
        // lowercased with Locale.ROOT, so only lowercase tags in the JSON match it.
        mLangeAreaTag = DevicesCacheHelper.getInstance().language;
        mLangeAreaTag = mLangeAreaTag.toLowerCase(Locale.ROOT);
    }

    private void initDefault() {
        // Reads the asset by file name alone, without FILE_PATH. If parsing yields null, every
        // lookup falls back to its own key.
        String content = FileUtils.readFileFromAssets(FILE_NAME);
        mLangeJson = CommonUtils.sGson.fromJson(content, JsonObject.class);
    }

    private static class InnerHolder {
        private static final LanguageHelper sInstance = new LanguageHelper();
    }
}
