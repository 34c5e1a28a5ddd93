/*
 * Status event reporting whether a scan has started or finished, with a success flag. It also
 * carries the RouterSearchManager search type, so subscribers can tell which kind of search the
 * report belongs to. All three values are final and set once by the constructor.
 */
package de.meldalio.android.dslhilfe.eventbus.messages;

import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;

public class NetworkServiceStatusMessage
{
    public enum STATE {
        STARTED,
        FINISHED
    }

    private final STATE scanProgress;
    private final boolean success;
    private final RouterSearchManager.SEARCHTYPE searchtype;

    public NetworkServiceStatusMessage(STATE scanProgress, boolean success, RouterSearchManager.SEARCHTYPE searchtype)
    {
        this.scanProgress = scanProgress;
        this.success = success;
        this.searchtype = searchtype;
    }

    public STATE progress()
    {
        return scanProgress;
    }
    public boolean isSuccess() { return success; }
    public RouterSearchManager.SEARCHTYPE getSearchtype() { return searchtype; }
}
