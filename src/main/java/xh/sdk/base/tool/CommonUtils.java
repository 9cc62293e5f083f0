/*
 * Builds request signatures by hashing sorted key/value pairs with a salt, turns strings into
 * lowercase-hex digests, and downloads files through OkHttp into a cache named per URL. Both
 * genSign overloads follow one recipe and end in encryptionMd5. okHttpDownloadFile writes to a
 * temporary file and renames it only after a successful response, then records the final path with
 * SpHelper. sGson is the lenient parser that the other helpers share.
 */
package xh.sdk.base.tool;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

public class CommonUtils {
    private static final String SALT = XhString.decrypt("", "");

    /**
     * Keys are sorted by String natural order, which is case-sensitive, so "B" comes before "a"
     * even though the whole string is lowercased later. Nested objects and JSON nulls make
     * getAsString throw. An empty object returns "" without hashing.
     */
    public static String genSign(JsonObject param) {
        int count = param.size();
        if (count == 0) {
            return "";
        }
        Set<String> keySet = param.keySet();
        List<String> keyList = new ArrayList<>(keySet);
        Collections.sort(keyList);

        StringBuilder paramString = new StringBuilder();
        for (int i = 0; i < param.size(); i++) {
            String key = keyList.get(i);
            String value = param.get(key).getAsString();
            // An empty value drops the whole pair, key included: for {"a":"1","b":""} only the
            // pair for a reaches the digest.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (i > 0) {
                paramString.append(XhString.decrypt("", ""));
            }
            paramString.append(key);
            paramString.append(XhString.decrypt("", ""));
            paramString.append(value);
        }
        paramString.append(SALT);
        // Lowercasing covers keys, values and SALT alike, so signatures ignore letter case in all
        // of them.
        return encryptionMd5(paramString.toString().toLowerCase(Locale.ROOT));
    }

    /**
     * Follows the same recipe as the JsonObject overload. A null or empty map gives "", and null
     * values are skipped like empty ones because TextUtils.isEmpty treats null as empty.
     */
    public static String genSign(Map<String, String> param) {
        if (param == null || param.isEmpty()) {
            return "";
        }

        Set<String> keySet = param.keySet();
        List<String> keyList = new ArrayList<>(keySet);
        Collections.sort(keyList);

        StringBuilder paramString = new StringBuilder();
        for (int i = 0; i < param.size(); i++) {
            String key = keyList.get(i);
            String value = param.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (i > 0) {
                paramString.append(XhString.decrypt("", ""));
            }
            paramString.append(key);
            paramString.append(XhString.decrypt("", ""));
            paramString.append(value);
        }
        paramString.append(SALT);
        return encryptionMd5(paramString.toString().toLowerCase(Locale.ROOT));
    }

    /**
     * Returns "" when the decrypted algorithm name is not supported, since the exception is only
     * printed.
     */
    public static String encryptionMd5(String string) {
        String result = "";
        /* MD5加密 */
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(XhString.decrypt("", ""));
            messageDigest.update(string.getBytes(StandardCharsets.UTF_8));
            byte[] byteData = messageDigest.digest();

            StringBuilder hexBuilder = new StringBuilder();
            for (byte value : byteData) {
                int i = value;
                // Java bytes are signed, so -1 becomes 255 here, which toHexString prints as "ff".
                if (i < 0) {
                    i += 256;
                }

                // For values below 16, toHexString returns a single digit (10 gives "a"), so a
                // prefix string is added in front of it first.
                if (i < 16) {
                    hexBuilder.append(XhString.decrypt("", ""));
                }
                hexBuilder.append(Integer.toHexString(i));
            }
            result = hexBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void downloadImage(String url, String fileDir) {
        if (!TextUtils.isEmpty(url)) {
            // When the separator is absent, lastIndexOf gives -1, so i is 0 and the whole URL
            // becomes the file name.
            int i = url.lastIndexOf(XhString.decrypt("", "")) + 1;
            String fileName = url.substring(i);
            okHttpDownloadFile(url, fileDir, fileName);
        }
    }

    /**
     * Returns at once, because the call runs on OkHttp's dispatcher thread. Its outcome shows only
     * through the renamed file and the path stored in SpHelper.
     */
    public static void okHttpDownloadFile(String url, String fileDir, String fileName) {
        File tempFile = new File(fileDir, fileName + XhString.decrypt("", ""));
        // The URL's hashCode prefix keeps two URLs that end in the same file name from sharing one
        // cached file.
        String outputFileName = url.hashCode() + fileName;
        File outputFile = new File(fileDir, outputFileName);
        // Only the finished, renamed file stops a new fetch; a leftover temporary file does not.
        if (outputFile.exists()) {
            XhLogger.d(XhString.decrypt("", "") + outputFile.getPath());
            return;
        }
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Request request = new Request.Builder().url(url).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Deletes the partial temporary file so that the next attempt starts from an empty
                // one.
                tempFile.delete();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // an error reply is no image: it is dropped like a failed call
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, null);
                    return;
                }
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(tempFile));
                // The response is closed by try-with-resources, and the sink by the finally block,
                // even when writeAll throws; the rename below is then skipped.
                try (Response closing = response) {
                    if (response.body() != null) {
                        bufferedSink.writeAll(response.body().source());
                    }
                } finally {
                    bufferedSink.close();
                }
                //下载完成，修改文件名
                tempFile.renameTo(outputFile);
                bufferedSink.close();
                SpHelper.getInstance().putFullImgPath(outputFile.getPath());
                XhLogger.d(XhString.decrypt("", "") + outputFile.getPath());
            }
        });
    }

    /**
     * Lenient mode accepts JSON that strict parsing rejects. DevicesCacheHelper and LanguageHelper
     * parse their asset and cache files with this instance.
     */
    public static Gson sGson = new GsonBuilder().setLenient().create();
}
