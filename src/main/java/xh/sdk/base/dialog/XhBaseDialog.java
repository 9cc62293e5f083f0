/*
 * Base class for SDK dialogs that looks up style, layout and view ids by resource name through
 * ResourcesUtil. The two-argument constructor uses a fixed decoded style and makes the dialog
 * non-cancelable. The three-argument constructor takes the style by name and leaves cancelability
 * at the Dialog default. show and dismiss keep a shared set in XHDialogSetHelper in step with the
 * dialogs on screen.
 */
package xh.sdk.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.base.tool.XHDialogSetHelper;

public class XhBaseDialog extends Dialog {


    protected Activity mActivity;

    public XhBaseDialog(Activity context, String layoutName) {
        super(context, ResourcesUtil.getStyleId(context, XhString.decrypt("", "")));
        setCancelable(false);
        mActivity = context;
        setContentView(ResourcesUtil.getLayoutId(layoutName));
    }

    public XhBaseDialog(Activity context, String styleName, String layoutName) {
        super(context, ResourcesUtil.getStyleId(context, styleName));
        mActivity = context;
        setContentView(ResourcesUtil.getLayoutId(layoutName));
    }

    protected <T extends View> T findViewByIdName(String name) {
        // The return type is inferred from the caller, so asking for the wrong view type fails
        // with a ClassCastException where the result is used.
        return findViewById(ResourcesUtil.getId(name));
    }

    /**
     * 多语言：按 key 取当前语言的文字，设置到 id 名对应的控件上
     */
    protected <T extends View> T translateTextFromIdName(String idName, String key) {
        return setTextFromIdName(idName, LanguageHelper.getInstance().getString(key));
    }

    /**
     * 设置文字：按 id 名的后缀决定设置文字还是提示
     */
    protected <T extends View> T setTextFromIdName(String idName, String text) {
        // The suffix of the id name chooses how the text is applied. A TextView gets text, an
        // EditText gets a hint, a Button gets text. If no suffix matches, the view is returned
        // unchanged.
        View view = findViewByIdName(idName);
        if (idName.endsWith(XhString.decrypt("", ""))) {
            // Throws ClassCastException if the view behind the name is not of the type its suffix
            // implies.
            TextView textView = (TextView) view;
            textView.setText(text);
        } else if (idName.endsWith(XhString.decrypt("", ""))) {
            EditText editText = (EditText) view;
            editText.setHint(text);
        } else if (idName.endsWith(XhString.decrypt("", ""))) {
            Button button = (Button) view;
            button.setText(text);
        }
        return (T) view;
    }

    protected void toastFormKey(String key) {
        ToastUtil.showResStr(key);
    }

    @Override
    public void show() {
        super.show();
        // The dialog is added only after super.show() returns.
        XHDialogSetHelper.getInstance().getBaseDialogSet().add(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The dialog is removed after super.dismiss(), whether or not it was still in the set.
        XHDialogSetHelper.getInstance().getBaseDialogSet().remove(this);
    }
}
