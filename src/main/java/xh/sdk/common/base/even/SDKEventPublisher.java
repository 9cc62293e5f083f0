/*
 * Singleton entry point for publishing: each event number and its parameters go to
 * BaseReceiver.visit, which calls handle on each receiver it visits.
 */
package xh.sdk.common.base.even;

import xh.sdk.common.base.XhLogger;

/**
 * 事件发布：把事件交给每个存活的接收者，订阅了该事件的接收者处理它
 */
public class SDKEventPublisher {

    private SDKEventPublisher() {
    }

    private static class InnerHolder {
        private static final SDKEventPublisher sInstance = new SDKEventPublisher();
    }

    public static SDKEventPublisher getInstance() {
        return InnerHolder.sInstance;
    }

    public void publish(int event, Object... params) {
        XhLogger.invoke();
        BaseReceiver.visit((receiver, ev, values) -> receiver.handle(ev, values), event, params);
    }
}
