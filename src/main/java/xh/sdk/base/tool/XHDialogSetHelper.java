/*
 * Singleton that holds one shared set of SDK dialogs; XhSdk.isShowDialog reports whether it is
 * empty.
 */
package xh.sdk.base.tool;

import java.util.HashSet;
import java.util.Set;

import xh.sdk.base.dialog.XhBaseDialog;

/**
 * 正在显示的 sdk 弹窗
 */
public class XHDialogSetHelper {

    private final Set<XhBaseDialog> mBaseDialogSet = new HashSet<>();

    private XHDialogSetHelper() {
    }

    private static class InnerHolder {
        private static final XHDialogSetHelper sInstance = new XHDialogSetHelper();
    }

    public static XHDialogSetHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * Returns the live set itself, not a copy, so a change by any caller is seen by all; the
     * HashSet has no synchronization.
     */
    public Set<XhBaseDialog> getBaseDialogSet() {
        return mBaseDialogSet;
    }
}
