/*
 * Routes integer event codes to annotated handler methods and keeps a process-wide registry of
 * live receivers. Each instance adds itself to a static list of weak references when constructed.
 * scanSubscriber fills the instance's event map from @Subscribe methods, handle runs the
 * dispatcher mapped to one code, and visit walks every registered receiver while pruning entries
 * the garbage collector has cleared. detach drops a receiver from the registry early; otherwise
 * its entry stays until a visit finds it cleared.
 */
package xh.sdk.common.base.even;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.XhString;

public class BaseReceiver {
    /**
     * Filled by scanSubscriber; each code holds at most one dispatcher, the first one registered.
     */
    protected Map<Integer, IEventDispatcher> mEvents = new ConcurrentHashMap<>();

    private final WeakReference<BaseReceiver> mThisWeakRef = new WeakReference<>(this);
    static CopyOnWriteArrayList<WeakReference<BaseReceiver>> mContainer = new CopyOnWriteArrayList<>();

    public BaseReceiver() {
        // Inserting at index 0 makes visit reach the newest receiver first, and the weak reference
        // lets a receiver be collected without detach.
        mContainer.add(0, mThisWeakRef);
    }

    public void detach() {
        mContainer.remove(mThisWeakRef);
    }

    /**
     * Returns false when no method subscribed to this code, so callers can tell an unhandled event
     * apart; the arguments pass through unchanged.
     */
    public boolean handle(int event, Object... objects) {
        IEventDispatcher dispatcher = mEvents.get(event);
        if (dispatcher == null) {
            return false;
        }
        dispatcher.dispatch(objects);
        return true;
    }

    public void scanSubscriber(Object subscriber) {
        // Methods come from this receiver's runtime class and its superclasses up to, but not
        // including, BaseReceiver, yet they are invoked on the subscriber object.
        Class<?> clazz  = getClass();
        Class<?> endClazz = BaseReceiver.class;
        List<Method> methods = searchDeclaredMethods(clazz, endClazz);
        if (methods.isEmpty()) {
            isScanned = true;
            return;
        }

        for (Method method : methods) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null) {
                continue;
            }
            int[] events = subscribe.event();
            IEventDispatcher dispatcher = new EventDispatcher(subscriber, method);
            for (int event : events) {
                // An already-mapped code is skipped so the first method found keeps it, and
                // subclass methods are searched before superclass ones.
                if (mEvents.containsKey(event)) {
                    continue;
                }
                mEvents.put(event, dispatcher);
            }
        }

        isScanned = true;
    }

    private static List<Method> searchDeclaredMethods(Class<?> cur, Class<?> end) {
        List<Method> res = null;
        // The null check ends the walk if end is not an ancestor of cur.
        while (cur != end && cur != null) {
            Method[] methods = cur.getDeclaredMethods();
            if (methods.length > 0) {
                if (res == null) {
                    res = new ArrayList<>(methods.length);
                }
                res.addAll(Arrays.asList(methods));
            }

            cur = cur.getSuperclass();
        }

        return res == null ? Collections.emptyList() : res;
    }

    private boolean isScanned;
    public boolean hasScanned() {
        return isScanned;
    }

    public static void visit(Visitor<BaseReceiver> visitor, int event, Object... params) {
        Collection<WeakReference<BaseReceiver>> ghosts = null;
        // Iterating a CopyOnWriteArrayList sees a snapshot, so receivers created or detached
        // during this pass do not change it.
        for (WeakReference<BaseReceiver> wk : mContainer) {
            BaseReceiver receiver = wk.get();
            if (receiver == null) {
                if (ghosts == null) {
                    ghosts = new ArrayList<>();
                }
                ghosts.add(wk);
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + wk.getClass().getSimpleName());
            } else {
                visitor.visit(receiver, event, params);
            }
        }

        // Cleared references are removed in one batch, e.g. three entries with one cleared give
        // two visitor calls and one removeAll.
        if (ghosts != null) {
            mContainer.removeAll(ghosts);
        }
    }

    interface Visitor<T> {
        void visit(T receiver, int event, Object... params);
    }
}
