/*
 * Wraps the Mobile Ads SDK rewarded-ad flow. init reads an app id through
 * XhCommonTool.getMateValue and starts the SDK. Once the SDK reports ready, init sets isInit and
 * loads the first rewarded ad for the unit id stored earlier by setAdUnitId. showRewarded plays
 * the cached ad; if none is ready, it starts a load and polls on a scheduled task until an ad
 * arrives, then calls itself again on the UI thread. Lifecycle steps are published through
 * SDKEventPublisher. Once both the reward callback and the paid-revenue callback have fired,
 * onRewardAdmob sends user, role and revenue data to the server and hands the returned events to
 * ReportHelper.
 */
package xh.sdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.request.XhRewardRequest;
import xh.sdk.bean.response.XhEventInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhRewardInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.tool.TaiChiAroHelper;
import xh.sdk.common.base.tool.XhCommonTool;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * admob广告发放
 */
public class XhMobileAds {
    /**
     * Platform tag published with the init-success event.
     */
    private static final XhConstants.XhAdPlatform XH_AD_PLATFORM = XhConstants.XhAdPlatform.MOBILE_ADS;
    /**
     * Holds the loaded, not-yet-shown ad, and null means none is ready; it is set by onAdLoaded
     * and cleared on load failure, dismissal or show failure.
     */
    private RewardedAd mRewardedAd;
    /**
     * Unit id used by every load; showRewarded's callbacks capture the value current at show time.
     */
    private String mAdUnitId;
    /**
     * Handle of the pending-show polling task; it is non-null while one is scheduled, so
     * showRewarded never schedules a second one.
     */
    private ScheduledFuture<?> mScheduledFuture;
    /**
     * Counts polling ticks of the current task and is reset to 0 only when a new task is
     * scheduled.
     */
    private int mRetryCount;
    /**
     * Set only inside the SDK initialization callback; until then showDebug, loadRewarded and
     * showRewarded just log and return.
     */
    private boolean isInit;

    /**
     * 是否显示广告调试 , 在初始化之后再调用
     * 注：勿在正式环境中调用
     *
     * @param activity 界面
     */
    public void showDebug(Activity activity) {
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // The callback only logs the error it receives from the ad inspector.
        MobileAds.openAdInspector(
                activity,
                error -> XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + error));
    }

    /**
     * admob 初始化方法
     *
     * @param activity 当前界面
     */
    public void init(Activity activity) {

        // If this value is missing or empty, init returns before MobileAds.initialize, so isInit
        // stays false and every later call stops at its guard.
        String admobAppId = XhCommonTool.getMateValue(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(admobAppId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // 初始化SDK
        MobileAds.initialize(
                activity,
                initializationStatus -> {
                    XhLogger.invoke();
                    // Must be set before the loadRewarded call at the end of this callback, since
                    // loadRewarded returns early while isInit is false.
                    isInit = true;
                    logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();

                    // Logs each adapter's description and latency, for diagnostics only.
                    for (String adapterClass : statusMap.keySet()) {
                        AdapterStatus status = statusMap.get(adapterClass);
                        logD(
                                String.format(
                                        XhString.decrypt(new byte[]{}, new byte[]{}),
                                        adapterClass,
                                        status.getDescription(),
                                        status.getLatency()));
                    }

                    // 初始化结束
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_INIT_SUCCESS, XH_AD_PLATFORM);

                    // 加载激励广告
                    loadRewarded(activity);
                });
    }

    /**
     * 设置AdUnitId  在{@link #init}之前设置
     *
     * @param adUnitId 广告单元id
     */
    public void setAdUnitId(String adUnitId) {
        // An empty id is refused only when one is already stored: with "a" stored, setAdUnitId("")
        // logs and keeps "a", but a first call may store an empty or null id, which loadRewarded
        // then rejects.
        if (!TextUtils.isEmpty(mAdUnitId) && TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        mAdUnitId = adUnitId;
    }

    /**
     * 加载奖励广告 , 在{@link #init}之后调用
     *
     * @param activity 界面
     */
    public void loadRewarded(Activity activity) {
        XhLogger.invoke();
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // Copied to a local so the load callbacks report the id this load used, even if
        // setAdUnitId changes the field meanwhile.
        String adUnitId = mAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // A cached ad makes the call do nothing, so repeated calls never replace an ad that has
        // not been shown yet.
        if (mRewardedAd == null) {
            RewardedAd.load(
                    activity,
                    adUnitId,
                    new AdRequest.Builder().build(),
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error.
                            XhLogger.invoke();
                            // Leaving the field null sends the next showRewarded down the
                            // load-and-poll branch.
                            mRewardedAd = null;
                            XhLogger.e(adUnitId + XhString.decrypt(new byte[]{}, new byte[]{}) + loadAdError);

                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOAD_FAILED, adUnitId);
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            XhLogger.invoke();
                            // Storing the ad here is what the polling task in showRewarded checks
                            // for before it re-shows.
                            mRewardedAd = rewardedAd;
                            logD(adUnitId + XhString.decrypt(new byte[]{}, new byte[]{}));

                            ResponseInfo responseInfo = rewardedAd.getResponseInfo();
                            logD(XhString.decrypt(new byte[]{}, new byte[]{}) + responseInfo.getMediationAdapterClassName());
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOADED, adUnitId);

                        }
                    });
        }
    }

    /**
     * 显示奖励广告 , 在{@link #loadRewarded}之后调用
     *
     * @param activity 界面
     */
    public void showRewarded(Activity activity) {
        XhLogger.invoke();
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // Local copies tie the callbacks below to this particular ad and unit id, independent of
        // later changes to the fields.
        String adUnitId = mAdUnitId;
        RewardedAd rewardedAd = mRewardedAd;
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                            // A shown ad is not reused, so the field is cleared before the reload
                            // below, letting loadRewarded pass its null check.
                            mRewardedAd = null;

                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_HIDDEN, adUnitId);

                            // 加载激励广告
                            loadRewarded(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + adError.getMessage());
                            // Cleared here as well, but no reload starts; the next showRewarded
                            // call goes through the load-and-poll branch.
                            mRewardedAd = null;

                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAY_FAILED, adUnitId);
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            logD(XhString.decrypt(new byte[]{}, new byte[]{}));

                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAYED, adUnitId);
                        }

                        @Override
                        public void onAdClicked() {
                            // Called when ad is clicked.
                            logD(XhString.decrypt(new byte[]{}, new byte[]{}));

                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_CLICKED, adUnitId);
                        }
                    });


            // the reward goes to the server only once the user has earned it and its value is paid
            AdValue[] paidValue = new AdValue[1];
            // One-element arrays let the two lambdas share mutable state, and whichever callback
            // comes second triggers the server report: if revenue is paid first, paidValue is
            // stored and the reward callback reports; if the reward comes first, rewardEarned is
            // set and the paid listener reports.
            boolean[] rewardEarned = new boolean[1];
            rewardedAd.setOnPaidEventListener(adValue -> {
                // Every paid event is forwarded to TaiChiAroHelper, whether or not a reward has
                // been earned.
                TaiChiAroHelper.getInstance().admobOnAdRevenuePaid(adValue);
                paidValue[0] = adValue;
                if (rewardEarned[0]) {
                    onRewardAdmob(activity, rewardedAd, adValue);
                }
            });

            rewardedAd.show(
                    activity,
                    rewardItem -> {
                        // Handle the reward.
                        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                        int rewardAmount = rewardItem.getAmount();

                        // The rewarded event is published as soon as the reward is earned,
                        // separately from the server report.
                        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_USER_REWARDED, XhConstants.XhAdPlatform.MOBILE_ADS, rewardAmount);
                        rewardEarned[0] = true;
                        if (paidValue[0] != null) {
                            onRewardAdmob(activity, rewardedAd, paidValue[0]);
                        }
                    });
        } else {
            // No ad is ready: a load starts and a polling task waits for it to arrive.
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            // 加载激励广告
            loadRewarded(activity);

            // 准备在加载后重新展示广告
            if (mScheduledFuture == null) {
                // 重置重试次数
                mRetryCount = 0;

                // Scheduled through ThreadManager with 2, 1 and TimeUnit.SECONDS. Each tick logs
                // the count and then increments it, so the tick logging 0 tests 1 < 5. Ticks
                // logging 0 to 3 may find an ad, and the tick logging 4 raises the count to 5 and
                // cancels. When an ad is found, the task cancels itself and posts showRewarded to
                // the UI thread, where it takes the ready-ad branch.
                mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() -> {
                            logD(XhString.decrypt(new byte[]{}, new byte[]{}) + mRetryCount++);

                            if (mRetryCount < 5) {
                                if (mRewardedAd != null) {
                                    cancelScheduledFuture();
                                    activity.runOnUiThread(() -> showRewarded(activity));
                                }
                            } else {
                                cancelScheduledFuture();
                            }

                        },
                        2,
                        1,
                        TimeUnit.SECONDS);
            }
        }
    }

    /**
     * 上报激励，其他广告平台发放逻辑一致参考此方法，切换参数即可（平台不同，参数不一样）
     *
     * @param activity       当前界面
     * @param rewardedAd     激励广告
     * @param adValue        广告价值
     */
    private void onRewardAdmob(Activity activity, RewardedAd rewardedAd, AdValue adValue) {
        XhLogger.invoke();
        // Revenue comes in micros, so 2500 micros becomes 0.0025.
        double netIncome = adValue.getValueMicros() / 1_000_000d;

        XhRewardRequest rewardRequest = new XhRewardRequest();
        //这是玩家登入之后返回的信息
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        //这是玩家角色信息
        XhRoleInfo xhRoleInfo = XhDataCacheHelper.getInstance().getXhRoleInfo();

        // Without cached login info no request is sent; role info is required in the same way
        // below, so a reward earned before role data is cached is only logged.
        if (xhLoginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        rewardRequest.setUserId(xhLoginInfo.getUserId());
        rewardRequest.setToken(xhLoginInfo.getToken());

        if (xhRoleInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        rewardRequest.setServerId(xhRoleInfo.getServerId());
        rewardRequest.setServerName(xhRoleInfo.getServerName());
        rewardRequest.setRoleId(xhRoleInfo.getRoleId());
        rewardRequest.setRoleName(xhRoleInfo.getRoleName());
        rewardRequest.setRoleLevel(xhRoleInfo.getRoleLevel());


        // Amount, revenue, unit id, adapter class name and precision are filled only from a
        // non-null ad; the calls in showRewarded always pass the non-null ad captured there.
        if (rewardedAd != null) {
            rewardRequest.setAmount(rewardedAd.getRewardItem().getAmount());
            ResponseInfo responseInfo = rewardedAd.getResponseInfo();

            // Sent as the string form of the double, for example "0.0025".
            rewardRequest.setRevenue(netIncome + "");
            rewardRequest.setAdUnitIdentifier(rewardedAd.getAdUnitId());
            rewardRequest.setNetworkName(responseInfo.getMediationAdapterClassName());
            rewardRequest.setRevenuePrecision(adValue.getPrecisionType() + "");
        }

        // enqueue sends the request asynchronously, and XhResponseBaseCallBack hands the parsed
        // XhRewardInfo to processData.
        XhRetrofitHelper.getInstance()
                .service()
                .rewardApplovin(rewardRequest)
                .enqueue(new XhResponseBaseCallBack<XhRewardInfo>() {
                    @Override
                    protected void processData(XhRewardInfo data) {
                        // Each returned event's params map receives its name under
                        // ReportHelper.EVENT_NAME and is then reported, so the server's map is
                        // modified in place.
                        for (XhEventInfo eventInfo : data.getEventList()) {
                            Map<String, Object> params = eventInfo.getParams();

                            params.put(ReportHelper.EVENT_NAME, eventInfo.getEventName());
                            ReportHelper.getInstance().report(activity, params);
                        }
                    }
                });
    }

    /**
     * 取消计划正在执行的重新展示广告的任务
     */
    private void cancelScheduledFuture() {
        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
        // Called from inside the polling task as well; cancel(true) may interrupt it if it is
        // running, and nulling the field lets a later showRewarded schedule a fresh task.
        ScheduledFuture<?> scheduledFuture = mScheduledFuture;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }

    /**
     * Every debug message in this class goes through here and gets the same decrypted prefix.
     */
    private void logD(String msg) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + msg);
    }
}
