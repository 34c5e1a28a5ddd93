/*
 * Command event that pairs a start or stop order with a RouterSearchManager search type. Both are
 * fixed at construction and read back through getCmd and getSearchtype.
 */
package de.meldalio.android.dslhilfe.eventbus.messages;

import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;

public class NetworkServiceCmdMessage
{
    public enum COMMAND {
        START,
        STOP
    }

    private final COMMAND command;
    private final RouterSearchManager.SEARCHTYPE searchtype;

    public NetworkServiceCmdMessage(COMMAND command, RouterSearchManager.SEARCHTYPE searchtype)
    {
        this.command = command;
        this.searchtype = searchtype;
    }

    public COMMAND getCmd() { return command; }
    public RouterSearchManager.SEARCHTYPE getSearchtype() { return searchtype; }
}
