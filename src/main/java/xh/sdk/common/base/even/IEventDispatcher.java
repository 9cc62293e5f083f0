/*
 * Single-method callback that delivers an event's parameters to a handler.
 */
package xh.sdk.common.base.even;

public interface IEventDispatcher {
    void dispatch(Object... params);
}
