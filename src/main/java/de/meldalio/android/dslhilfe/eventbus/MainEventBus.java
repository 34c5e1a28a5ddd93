/*
 * Wraps one shared greenrobot EventBus in a single enum instance. initBus must run before anything
 * else takes effect: while the bus field is still null, register, unregister and destroy do
 * nothing, and postEvent and isRegistered return false. The bus is built to rethrow subscriber
 * exceptions, so a failing subscriber on the posting thread raises EventBusException, which
 * postEvent turns into false.
 */
package de.meldalio.android.dslhilfe.eventbus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public enum MainEventBus
{
    INSTANCE;

    EventBus mainEventBus;

    public void initBus() {
        // Repeated calls keep the first bus, so subscribers already registered on it are not
        // dropped.
        if (mainEventBus == null) {
            mainEventBus = EventBus.builder()
                    .throwSubscriberException(true)
                    .build();
        }
    }

    public void destroy() {
        if (mainEventBus != null && mainEventBus.isRegistered(this)) {
            mainEventBus.unregister(this);
        }
    }

    public void register(Object target) {
        if(mainEventBus != null) {
            mainEventBus.register(target);
        }
    }

    public void unregister(Object target) {
        if (mainEventBus != null && mainEventBus.isRegistered(target)) {
            mainEventBus.unregister(target);
        }
    }

    public boolean postEvent(Object msg) {
        if (mainEventBus != null) {
            try {
                mainEventBus.post(msg);
            } catch (EventBusException e) {
                return false;
            }
            return true;
        }
        return false;
    }

    public boolean isRegistered(Object target) {
        return mainEventBus != null && mainEventBus.isRegistered(target);
    }
}
