package com.zenleren.sdk.tracking.d360.event.response;

import com.zenleren.sdk.tracking.d360.event.model.EventType;

import java.util.HashMap;

/**
 * The response parser registered for each event type.
 */
public class EventParserFactory {

    private static final HashMap<EventType, AbstractEventResponseParser> sParsers = new HashMap<>();

    public static synchronized void addEventResponseParser(EventType eventType, AbstractEventResponseParser parser) {
        sParsers.put(eventType, parser);
    }

    public static synchronized void removeEventResponseParsers() {
        sParsers.clear();
    }

    /**
     * @return the parser for the type, or null when none is registered
     */
    public static synchronized AbstractEventResponseParser getParser(EventType eventType) {
        return sParsers.get(eventType);
    }
}
