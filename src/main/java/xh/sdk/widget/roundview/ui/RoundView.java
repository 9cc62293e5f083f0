/*
 * Keeps one floating small window above the app's screens. getInstance hands out a single shared
 * RoundView; showRoundView fetches the window manager, reads the screen size and, when no window
 * exists yet, schedules createSmallWindow to build and add the view 500 ms later. The static
 * winStatus and isShow flags are shared by every caller and decide whether a later show builds a
 * new window or only makes the existing one visible. closeRoundView resets both flags, removes the
 * view and drops the window manager, so a show must come before any create for addView to have a
 * manager.
 */
package xh.sdk.widget.roundview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import xh.sdk.base.tool.ThreadManager;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

public class RoundView {
    //当前悬浮窗的状态-------------------------------
    // 当前未显示悬浮窗
    public final static int WIN_NONE = 0;
    //小悬浮窗
    public final static int WIN_SMALL = 1;
    //大悬浮窗
    public final static int WIN_BIG = 2;
    //隐藏小窗口
    public final static int WIN_HIDE = 3;
    //---------------------------------------------

    public static int winStatus = WIN_NONE;

    private static RoundView sFloatingLayer;
    private static WindowManager mWindowManager;
    /**
     * Static and built once, then never cleared, so a window made after a close reuses the same
     * params object and whatever x and y it last held.
     */
    private static WindowManager.LayoutParams mLayoutParams;

    private RoundWindowSmallView smallWindow;
    /**
     * True from a show until the next close; it makes repeated shows no-ops and lets the delayed
     * creation notice a close that happened during the delay.
     */
    private static boolean isShow = false;
    // 是否"靠左"悬浮
    public static boolean isNearLeft=true;

    //屏幕的宽高
    private int mWidth;
    private int mHeight;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static RoundView getInstance() {
        if (null == sFloatingLayer) {
            synchronized (RoundView.class) {
                if (null == sFloatingLayer) {
                    sFloatingLayer = new RoundView();
                }
            }
        }
        return sFloatingLayer;
    }

    public void showRoundView(Context activity) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) activity.getSystemService(XhString.decrypt(new byte[]{}, new byte[]{}));
        }
        getWidthAndHeight(activity);
        // Only the first show after a close acts: it schedules a new window, or makes an existing
        // small window visible again.
        if (!isShow) {
            isShow = true;
            if (winStatus == WIN_NONE) {
                showSmallwin(activity);
            } else if (winStatus == WIN_SMALL) {
                if (smallWindow != null) {
                    smallWindow.setVisibilityState(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 隐藏全部悬浮窗口
     */
    public void closeRoundView() {
        isShow = false;
        winStatus = WIN_NONE;
        removeSmallWindow();
        // the next show takes the window manager of the screen that shows it then
        mWindowManager = null;
    }


    public void showSmallwin(Context activity){
        // The lambda holds the Context until it runs on the UI thread 500 ms later.
        ThreadManager.getInstance().runOnUiThreadDelayed(() -> {
            // a close, or the end of the screen, before the delay is over cancels the window
            if (isShow && !(activity instanceof Activity && ((Activity) activity).isDestroyed())) {
                createSmallWindow(activity);
            }
        },500);
    }

    public void createSmallWindow(Context activity) {
        XhLogger.invoke();
        getWidthAndHeight(activity);
        // The view, and the first time the params, are built only when no window exists; a
        // repeated call reuses both.
        if (smallWindow == null) {
            smallWindow = new RoundWindowSmallView(activity);
            if (mLayoutParams == null) {
                mLayoutParams = new WindowManager.LayoutParams();
                //格式
                mLayoutParams.format = PixelFormat.RGBA_8888;
                //重心
                mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                //定位坐标
                mLayoutParams.x = 0;
                // Starts a fifth of the way down the screen, e.g. 2000 px tall gives y = 400.
                mLayoutParams.y = activity.getResources().getDisplayMetrics().heightPixels / 5;
                //宽高
                mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }
        //类型
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;

        if (!isNearLeft) {
            // Unspecified specs let the view report its natural size, so x = screen width minus
            // view width, e.g. 1080 minus 120 gives 960.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            smallWindow.measure(w, h);
            if (Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation) {
                mLayoutParams.x = (mWidth - smallWindow.getMeasuredWidth());
            } else {
                mLayoutParams.x = (mWidth - smallWindow.getMeasuredWidth());
            }
        }
        smallWindow.setParams(mLayoutParams);
        // Adding a view that is already attached would throw, so an attached view is only given
        // the new params.
        if (smallWindow.getParent() == null) {
            mWindowManager.addView(smallWindow, mLayoutParams);
        }
        winStatus = WIN_SMALL;
        // removeSmallWindow calls stopDelayed before detaching, so this 3000 ms step does not
        // outlive the window.
        smallWindow.delayedHide(3000);
    }

    public void removeSmallWindow() {
        if (smallWindow != null) {
            smallWindow.stopDelayed();
            if (mWindowManager != null) {
                // Removal errors are swallowed so the reference is still cleared and the next show
                // builds a fresh view.
                try {
                    mWindowManager.removeView(smallWindow);
                } catch (Exception e) {
                }
            }
            smallWindow = null;
        }

    }

    /**
     * 获取屏幕宽高
     */
    public void getWidthAndHeight(Context activity) {
        mWidth =  activity.getResources().getDisplayMetrics().widthPixels;
        mHeight =  activity.getResources().getDisplayMetrics().heightPixels;
        Point p=new Point();
        // On API 23 and up the width becomes the real display width, which includes system bars
        // that displayMetrics can leave out; the height keeps the displayMetrics value.
        if(mWindowManager !=null&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mWindowManager.getDefaultDisplay().getRealSize(p);
            mWidth=p.x;
        }
    }
}
