/*
 * Event carrying a single start or stop command, read back through getCmd.
 */
package de.meldalio.android.dslhilfe.eventbus.messages;

public class RealtimeDataServiceCmdMessage
{
    public enum COMMAND {
        START,
        STOP
    }
    private final COMMAND command;

    public RealtimeDataServiceCmdMessage(COMMAND command)
    {
        this.command = command;
    }

    public COMMAND getCmd() { return command; }
}
