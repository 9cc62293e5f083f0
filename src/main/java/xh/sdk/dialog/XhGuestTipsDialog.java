/*
 * Builds a guest tips dialog whose texts come from id names resolved through XhString.decrypt and
 * from the cached login info's bind-window message. Each checkbox toggle is saved to SpHelper. The
 * close button only dismisses. The bind button opens an XHEmailBindDialog and then dismisses this
 * one.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;

public class XhGuestTipsDialog extends XhBaseDialog {

    public XhGuestTipsDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        // 初始化文本
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        // The message is read once, while the dialog is built, so later changes to the cached
        // login info do not reach this dialog.
        setTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhDataCacheHelper.getInstance().getXhLoginInfo().getOpenBindWinMsg());
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        // 添加点击监听
        // 勾选状态保存到本地
        CheckBox checkBox = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        // Every toggle overwrites the boolean stored under the same key, so only the last state is
        // kept.
        checkBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> SpHelper.getInstance().putBooleanValue(
                        XhString.decrypt(new byte[]{}, new byte[]{}),
                        isChecked
                ));
        // 关闭窗口
        View closeBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        closeBtn.setOnClickListener(v -> dismiss());
        View bindBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        bindBtn.setOnClickListener(v -> {
            // 显示绑定邮箱窗口
            new XHEmailBindDialog(mActivity).show();
            // 关闭窗口
            dismiss();
        });
    }
}
