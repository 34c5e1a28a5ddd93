/*
 * Event that carries a list of checklists and a type telling subscribers whether the current
 * checklists or the current subflow checklists changed. The list is stored as handed in, without a
 * copy.
 */
package de.meldalio.android.dslhilfe.eventbus.messages;

import de.meldalio.android.dslhilfe.domain.Checklist;

import java.util.List;

public class ChecklistMessage
{
    public enum EventType {
        CURRENT_CHECKLISTS_CHANGED_EVENT,
        CURRENT_SUBFLOW_CHECKLISTS_CHANGED_EVENT
    }

    private final EventType eventType;
    private List<Checklist> payload;

    public ChecklistMessage(EventType eventType, List<Checklist> payload)
    {
        this.eventType = eventType;
        this.payload = payload;
    }

    public EventType eventType()
    {
        return eventType;
    }

    public List<Checklist> getPayload() {
        return payload;
    }

}
