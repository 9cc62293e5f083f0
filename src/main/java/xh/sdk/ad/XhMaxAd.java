/*
 * Wraps AppLovin MAX rewarded video ads for the SDK. init reads the app key from manifest metadata
 * and initializes AppLovin. When that finishes, it marks the wrapper ready, publishes an init
 * event and starts the first load. loadRewarded builds one MaxRewardedAd whose listener turns each
 * AppLovin callback into an SDKEventPublisher event and reloads after an ad closes. showRewarded
 * shows a ready ad; otherwise it starts a load and polls briefly. A granted reward is sent to the
 * server, and each event in the reply is reported. setAdUnitId must run before init completes, or
 * the automatic first load stops at the empty-id check.
 */
package xh.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import java.util.List;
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

public class XhMaxAd {

    private final static XhConstants.XhAdPlatform XH_AD_PLATFORM = XhConstants.XhAdPlatform.MAX;
    /**
     * Set to true only inside the AppLovin init callback; showDebug, loadRewarded and showRewarded
     * all return early while it is false.
     */
    private boolean isInit;
    /**
     * The unit id is read when the single MaxRewardedAd is created, so changing it afterwards does
     * not affect the existing instance.
     */
    private String mAdUnitId;
    private MaxRewardedAd mRewardedAd;

    /**
     * Counts polling runs of the current scheduled task and is reset to 0 each time a new task
     * starts.
     */
    private int mRetryCount;
    /**
     * Non-null while a polling task is active; showRewarded checks it so that at most one task is
     * scheduled at a time.
     */
    private ScheduledFuture<?> mScheduledFuture;
    /**
     * Kept from init and used as the context for reporting the server-returned events after a
     * reward.
     */
    private Activity mActivity;




    public void showDebug(Activity activity) {
        if(!isInit){
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }


    /**
     * Returns without initializing when the manifest key is empty, so isInit stays false and every
     * later call is rejected.
     */
    public void init(Activity activity) {
        mActivity = activity;
        String appKey = XhCommonTool.getMateValue(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(appKey)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(appKey, activity)
                .setMediationProvider(XhString.decrypt(new byte[]{}, new byte[]{}))
                .build();
        AppLovinSdk.getInstance(activity).initialize(initConfig, configuration -> {
            XhLogger.invoke();
            isInit = true;
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_INIT_SUCCESS, XH_AD_PLATFORM);
            loadRewarded(activity);
        });
    }


    /**
     * An empty id is refused only when one is already set, so a non-empty id cannot be cleared;
     * the first call may still store an empty value.
     */
    public void setAdUnitId(String adUnitId) {
        if (!TextUtils.isEmpty(mAdUnitId) && TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        mAdUnitId = adUnitId;
    }

    /**
     * Creates the rewarded ad and its listener only on the first successful call; later calls just
     * trigger a load when no ad is ready.
     */
    public void loadRewarded(Context context) {
        XhLogger.invoke();
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        String adUnitId = mAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        if (mRewardedAd == null) {
            mRewardedAd = MaxRewardedAd.getInstance(adUnitId, context);
            mRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    XhLogger.invoke();
                    logD(ad.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    TaiChiAroHelper.getInstance().maxOnAdRevenuePaid(ad);
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_USER_REWARDED, XhConstants.XhAdPlatform.MAX, reward.getAmount());
                    onRewardApplovin(reward.getAmount(), ad);
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    XhLogger.invoke();
                    logD(ad.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    logD(ad.getNetworkName() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    // Publishes the adUnitId captured when the listener was built, not the id from
                    // the MaxAd argument.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOADED, adUnitId);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    XhLogger.invoke();
                    logD(ad.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    logD(ad.getNetworkName() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAYED, adUnitId);
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    XhLogger.invoke();
                    logD(ad.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_HIDDEN, adUnitId);
                    // Reloading immediately after the ad closes keeps an ad ready for the next
                    // showRewarded call.
                    loadRewarded(context);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    XhLogger.invoke();
                    logD(ad.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_CLICKED, adUnitId);
                }

                @Override
                public void onAdLoadFailed(String failedAdUnitId, MaxError error) {
                    XhLogger.invoke();
                    XhLogger.e(failedAdUnitId + XhString.decrypt(new byte[]{}, new byte[]{}) + error.getMessage());
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOAD_FAILED, adUnitId);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    XhLogger.invoke();
                    XhLogger.e(ad.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}) + error.getMessage());
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAY_FAILED, adUnitId);
                }
            });
        }

        // The load runs only when no ad is ready, so an already loaded ad is not requested again.
        if (!mRewardedAd.isReady()) {
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            mRewardedAd.loadAd();
        }
    }


    /**
     * When no ad is ready, a load is requested and a scheduled task polls readiness until an ad is
     * available or the retry limit is reached.
     */
    public void showRewarded(Activity activity) {
        XhLogger.invoke();
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        if (mRewardedAd != null && mRewardedAd.isReady()) {
            mRewardedAd.showAd(activity);
            return;
        }

        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
        loadRewarded(activity);

        //如果定时任务还存在直接返回
        if (mScheduledFuture != null) {
            return;
        }

        mRetryCount = 0;
        // Trace of the counter: the log reads it before the post-increment, so the first run logs
        // 0 and leaves 1. Runs that leave 1 through 4 check readiness. The run that leaves 5 skips
        // the check and cancels, so there are at most four checks per task.
        mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() -> {
            logD(XhString.decrypt(new byte[]{}, new byte[]{}) + mRetryCount++);
            if (mRetryCount < 5) {
                //小于5次
                //1.检测广告是否加载成功
                //2.取消定时任务
                //3.展示广告
                if (mRewardedAd != null && mRewardedAd.isReady()) {
                    cancelScheduledFuture();
                    // The show is moved to the UI thread, where the nested showRewarded call finds
                    // the ad ready and displays it.
                    activity.runOnUiThread(() -> showRewarded(activity));
                }
                return;
            }
            cancelScheduledFuture();
        }, 2, 1, TimeUnit.SECONDS);
    }

    /**
     * Clearing the field after cancelling lets the next showRewarded call schedule a fresh polling
     * task.
     */
    private void cancelScheduledFuture() {
        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }

    /**
     * Builds the reward request from cached login and role data plus ad details. No request is
     * sent if either cache entry is null.
     */
    private void onRewardApplovin(int amount, MaxAd ad) {
        XhLogger.invoke();
        XhRewardRequest rewardRequest = new XhRewardRequest();
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        XhRoleInfo xhRoleInfo = XhDataCacheHelper.getInstance().getXhRoleInfo();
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
        rewardRequest.setAmount(amount);

        if(ad!=null){
            // Concatenating with an empty string turns the double revenue into its decimal text,
            // for example 0.0125 becomes "0.0125".
            rewardRequest.setRevenue(ad.getRevenue() + "");
            rewardRequest.setAdUnitIdentifier(ad.getAdUnitId());
            rewardRequest.setCreativeIdentifier(ad.getCreativeId());
            rewardRequest.setNetworkName(ad.getNetworkName());
            rewardRequest.setNetworkPlacement(ad.getNetworkPlacement());
            rewardRequest.setRevenuePrecision(ad.getRevenuePrecision());
            rewardRequest.setPlacement(ad.getPlacement());
            rewardRequest.setWaterfall(ad.getWaterfall().toString());
        }

        // Report each event returned by the server for this reward
        XhRetrofitHelper.getInstance().service().rewardApplovin(rewardRequest).enqueue(new XhResponseBaseCallBack<XhRewardInfo>() {
            @Override
            protected void processData(XhRewardInfo rewardInfo) {
                List<XhEventInfo> eventList = rewardInfo.getEventList();
                for (XhEventInfo xhEventInfo : eventList) {
                    Map<String, Object> params = xhEventInfo.getParams();
                    params.put(ReportHelper.EVENT_NAME, xhEventInfo.getEventName());
                    ReportHelper.getInstance().report(mActivity, params);
                }
            }
        });
    }

    /**
     * Prefixes every debug message with the same fixed decrypted tag before logging.
     */
    private void logD(String msg) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + msg);
    }

}
