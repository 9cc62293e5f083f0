/*
 * Reads a whole asset file through the application's AssetManager and returns it as UTF-8 text.
 */
package xh.sdk.base.tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhLogger;

public class FileUtils {

    /**
     * 读取 assets 中的文件内容，读取失败时返回空字符串
     */
    public static String readFileFromAssets(String fileName) {
        try (InputStream inputStream = AppGlobals.getApplication().getAssets().open(fileName)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Chunks of up to 4096 bytes are copied until read returns -1, so a file of any size
            // is read whole, and try-with-resources closes the stream even when reading fails.
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            return outputStream.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            XhLogger.e(fileName + " " + e.getMessage());
            return "";
        }
    }
}
