/*
 * Defines the integer event codes that receivers subscribe to and that are passed to handle and
 * visit. Core SDK results use values from 1 to 32, with 3, 6, 11, 12, 17 and 18 unused. Ad events
 * are built by shifting a group number above the low byte and OR-ing a value into that byte.
 */
package xh.sdk.common.base.even;

public class SDKEventKey {

    public static final int ON_INIT_SUCCESS = 1;
    public static final int ON_INIT_FAILED = 2;
    public static final int ON_LOGIN_SUCCESS = 4;
    public static final int ON_LOGIN_FAILED = 5;
    public static final int ON_CREATE_ORDER_SUCCESS = 7;
    /**
     * Listed out of numeric order; every code must stay distinct because a receiver's map keeps
     * only the first handler per code.
     */
    public static final int ON_PAY_USER_EXIT = 10;
    public static final int ON_PAY_SUCCESS = 8;
    public static final int ON_PAY_START = 9;
    public static final int ON_LOGOUT_SUCCESS = 13;
    public static final int ON_LOGOUT_FAILED = 14;
    public static final int ON_EXIT_SUCCESS = 15;
    public static final int ON_EXIT_CANCELED = 16;
    public static final int ON_ENTER_UI_FAILED = 19;
    public static final int ON_EXECUTE_FAILED = 21;

    public static final int ON_EXECUTE_SUCCESS = 20;
    public static final int ON_BRIDGE_MESSAGE = 22;
    public static final int ON_ACCOUNT_SWITCH_REQUEST = 23;
    public static final int TWITTER_AUTH_SUCCESS = 24;
    public static final int FACEBOOK_SHARE_SUCCESS = 25;
    public static final int FACEBOOK_SHARE_FAIL = 26;
    public static final int FACEBOOK_SHARE_CANCEL = 27;
    public static final int GOOGLE_SCORE_SUCCESS = 28;
    public static final int GOOGLE_SCORE_FAIL = 29;
    public static final int GOOGLE_SCORE_CANCEL = 30;
    public static final int ON_BIND_EMAIL_SUCCESS = 31;
    public static final int ON_BIND_EMAIL_FAIL = 32;


    /**
     * With the group at 0 the shift adds nothing, so ON_AD_INIT_SUCCESS is 0 << 8 | 200 = 200 and
     * the ad codes run 200 to 207, clear of 1 to 32.
     */
    private static final int SDK_EVENT = 0;

    public static final int ON_AD_INIT_SUCCESS = (SDK_EVENT << 8) | 200;
    public static final int ON_AD_LOADED = (SDK_EVENT << 8) | 201;
    public static final int ON_USER_REWARDED = (SDK_EVENT << 8) | 202;
    public static final int ON_AD_DISPLAYED = (SDK_EVENT << 8) | 203;
    public static final int ON_AD_HIDDEN = (SDK_EVENT << 8) | 204;
    public static final int ON_AD_CLICKED = (SDK_EVENT << 8) | 205;
    public static final int ON_AD_LOAD_FAILED = (SDK_EVENT << 8) | 206;
    public static final int ON_AD_DISPLAY_FAILED = (SDK_EVENT << 8) | 207;
}
