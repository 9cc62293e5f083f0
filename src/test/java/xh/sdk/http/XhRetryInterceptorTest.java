/*
 * Checks XhRetryInterceptor on a plain OkHttpClient. A failing status is requested again and a 200
 * stops the retries. Once the first try and two retries have failed, the last failing reply is
 * returned. The server's request count shows how many tries were made.
 */
package xh.sdk.http;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class XhRetryInterceptorTest {

    private MockWebServer mServer;
    private OkHttpClient mClient;

    @Before
    public void setUp() throws IOException {
        mServer = new MockWebServer();
        mServer.start();
        // The tests bear out the first argument as the number of retries: with 2, at most three
        // requests reach the server.
        mClient = new OkHttpClient.Builder().addInterceptor(new XhRetryInterceptor(2, 0)).build();
    }

    @After
    public void tearDown() throws IOException {
        mServer.shutdown();
    }

    private int codeOfCall() throws IOException {
        // try-with-resources closes the response; only its status code is needed.
        try (Response response = mClient.newCall(new Request.Builder().url(mServer.url("/")).build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void failingRepliesAreAskedAgainUntilOneSucceeds() throws IOException {
        // 500 and 503 both count as failures; the third reply succeeds, so three requests are made
        // and 200 comes back.
        mServer.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        mServer.enqueue(new MockResponse().setResponseCode(503).setBody("busy"));
        mServer.enqueue(new MockResponse().setBody("ok"));
        assertEquals(200, codeOfCall());
        assertEquals(3, mServer.getRequestCount());
    }

    @Test
    public void retriesRunOutOnTheLastFailure() throws IOException {
        // Four failures are queued but only three are requested, so the fourth stays unused and
        // shows that retrying stops after two.
        for (int i = 0; i < 4; i++) {
            mServer.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        }
        // The caller gets the last failing reply's code, 500, rather than an exception.
        assertEquals(500, codeOfCall());
        assertEquals(3, mServer.getRequestCount());
    }

    @Test
    public void successIsAskedOnce() throws IOException {
        mServer.enqueue(new MockResponse().setBody("ok"));
        assertEquals(200, codeOfCall());
        assertEquals(1, mServer.getRequestCount());
    }
}
