package xh.sdk.common.base.even;

/**
 * 事件接收者：创建时找出子类中带 {@link Subscribe} 的方法
 */
public class SDKEventReceiver extends BaseReceiver {

    public SDKEventReceiver() {
        scanSubscriber(this);
    }
}
