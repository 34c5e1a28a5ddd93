/*
 * Status event reporting whether a scan has started or finished, together with a success flag.
 * progress() returns the STATE value and isSuccess() returns the flag.
 */
package de.meldalio.android.dslhilfe.eventbus.messages;

public class NetworkManagerStatusMessage
{
    public enum STATE {
        STARTED,
        FINISHED
    }

    private final STATE scanProgress;
    private final boolean success;

    public NetworkManagerStatusMessage(STATE scanProgress, boolean success)
    {
        this.scanProgress = scanProgress;
        this.success = success;
    }

    public STATE progress()
    {
        return scanProgress;
    }
    public boolean isSuccess() { return success; }
}
