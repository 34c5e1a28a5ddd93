/*
 * Event announcing a countdown's state (started, stopped or finished), fixed when the message is
 * built.
 */
package de.meldalio.android.dslhilfe.eventbus.messages;

public class CountdownMessage
{
    public enum STATE {
        STARTED,
        STOPPED,
        FINISHED
    }

    private final STATE state;

    public CountdownMessage(STATE state)
    {
        this.state = state;
    }

    public STATE state()
    {
        return state;
    }

}
