/*
 * Demo activity that drives the SDK through the XhCommon singleton: each button makes one SDK
 * call, and an anonymous SDKEventReceiver logs the events the SDK publishes. The receiver is
 * created before init is called, and it is detached in onDestroy. Two handlers do more than log:
 * logout success calls login again, and exit success finishes the activity and ends the process.
 * Activity results are passed on to the SDK so its own screens can deliver their outcomes.
 */
package xh.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.HashMap;

import xh.sdk.base.tool.ToastUtil;
import xh.sdk.common.XhCommon;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;

public class MainActivity extends Activity {

    /**
     * Kept in a field so onDestroy can detach the subscriber; it is nulled after that.
     */
    private SDKEventReceiver mSdkEventReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each @Subscribe method is bound to one SDKEventKey; handlers that declare a parameter,
        // such as onLoginSuccess, receive the event's payload object.
        mSdkEventReceiver = new SDKEventReceiver() {

            @Subscribe(event = SDKEventKey.ON_INIT_SUCCESS)
            public void onInitSuccess() {
                MainActivity.this.logD("ON_INIT_SUCCESS");
            }

            @Subscribe(event = SDKEventKey.ON_LOGIN_SUCCESS)
            public void onLoginSuccess(XhUserInfo info) {
                MainActivity.this.logD("ON_LOGIN_SUCCESS:" + info);
            }

            @Subscribe(event = SDKEventKey.ON_LOGOUT_SUCCESS)
            public void onLogoutSuccess() {
                MainActivity.this.logD("ON_LOGOUT_SUCCESS");
                // A logout leads straight back into the SDK login call with this activity as
                // context.
                XhCommon.getInstance().login(MainActivity.this);
            }

            @Subscribe(event = SDKEventKey.ON_EXIT_SUCCESS)
            public void onExitSuccess() {
                MainActivity.this.logD("ON_EXIT_SUCCESS");
                // Finishing and then calling System.exit(0) ends the process, so nothing queued
                // after this handler gets to run.
                MainActivity.this.finish();
                System.exit(0);
            }

            /*用户中心事件监听*/
            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_SUCCESS)
            public void onFacebookShareSuccess() {
                MainActivity.this.logD("FACEBOOK_SHARE_SUCCESS");
            }

            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_FAIL)
            public void onFacebookShareFail() {
                MainActivity.this.logD("FACEBOOK_SHARE_FAIL");
            }

            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_CANCEL)
            public void onFacebookShareCancel() {
                MainActivity.this.logD("FACEBOOK_SHARE_CANCEL");
            }

            @Subscribe(event = SDKEventKey.GOOGLE_SCORE_SUCCESS)
            public void onGoogleScoreSuccess() {
                MainActivity.this.logD("GOOGLE_SCORE_SUCCESS");
            }

            @Subscribe(event = SDKEventKey.GOOGLE_SCORE_FAIL)
            public void onGoogleScoreFail() {
                MainActivity.this.logD("GOOGLE_SCORE_FAIL");
            }

            /*******************************************************
             * 邮箱绑定相关
             ********************************************************/
            @Subscribe(event = SDKEventKey.ON_BIND_EMAIL_SUCCESS)
            public void onBindEmailSuccess() {
                MainActivity.this.logD("ON_BIND_EMAIL_SUCCESS");
            }

            @Subscribe(event = SDKEventKey.ON_BIND_EMAIL_FAIL)
            public void onBindEmailFail() {
                MainActivity.this.logD("ON_BIND_EMAIL_FAIL");
            }


        };

        // Runs after the receiver has been built, with this activity as the SDK's context.
        XhCommon.getInstance().init(this);


        findViewById(R.id.login_btn).setOnClickListener(v -> XhCommon.getInstance().login(this));

        EditText eventValue = findViewById(R.id.event_value);
        // Sends the typed text as a custom log event name with an empty parameter map; an empty
        // field shows a toast and sends nothing.
        findViewById(R.id.event_submit).setOnClickListener(v -> {
            String value = eventValue.getText().toString();
            if (TextUtils.isEmpty(value)) {
                ToastUtil.showRawMsg("");
                return;
            }
            XhCommon.getInstance().reportLogEvent(this, value, new HashMap<>());
        });
        findViewById(R.id.event_test).setOnClickListener(v -> {

        });
        // Builds a fixed test order for goods id xh_test, with the amount passed as the string 1,
        // and hands it to pay.
        findViewById(R.id.pay_btn).setOnClickListener(v -> {
            XhPayInfo payInfo = new XhPayInfo();
            payInfo.setTradeNo("");
            payInfo.setGoodsId("xh_test");
            payInfo.setGoodsName("");
            payInfo.setAmount("1");
            XhCommon.getInstance().pay(this, payInfo);
        });

        // The create button submits data type 1 and the upgrade button submits 2, both for role
        // 001 on server 110; the creation time is whole seconds as text, e.g. 1234567 ms / 1000 =
        // 1234 and the concatenation gives "1234".
        findViewById(R.id.create_btn).setOnClickListener(v -> {
            XhRoleInfo roleInfo = new XhRoleInfo();
            roleInfo.setRoleId("001");
            roleInfo.setRoleName("");
            roleInfo.setRoleLevel(1);
            roleInfo.setServerId("110");
            roleInfo.setServerName("");
            roleInfo.setDataType(1);
            roleInfo.setRoleCreateTime(System.currentTimeMillis() / 1000 + "");
            XhCommon.getInstance().submitRole(roleInfo);
        });

        // The level is set to 1 and then set again to 2, so 2 is what gets submitted; unlike the
        // create button, no creation time is set.
        findViewById(R.id.upgrade_btn).setOnClickListener(v -> {
            XhRoleInfo roleInfo = new XhRoleInfo();
            roleInfo.setRoleId("001");
            roleInfo.setRoleName("");
            roleInfo.setRoleLevel(1);
            roleInfo.setServerId("110");
            roleInfo.setServerName("");
            roleInfo.setDataType(2);
            roleInfo.setRoleLevel(2);
            XhCommon.getInstance().submitRole(roleInfo);
        });


        /*用户中心*/
        findViewById(R.id.logout_btn).setOnClickListener(v -> XhCommon.getInstance().logout(this));
        // Asks the SDK to exit; the process only ends later, when ON_EXIT_SUCCESS reaches
        // onExitSuccess above.
        findViewById(R.id.exit_btn).setOnClickListener(v -> XhCommon.getInstance().exit(this));
        findViewById(R.id.show_bind_btn).setOnClickListener(v -> XhCommon.getInstance().showUserCenterDialog(this));
        // One text field feeds both share buttons, and each button supplies its own default when
        // the field is empty.
        EditText share_et = findViewById(R.id.share_et);
        // Shares the typed text to Facebook, or a fixed demo link if nothing was typed.
        findViewById(R.id.share_facebook_btn).setOnClickListener(v -> {
            String value = share_et.getText().toString();
            if (TextUtils.isEmpty(value)) {
                value = "https://demo-game.example/share";
            }
            XhCommon.getInstance().share(this, value, XhConstants.SnsType.FACE_BOOK);
        });
        // The Twitter default is a tweet-intent link that carries its own url and text query
        // parameters.
        findViewById(R.id.share_twitter_btn).setOnClickListener(v -> {
            String value = share_et.getText().toString();
            if (TextUtils.isEmpty(value)) {
                value = "https://twitter.com/intent/tweet?url=https://twitter.com/demo_studio&amp;text=测试字符串";
            }
            XhCommon.getInstance().share(this, value, XhConstants.SnsType.TWITTER);
        });
        // Requests a rating through the GOOGLE SNS type; the result arrives as
        // GOOGLE_SCORE_SUCCESS or GOOGLE_SCORE_FAIL.
        findViewById(R.id.google_pays_core_btn).setOnClickListener(v -> {
            XhCommon.getInstance().score(this, XhConstants.SnsType.GOOGLE);
        });
        // Opens the SDK's email binding screen; the outcome comes back as ON_BIND_EMAIL_SUCCESS or
        // ON_BIND_EMAIL_FAIL.
        findViewById(R.id.bind_email_btn).setOnClickListener(v -> XhCommon.getInstance().showBindEmail(this, true));
    }


    /**
     * Prefixes every message with "Demo: " so demo lines can be told apart from the SDK's own
     * lines in XhLogger output.
     */
    public void logD(String msg) {
        XhLogger.d("Demo: " + msg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gives the SDK every result this activity receives, whatever the request code; SDK flows
        // that complete through activity results depend on this.
        XhCommon.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops events from reaching handlers that refer to a destroyed activity.
        mSdkEventReceiver.detach();
        mSdkEventReceiver = null;
    }
}
