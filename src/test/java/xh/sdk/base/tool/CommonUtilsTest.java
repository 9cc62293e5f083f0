/*
 * Checks that CommonUtils.okHttpDownloadFile saves a served body under a name built from the url's
 * hashCode plus the given file name, and saves nothing for a 404 reply. download waits until the
 * part file left by the download has gone, then reads whatever image was saved.
 */
package xh.sdk.base.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import xh.sdk.common.base.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * Downloads the url into a new folder; answers the saved image's text, or null where none is saved.
     */
    private static String download(String url) throws Exception {
        // Each call gets its own new temp folder, so listFiles() below sees only this download's
        // files.
        File dir = Files.createTempDirectory("icon").toFile();
        CommonUtils.okHttpDownloadFile(url, dir.getPath(), "icon.png");
        // the part file, there until the download ends
        File part = dir.listFiles()[0];
        // Polls every 20 ms for up to 10 seconds; the assert after the loop fails if the part file
        // is still there.
        long end = System.currentTimeMillis() + 10_000;
        while (part.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(!part.exists());
        // The expected name is the url's hashCode followed by the file name, e.g. "-123icon.png"
        // for a url whose hash is -123.
        File image = new File(dir, url.hashCode() + "icon.png");
        return image.exists() ? new String(Files.readAllBytes(image.toPath()), StandardCharsets.UTF_8) : null;
    }

    @Test
    public void theIconIsSavedFromAGoodReplyAndNotFromAnErrorReply() throws Exception {
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            server.enqueue(new MockResponse().setBody("image"));
            assertEquals("image", download(server.url("/good.png").toString()));

            // The 404 reply has a body, yet download must answer null, so that body may not be
            // written as the image.
            server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
            assertNull(download(server.url("/missing.png").toString()));
        } finally {
            server.shutdown();
        }
    }
}
