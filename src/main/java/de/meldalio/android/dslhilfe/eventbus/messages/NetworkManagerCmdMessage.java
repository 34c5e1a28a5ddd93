/*
 * Command event that pairs a start or stop order with a RouterSearchManager search type. Both are
 * fixed at construction and read back through getCmd and getSearchtype.
 */
package de.meldalio.android.dslhilfe.eventbus.messages;

import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;

public class NetworkManagerCmdMessage
{
    public enum COMMAND {
        START,
        STOP
    }

    private final COMMAND command;
    private final RouterSearchManager.SEARCHTYPE searchtype;

    public NetworkManagerCmdMessage(COMMAND command, RouterSearchManager.SEARCHTYPE searchtype)
    {
        this.command = command;
        this.searchtype = searchtype;
    }

    public COMMAND getCmd() { return command; }
    public RouterSearchManager.SEARCHTYPE getSearchtype() { return searchtype; }
}
