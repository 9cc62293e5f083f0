/*
 * Wraps Google Play Billing for one-time products behind a lazily created singleton. init builds
 * the BillingClient with a purchase listener and reconnects after each disconnect with a growing
 * delay. pay checks that the order has a SKU, queries its product details, caches the order id
 * under user id plus SKU and launches the billing flow. Purchases reported by the listener or
 * found by queryHistory go to notifyShipment, which posts them to the game server, consumes them
 * depending on the reply and starts reportRecord's polling. init must run before pay, queryHistory
 * or any consume, since they all use billingClient.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhEventInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.bean.response.XhPayedInfo2;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayedInfo;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;
import xh.sdk.http.XhService;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhPaySpHelper;
import xh.sdk.tool.XhRetrofitHelper;
import xh.sdk.tool.XhUtils;

/**
 * 谷歌支付的辅助类
 */
public class XhGooglePayHelper {

    /**
     * Seconds to wait before the next reconnect: multiplied by 5 on each disconnect and reset to 1
     * only when setup succeeds, so three disconnects in a row wait 5, 25 and 125 seconds.
     */
    private int mRetrySeconds = 1;
    /**
     * Assigned by init and replaced by a new client on each reconnect; every other method
     * dereferences it, so calling them before init throws NullPointerException.
     */
    private BillingClient billingClient;

    /**
     * Private so the single instance can only come from getInstance.
     */
    private XhGooglePayHelper() {

    }

    /**
     * The holder class is initialized by the JVM on first access, so the instance is created once,
     * on the first call.
     */
    public static XhGooglePayHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * 内部类单例
     */
    private static class InnerHolder {

        private static final XhGooglePayHelper sInstance = new XhGooglePayHelper();
    }

    /**
     * Each call builds a new BillingClient, with a listener that captures the given context, and
     * starts its connection; reconnects call this method again with the same context.
     */
    public void init(Context context) {
        // 创建谷歌回调支付情况监听器
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchaseList) -> {
            int responseCode = billingResult.getResponseCode();
            String message = billingResult.getDebugMessage();
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode + XhString.decrypt(new byte[]{}, new byte[]{}) + message);
            // Purchases are only delivered on an OK result with a non-null list; each one is
            // reported and sent to the server for fulfilment.
            if (responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
                ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                for (Purchase purchase : purchaseList) {
                    // 上报支付的结果，成功还是失败
                    reportData(new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode+"");
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), purchase.getOrderId());
                        }
                    });
                    // A retry count of 3 allows up to four server calls for this purchase, 30
                    // seconds apart, if the server keeps failing.
                    notifyShipment(context, responseCode, purchase, 3);
                }
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // 上报支付的结果，成功还是失败
                reportData(new HashMap<String, String>() {
                    {
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode+"");
                    }
                });


                // A cancel is reported both to the payment event log and as a CANCELED_PURCHASE
                // event.
                ReportHelper.getInstance().report(context, ReportHelper.EventName.CANCELED_PURCHASE);
                ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
            } else {
                // Handle any other error codes.
                if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // 补单
                    // 上报支付的结果，成功还是失败
                    reportData(new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode+"");
                        }
                    });
                    // An already-owned item means an earlier purchase was not consumed;
                    // queryHistory re-sends every owned purchase to the server so it can be
                    // fulfilled and consumed.
                    queryHistory(context);
                }

            }
        };

        // 创建BillingClient
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                XhLogger.invoke();
                // 检查服务是否启动成功
                int responseCode = billingResult.getResponseCode();
                // Only OK counts as a working connection; any other setup result is logged and
                // reported but does not trigger a reconnect here, which only happens from
                // onBillingServiceDisconnected.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));

                    // 重置重新连接的时间
                    mRetrySeconds = 1;
                } else {
                    XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode, billingResult.getDebugMessage()));

                    // The failing response code and debug message go to the payment event log.
                    reportData(new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode+"");
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), billingResult.getDebugMessage());
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // 连接断开后延迟重新初始化，每次等待时间乘以5
                mRetrySeconds = mRetrySeconds * 5;
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                XhLogger.d(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), mRetrySeconds));
                // The delay is copied before scheduling, so the task uses the value computed for
                // this disconnect; init then rebuilds the whole client rather than reconnecting
                // the old one.
                int delay = mRetrySeconds;
                ThreadManager.getInstance().executeTask(() -> init(context), delay, TimeUnit.SECONDS);
            }
        });
    }


    /**
     * When XhUtils.hasSku rejects the order, nothing happens and no message is shown from here.
     */
    public void pay(Activity activity, XhOrderInfo orderInfo ) {
        if (XhUtils.hasSku(activity, orderInfo)) {
            String sku = orderInfo.getGoodsId();
            checkSku(activity, sku, orderInfo.getOrderId());
        }
    }

    /**
     * 根据Sku查询商品
     *
     * @param activity
     * @param sku
     */
    private void checkSku(Activity activity, String sku, String orderId) {
        // 没有连接成功
        int connectionState = billingClient.getConnectionState();
        // Without a live connection the user sees a toast with the state code and the purchase is
        // dropped; the caller has to call pay again once connected.
        if (connectionState != BillingClient.ConnectionState.CONNECTED) {

            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + connectionState);

            ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + XhString.decrypt(new byte[]{}, new byte[]{}) + connectionState);
            return;
        }
        // 创建查询商品的参数
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                Collections.singletonList(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(sku)
                                                .setProductType(XhString.decrypt(new byte[]{}, new byte[]{}))
                                                .build()))
                        .build();
        // 查询商品
        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                (billingResponseResult, productDetailsList) -> {
                    // Runs asynchronously; each query result is reported with SKU, order id and
                    // the number of products found, whatever the outcome.
                    int responseCode = billingResponseResult.getResponseCode();

                    XhLogger.invoke();

                    reportData(new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode+"");
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), sku);
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), orderId);
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), productDetailsList.size()+"");
                        }
                    });

                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode);
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + sku);
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + billingResponseResult.getDebugMessage());
                    // Purchase only proceeds when the query succeeded and found at least one
                    // product; an unknown SKU yields an empty list and a toast with the response
                    // code.
                    if (responseCode == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {

                        XhUserInfo xhUserInfo = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserInfo();
                        // The order id is stored under user id plus SKU so notifyShipment can map
                        // the resulting purchase back to it; a second pay for the same SKU
                        // overwrites the earlier order id.
                        XhPaySpHelper.getInstance().putStringValue(xhUserInfo.getUserId() + sku, orderId);
                        processPay(activity, productDetailsList, orderId);

                    } else {
                        // Handle any other error response codes.
                        ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode);
                    }
                });
    }

    /**
     * 进行进行支付的逻辑
     *
     * @param activity
     * @param productDetailsList
     */
    private void processPay(Activity activity, List<ProductDetails> productDetailsList, String orderId) {
        // The checkout event is reported before the flow launches, so it is logged even if the
        // launch fails.
        ReportHelper.getInstance().report(activity, ReportHelper.EventName.CHECKOUT);

        // Only the first product is used, which matches the single-product query in checkSku.
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                        .setProductDetails(productDetailsList.get(0))
                        .build()
        );




        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(orderId)
                .build();

// Launch the billing flow
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);

        int responseCode = billingResult.getResponseCode();

        // The launch result only says whether the purchase screen opened; the outcome of the
        // purchase arrives later in the listener set up in init.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            // Handle any other error response codes.
            ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode);

            XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode, billingResult.getDebugMessage()));

        } else {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 进行订单的回调
     *  @param code
     * @param purchase
     * @param retryTimes 发生异常情况需要回调的次数
     */
    private void notifyShipment(Context context, int code, Purchase purchase, int retryTimes) {
        // Reads the logged-in user; with no user the purchase is not sent and no retry is
        // scheduled, leaving it for a later queryHistory.
        XhUserInfo xhUserInfo = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserInfo();
        if (xhUserInfo == null) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // Same key that checkSku writes: user id followed by the first product id of the purchase.
        String tempOrder = XhPaySpHelper.getInstance().getStringValue(xhUserInfo.getUserId() + purchase.getProducts().get(0));
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if (accountIdentifiers != null) {
            String obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();
            if (!TextUtils.isEmpty(obfuscatedAccountId)) {
                // When the purchase carries an order id that differs from the cached one, the
                // purchase's own value is sent; for example, cache "A" and purchase "B" send "B".
                if (!tempOrder.equals(obfuscatedAccountId)) {
                    // 原生的和现在订单不一样，前端设置的obf和后台的不一样
                    XhLogger.d(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), tempOrder, obfuscatedAccountId));
                    if (!TextUtils.isEmpty(obfuscatedAccountId)) {
                        tempOrder = obfuscatedAccountId;
                    }
                }
            }

        }
        String userId = xhUserInfo.getUserId();
        String token = xhUserInfo.getToken();
        // 购买的原始JSON数据
        String signData = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        // Copy for the anonymous callback, since tempOrder is reassigned above and so cannot be
        // captured.
        String order = tempOrder;

        XhService xhService = XhRetrofitHelper.getInstance().service();
        // Sends the purchase's original JSON and signature along with user id, token and order id
        // so the server can verify the purchase itself.
        xhService.callbackGoogle(userId, token, tempOrder, code, signData, signature).enqueue(new XhResponseBaseCallBack<JsonObject>() {
            @Override
            protected void processData(JsonObject data) {
                XhLogger.invoke();

                reportData(new HashMap<String, String>() {
                    {
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), code+"");
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), order);
                    }
                });

                // 返回值不为0或者解析失败时，客户端自行消耗商品
                try {
                    // A nonzero value in the reply, or any exception while reading it (missing or
                    // non-numeric field), makes the client consume the purchase; a value of 0
                    // leaves it unconsumed here.
                    if (data.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsInt() != 0) {
                        consumeProduct(purchase);
                    }
                } catch (Exception e) {
                    consumeProduct(purchase);
                }
                // 支持其他事件的回调
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_PAY_SUCCESS);
                // 报单服务器，上报每单的信息，
                reportRecord(context, 5);
                // 联运统计
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_PAY);
            }

            @Override
            protected void onFail(XhResponseBase<JsonObject> base) {
                super.onFail(base);
                // 这种情况，用户再次补单服务器找不到
                reportData(new HashMap<String, String>() {
                    {
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), code+"");
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), order);
                    }
                });
                // Each failure schedules another attempt 30 seconds later with one fewer retry;
                // starting from 3, calls with 2, 1 and 0 follow, and the one with 0 does not
                // reschedule.
                if (retryTimes > 0) {
                    int finalRetryTimes = retryTimes - 1;
                    ThreadManager.getInstance().executeTask(() -> notifyShipment(context, code, purchase, finalRetryTimes), 30, TimeUnit.SECONDS);
                }
            }
        });
    }

    /**
     * 商品一次性消耗，所有商品都是消耗品
     *
     * @param purchase
     */
    private void consumeProduct(Purchase purchase) {
        XhLogger.invoke();
        // Consumption is per purchase token, and consuming a one-time product lets it be bought
        // again.
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0));

        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0) + XhString.decrypt(new byte[]{}, new byte[]{}));

                // On success the cached order id is removed, keyed by the login info's user id
                // plus the first product id.
                XhPaySpHelper.getInstance().remove(XhDataCacheHelper.getInstance().getXhLoginInfo().getUserId() + purchase.getProducts().get(0));

            } else {
                // Handle the error.
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0) + XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        };


        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Shared by every reportRecord call: the number of poll responses handled and the handle of
     * the running poll task.
     */
    private int mReportCount;
    private ScheduledFuture<?> mScheduledFuture;

    /**
     * 报单的内容
     */
    public void reportRecord(Context context, int retryTimes) {
        XhLogger.invoke();
        // Restarting resets the count and cancels any earlier poll, so only the latest call's task
        // keeps polling.
        mReportCount = 0;
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
        }
        // Scheduled with 2 and 60 seconds as its timing arguments; each run asks the server for
        // paid orders and pending events for the current user.
        mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() -> {
            String userId = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserId();
            XhService xhService = XhRetrofitHelper.getInstance().service();
            xhService.orderCallClient(userId).enqueue(new XhResponseBaseCallBack<XhPayedInfo2>() {
                @Override
                protected void processData(XhPayedInfo2 data) {
                    List<XhPayedInfo> orderList = data.getOrderList();
                    // Each paid order is reported as a PURCHASE event with trade numbers, goods
                    // and amount.
                    for (XhPayedInfo payedInfo : orderList) {
                        XhLogger.invoke();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put(XhString.decrypt(new byte[]{}, new byte[]{}), payedInfo.getGameTradeNo());
                        params.put(XhString.decrypt(new byte[]{}, new byte[]{}), payedInfo.getGoodsId());
                        params.put(XhString.decrypt(new byte[]{}, new byte[]{}), payedInfo.getGoodsName());

                        params.put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        params.put(XhString.decrypt(new byte[]{}, new byte[]{}), payedInfo.getAmount());
                        params.put(XhString.decrypt(new byte[]{}, new byte[]{}), payedInfo.getTradeNo());

                        ReportHelper.getInstance().report(context, ReportHelper.EventName.PURCHASE, params);
                    }

                    List<XhEventInfo> eventList = data.getEventList();
                    for (XhEventInfo eventInfo : eventList) {
                        // The server-supplied params map is modified in place to carry the event
                        // name before reporting.
                        Map<String, Object> params = eventInfo.getParams();
                        // 上报事件
                        params.put(ReportHelper.EVENT_NAME, eventInfo.getEventName());
                        ReportHelper.getInstance().report(context, params);
                    }

                    // Only responses that reach processData are counted; with retryTimes 5 the
                    // counts 0 to 4 continue, and the sixth successful response cancels the poll.
                    if (mReportCount++ >= retryTimes) {
                        mScheduledFuture.cancel(true);
                        mScheduledFuture = null;
                    }
                }
            });
        }, 2, 60, TimeUnit.SECONDS);
    }

    /**
     * 补单查询谷歌里面的记录
     */
    public void queryHistory(Context context) {
        XhLogger.invoke();
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(XhString.decrypt(new byte[]{}, new byte[]{}))
                .build();

        // Asks Google for purchases the user still owns; unconsumed ones stay listed until
        // consumed.
        billingClient.queryPurchasesAsync(
                queryPurchasesParams,
                (billingResult, purchases) -> {

                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchases.size());

                    if (purchases.size() > 0) {
                        // 大于零也要处理所有的历史谷歌订单记录
                        for (Purchase purchase : purchases) {
                            reportData(new HashMap<String, String>() {
                                {
                                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                                    put(XhString.decrypt(new byte[]{}, new byte[]{}), purchase.getOrderId());
                                }
                            });

                            // Each owned purchase is sent to the server like a fresh one, using
                            // the query's response code and 3 retries.
                            notifyShipment(context, billingResult.getResponseCode(), purchase, 3);

                            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_BUDAN);
                        }
                    } else {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        // 删除本地缓存的所有订单信息
                        XhPaySpHelper.getInstance().removeAll();
                    }
                }
        );
    }

    /**
     * 上报数据
     */
    private void reportData(Map<String, String> params) {
        // Every payment event in this class goes through here under the SDK_PAY_GOOGLE event name.
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_PAY_GOOGLE, params);
    }
}
