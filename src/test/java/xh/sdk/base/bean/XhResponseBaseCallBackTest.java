/*
 * Runs XhService.getGameInfo through Retrofit against a local MockWebServer and records which hook
 * of an XhResponseBaseCallBack subclass fires for each reply. outcome queues one reply and makes
 * the call. It then waits on a latch that onResponse or onFailure releases after the base class
 * has handled the reply, and returns the recorded string. The tests expect the success code to
 * reach processData with the parsed data. The location-limit and existing-role codes should reach
 * no hook, and any other code or a dropped connection should reach onFail.
 */
package xh.sdk.base.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import xh.sdk.base.tool.CommonUtils;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.http.XhService;

/**
 * Which server replies reach the caller's processData, which its onFail, and which neither.
 */
@RunWith(RobolectricTestRunner.class)
public class XhResponseBaseCallBackTest {

    /**
     * A new server is started in setUp and shut down in tearDown for each test, so every test
     * begins with an empty reply queue.
     */
    private MockWebServer mServer;
    private XhService mService;

    @Before
    public void setUp() throws IOException {
        mServer = new MockWebServer();
        mServer.start();
        // Replies are parsed with CommonUtils.sGson rather than a default Gson, so the ad_unit_id
        // key in reply() must match the mapping that instance and XhGameInfo use.
        mService = new Retrofit.Builder()
                .baseUrl(mServer.url("/"))
                .addConverterFactory(GsonConverterFactory.create(CommonUtils.sGson))
                .build()
                .create(XhService.class);
    }

    @After
    public void tearDown() throws IOException {
        mServer.shutdown();
    }

    /**
     * Calls getGameInfo against the server's next reply; answers "data:" and the ad unit id,
     * "fail:" and the reply's code (or null), or "none".
     */
    private String outcome(MockResponse reply) throws InterruptedException {
        // The reply is queued before the call so that this call's request receives it; each
        // outcome call queues exactly one reply.
        mServer.enqueue(reply);
        // This is a one-element array because the anonymous callback can only capture effectively
        // final locals; "none" remains if neither processData nor onFail writes.
        String[] result = {"none"};
        CountDownLatch done = new CountDownLatch(1);
        mService.getGameInfo().enqueue(new XhResponseBaseCallBack<XhGameInfo>() {
            @Override
            public void onResponse(retrofit2.Call<XhResponseBase<XhGameInfo>> call,
                                   retrofit2.Response<XhResponseBase<XhGameInfo>> response) {
                // super runs first so that the base class's dispatch to processData or onFail is
                // finished before the latch opens; counting down first could let outcome read
                // result too early.
                super.onResponse(call, response);
                done.countDown();
            }

            @Override
            public void onFailure(retrofit2.Call<XhResponseBase<XhGameInfo>> call, Throwable t) {
                super.onFailure(call, t);
                done.countDown();
            }

            @Override
            protected void processData(XhGameInfo data) {
                result[0] = "data:" + data.getAdUnitId();
            }

            @Override
            protected void onFail(XhResponseBase<XhGameInfo> data) {
                result[0] = "fail:" + (data == null ? null : data.getCode());
            }
        });
        // Waits up to 10 seconds for onResponse or onFailure; the assertion fails the test if
        // neither arrives in time.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    private static MockResponse reply(int code) {
        // The body carries the given code and fixed data whose ad_unit_id is "u1"; for example,
        // reply(7) gives {"code":7,...}, which the tests expect back as "fail:7".
        return new MockResponse().setBody("{\"code\":" + code + ",\"message\":\"m\",\"data\":{\"ad_unit_id\":\"u1\"}}");
    }

    @Test
    public void successReachesProcessDataWithTheData() throws InterruptedException {
        assertEquals("data:u1", outcome(reply(XhResponseBaseCallBack.DEFAULT_SUCCESS_CODE)));
    }

    @Test
    public void locationLimitAndExistingRoleReachNeither() throws InterruptedException {
        // Both codes leave result at "none", meaning neither processData nor onFail may run for
        // them.
        assertEquals("none", outcome(reply(XhResponseBaseCallBack.LOCATE_LIMIT_CODE)));
        assertEquals("none", outcome(reply(XhResponseBaseCallBack.ROLE_CREATE_EXISTS)));
    }

    @Test
    public void otherCodesAndFailedCallsReachOnFail() throws InterruptedException {
        assertEquals("fail:7", outcome(reply(7)));
        // DISCONNECT_AT_START ends the request with no reply, so the call goes to onFailure;
        // "fail:null" means onFail then receives a null response object.
        assertEquals("fail:null", outcome(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)));
    }
}
