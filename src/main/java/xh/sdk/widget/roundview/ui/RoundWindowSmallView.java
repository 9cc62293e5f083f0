/*
 * Floating icon view shown in a window through WindowManager. It keeps the LayoutParams given by
 * setParams and moves itself by changing x and calling updateViewLayout. Touch handling tells a
 * tap from a drag using the system touch slop, snaps to the nearer edge after a drag, and
 * schedules hideHalf three seconds after release. State shared with RoundView, winStatus and
 * isNearLeft, records whether the icon is half hidden and which edge it sits on. setParams must be
 * called before any touch or hide, since both use mParams.
 */
package xh.sdk.widget.roundview.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import xh.sdk.base.tool.SpHelper;
import xh.sdk.common.XhCommon;
import xh.sdk.common.base.XhLogger;

/**
 * 小悬浮窗：显示悬浮图标，可拖动，松手后靠边，点击打开用户中心，一段时间后半隐藏在边缘
 */
public class RoundWindowSmallView extends ImageView {

    private final WindowManager mWindowManager;
    private final int mTouchSlop;
    /**
     * One shared Runnable instance, so removeCallbacks in stopDelayed cancels exactly the task
     * that postDelayed queued.
     */
    private final Runnable mHideTask = this::hideHalf;
    private WindowManager.LayoutParams mParams;

    /**
     * Touch start in screen coordinates and the window position at that moment; a drag moves the
     * window by the finger's offset from these.
     */
    private float mDownRawX;
    private float mDownRawY;
    private int mDownX;
    private int mDownY;
    private boolean isMoved;

    public RoundWindowSmallView(Context context) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        String path = SpHelper.getInstance().getFullImgPath();
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            // 没有下载的图标时用应用图标
            setImageResource(context.getApplicationInfo().icon);
        }
        // The click handler casts the view's context to Activity, so the view must be built with
        // an Activity context.
        setOnClickListener(v -> XhCommon.getInstance().showUserCenterDialog((Activity) getContext()));
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    public void setVisibilityState(int visibility) {
        setVisibility(visibility);
    }

    /**
     * Cancels any pending hide first so only one is queued, then restarts the countdown.
     */
    public void delayedHide(long delayMillis) {
        stopDelayed();
        postDelayed(mHideTask, delayMillis);
    }

    public void stopDelayed() {
        removeCallbacks(mHideTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopDelayed();
                // Touching a half-hidden icon first slides it fully back to its edge, before the
                // down position is recorded.
                if (RoundView.winStatus == RoundView.WIN_HIDE) {
                    // 从边缘完整显示出来
                    RoundView.winStatus = RoundView.WIN_SMALL;
                    moveTo(edgeX());
                }
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = mParams.x;
                mDownY = mParams.y;
                isMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Once the slop is crossed, isMoved stays true so small later motions still move
                // the icon; for example with a slop of 8 px a 5 px wiggle is not a drag, but a 10
                // px move is.
                if (isMoved || Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    isMoved = true;
                    // y is updated before moveTo because moveTo applies the whole LayoutParams.
                    mParams.y = mDownY + (int) dy;
                    moveTo(mDownX + (int) dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isMoved) {
                    // 松手后靠向较近的一边
                    RoundView.isNearLeft = event.getRawX() < screenWidth() / 2f;
                    moveTo(edgeX());
                } else {
                    // No drag means a tap, so the click listener opens the user center.
                    performClick();
                }
                delayedHide(3000);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 一半藏到较近的一边
     */
    private void hideHalf() {
        XhLogger.invoke();
        RoundView.winStatus = RoundView.WIN_HIDE;
        // Half the view's width goes past the edge, for example a 120 px icon on a 1080 px screen
        // sits at -60 on the left or at 1020 on the right.
        int half = getWidth() / 2;
        moveTo(RoundView.isNearLeft ? -half : screenWidth() - half);
    }

    private int edgeX() {
        // Fully visible at the edge: x 0 on the left, or screen width minus view width on the
        // right, for example 1080 - 120 = 960.
        return RoundView.isNearLeft ? 0 : screenWidth() - getWidth();
    }

    private int screenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private void moveTo(int x) {
        mParams.x = x;
        mWindowManager.updateViewLayout(this, mParams);
    }
}
