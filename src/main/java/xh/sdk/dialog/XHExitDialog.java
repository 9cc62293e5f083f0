/*
 * Exit confirmation dialog: one button only closes it, and the other publishes ON_EXIT_SUCCESS and
 * then closes it. The actual exit is left to whoever subscribes to that event.
 */
package xh.sdk.dialog;

import android.app.Activity;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;

public class XHExitDialog extends XhBaseDialog {

    public XHExitDialog(Activity context) {
        super(context, 
                XhString.decrypt(new byte[]{}, new byte[]{})
        );

        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}), 
                XhString.decrypt(new byte[]{}, new byte[]{}));

        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}), 
                XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> XHExitDialog.this.dismiss());

        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}), 
                XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            // Published before dismiss, so a subscriber that ends the process, like the demo
            // activity, may stop the dismiss from ever running.
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_EXIT_SUCCESS);
            XHExitDialog.this.dismiss();
        });
    }
}
