/*
 * Assigns a priority and an event type to an event from its name, using a fixed table built once
 * inside a lazily created singleton. A name found in the table gets its listed settings, any other
 * non-null name gets NORMAL priority and SDK_REGULAR type, and a null name leaves the event
 * untouched.
 */
package com.zenleren.sdk.services.events;

import com.zenleren.sdk.tracking.d360.event.model.EventType;
import com.zenleren.sdk.tracking.models.Event;
import com.zenleren.sdk.tracking.models.EventPriority;

import java.util.HashMap;

public class EventDecorator {

    private Properties mDefaultProperties;
    /**
     * Maps an event name to its settings; d360_app_open and d360_push_token_update share one
     * Properties instance.
     */
    private HashMap<String, Properties> mEventProperties;

    private EventDecorator() {
        mEventProperties = new HashMap<>();

        init();
    }

    public static EventDecorator getInstance() {
        return SingletonHolder.sInstance;
    }

    private void init() {
        mDefaultProperties = new Properties().setEventPriority(EventPriority.NORMAL)
                .setEventType(EventType.SDK_REGULAR);

        // Listed SDK events get HIGH priority; only d360_register uses the SDK_REGISTRATION type.
        Properties normalSdkProperties = new Properties().setEventPriority(EventPriority.HIGH)
                .setEventType(EventType.SDK_REGULAR);
        Properties registrationSdkProperties = new Properties().setEventPriority(EventPriority.HIGH)
                .setEventType(EventType.SDK_REGISTRATION);

        mEventProperties.put("d360_app_open", normalSdkProperties);
        mEventProperties.put("d360_register", registrationSdkProperties);
        mEventProperties.put("d360_push_token_update", normalSdkProperties);
    }

    /**
     * Changes the given event in place and returns that same event, so callers can pass the result
     * straight into further building.
     */
    public Event decorateEvent(Event event) {
        String eventName = event.getName();
        if (eventName != null && mEventProperties.containsKey(eventName)) {
            Properties properties = mEventProperties.get(eventName);

            event.setPriority(properties.getEventPriority())
                    .setEventType(properties.getEventType());

        } else if (eventName != null) {
            event.setPriority(mDefaultProperties.getEventPriority())
                    .setEventType(mDefaultProperties.getEventType());
        }

        return event;
    }

    /**
     * Holds a type and a priority; each setter returns this, which lets init chain them.
     */
    public static class Properties {
        private EventType mEventType;
        private EventPriority mEventPriority;

        public EventType getEventType() {
            return mEventType;
        }

        public Properties setEventType(EventType eventType) {
            mEventType = eventType;
            return this;
        }

        public EventPriority getEventPriority() {
            return mEventPriority;
        }

        public Properties setEventPriority(EventPriority eventPriority) {
            mEventPriority = eventPriority;
            return this;
        }
    }

    /**
     * The instance is created when getInstance first touches this holder class, and class
     * initialization makes that happen once.
     */
    private static class SingletonHolder {
        public static final EventDecorator sInstance = new EventDecorator();
    }

}
