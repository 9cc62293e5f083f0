/*
 * Shows a full-screen WebView dialog that closes itself on a load error, when page script calls
 * close or refuse, or after it handles a matching navigation. The constructor sets up the WebView.
 * It registers the dialog itself as a JavaScript interface and CommonClient as the WebViewClient.
 * When CommonClient sees a URL containing two marker strings, it posts that URL's query through
 * requestPost on a background task and parses the reply with getQueryParams. If the reply holds
 * three expected keys, it publishes their values through SDKEventPublisher, then dismisses the
 * dialog on the UI thread. The static helpers requestPost, closeStream and streamToString share no
 * state.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;

/**
* @desc Web视图弹窗
*
*/
public class XhWebDialog extends XhBaseDialog {

    /**
     * Looked up once in the constructor from the dialog's layout and then used by every method
     * here without a null check.
     */
    protected final WebView webView;

    public XhWebDialog(Activity activity, boolean isShowCloseBtn ) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        Window window = getWindow();
        if (null != window) {
            // Runs after super has built the window; MATCH_PARENT in both directions makes the
            // dialog cover the screen, and sizing is skipped if there is no window.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }

        if(isShowCloseBtn){
            View viewClose = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
            // The close button is only made visible and wired when isShowCloseBtn is true;
            // otherwise it keeps the visibility the layout gives it.
            viewClose.setVisibility(View.VISIBLE);
            findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> dismiss());
        }
        webView = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        // Scripts must be enabled for the page to reach close and refuse through the interface
        // registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // LOAD_NO_CACHE makes each load go to the network instead of reusing cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Fixing text zoom at 100 keeps system font scaling from resizing page text.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);
        // Exposes this dialog to page script under a name from XhString.decrypt; only its
        // @JavascriptInterface methods, close and refuse, are callable that way.
        webView.addJavascriptInterface(this, XhString.decrypt(new byte[]{}, new byte[]{}));
        // Both overrides only forward to super, so console messages get the default handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                super.onConsoleMessage(message, lineNumber, sourceID);
            }
        });
        webView.setWebViewClient(new CommonClient());
        // A transparent background lets the dialog's own background show until the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    //加载web链接
    public void loadUrl(String url) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + url);
        webView.loadUrl(url);
    }
    //网页加载回调
    class CommonClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows a toast chosen by key, then posts the dismissal to the UI thread.
            toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
            mActivity.runOnUiThread(() -> XhWebDialog.this.dismiss());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is logged and then loaded in this same WebView by the explicit
            // loadUrl plus returning true, so links never leave for another app.
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + url);

            // 符合条件的链接交给登录处理
            if (url.contains(XhString.decrypt(new byte[]{}, new byte[]{}))
                    && url.contains(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                // Both marker substrings must appear. The login work is only queued here, and the
                // URL still loads below.
                processTwitterLogin(url);
            }
            view.loadUrl(url);
            return true;
        }

        // 处理登录回调链接
        private void processTwitterLogin(String url) {
            try {
                // An unparseable url throws MalformedURLException, handled below by dismissing
                // straight away. getQuery gives null when the URL has no query part.
                URL parsedUrl = new URL(url);
                String queryString = parsedUrl.getQuery();
                // 在后台任务中处理登录流程
                ThreadManager.getInstance().executeOrderTask(() -> {
                    // Runs on an ordered background task so the network call stays off the UI
                    // thread. If requestPost fails it returns an empty string, or null if an error
                    // body could not be read; either yields an empty map, so no event is published
                    // but the dialog still closes.
                    String response = requestPost(XhString.decrypt(new byte[]{}, new byte[]{}), queryString);
                    Map<String, String> params = getQueryParams(response);
                    if(   params.containsKey(XhString.decrypt(new byte[]{}, new byte[]{}))
                            && params.containsKey(XhString.decrypt(new byte[]{}, new byte[]{}))
                            && params.containsKey(XhString.decrypt(new byte[]{}, new byte[]{}))){
                        String firstValue = params.get(XhString.decrypt(new byte[]{}, new byte[]{}));
                        String secondValue = params.get(XhString.decrypt(new byte[]{}, new byte[]{}));
                        String thirdValue = params.get(XhString.decrypt(new byte[]{}, new byte[]{}));
                        // The values are passed in reverse of their lookup order: third, second,
                        // then first.
                        SDKEventPublisher.getInstance().publish(SDKEventKey.TWITTER_AUTH_SUCCESS, thirdValue, secondValue, firstValue);
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + response);
                    }
                    // Posted back to the UI thread and guarded by isShowing, so a dialog already
                    // closed, for example by script, is not dismissed again.
                    ThreadManager.getInstance().runOnUiThread(() -> {
                        if (isShowing()) {
                            dismiss();
                        }
                    });
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
                dismiss();
            }
        }


        // 从查询字符串中获取参数值
        private Map<String, String> getQueryParams(String queryString) {
            // Each pair is kept only if it splits into exactly two parts. String.split drops
            // trailing empty parts, so a pair with an empty value is skipped. A repeated key keeps
            // its last value. Any exception, including null input or a decoding failure, stops
            // parsing and returns the pairs collected so far.
            Map<String, String> params = new HashMap<>();
            try {
                String[] pairs = queryString.split(XhString.decrypt(new byte[]{}, new byte[]{}));
                for (String pair : pairs) {
                    String[] keyValue = pair.split(XhString.decrypt(new byte[]{}, new byte[]{}));
                    if (keyValue.length == 2) {
                        String key = URLDecoder.decode(keyValue[0], XhString.decrypt(new byte[]{}, new byte[]{}));
                        String value = URLDecoder.decode(keyValue[1], XhString.decrypt(new byte[]{}, new byte[]{}));
                        params.put(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params;
        }
    }

    //关闭窗口
    @JavascriptInterface
    public void close(){
        // Script calls arrive off the UI thread, so the dismissal is posted to it.
        mActivity.runOnUiThread(() -> XhWebDialog.this.dismiss());
    }

    //拒绝，关闭窗口
    @JavascriptInterface
    public void refuse(){
        // Behaves the same as close.
        mActivity.runOnUiThread(() -> XhWebDialog.this.dismiss());
    }


    //请求方法
    public static String requestPost(String url, String params) {
        // Starts empty, so any exception before a response is read makes the method return an
        // empty string.
        String result = "";
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        OutputStream outputStream = null;

        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod(XhString.decrypt(new byte[]{}, new byte[]{}));
            outputStream = connection.getOutputStream();
            dos = new DataOutputStream(outputStream);

            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + url);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + params);

            // Uses the platform default charset. A null params throws here and is caught below.
            dos.write(params.getBytes());
            dos.flush();

            // Only 200 counts as success. Any other code reads the error stream into result, so
            // the caller receives an error body too, with nothing to tell it apart.
            int code = connection.getResponseCode();
            if (code == 200) {
                result = streamToString(connection.getInputStream());
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + result);
            } else {
                result = streamToString(connection.getErrorStream());
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + code);
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // closeStream ignores null, so this cleanup also works when the failure came before
            // the streams existed.
            closeStream(outputStream);
            closeStream(dos);
            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;
    }

    /**
     * Swallows and prints IOException so callers can use it in a finally block without their own
     * try.
     */
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads 1024-byte chunks until read returns -1, closes the input, and decodes with the
     * platform default charset. Any exception, including a null stream, is logged and gives null.
     */
    private static String streamToString(InputStream is) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            is.close();
            byte[] byteArray = baos.toByteArray();
            return new String(byteArray);
        } catch (Exception e) {
            XhLogger.e(e.toString());
            return null;
        }
    }
}
