// Stand-in for Tealium's RemoteCommand (not served by Maven Central): a named command the tag
// bridge can invoke with a JSON payload.
package com.tealium.internal.tagbridge;

import org.json.JSONObject;

public abstract class RemoteCommand {

    private final String commandName;
    private final String description;

    public RemoteCommand(String commandName, String description) {
        this.commandName = commandName;
        this.description = description;
    }

    public String getCommandName() {
        return commandName;
    }

    protected abstract void onInvoke(Response response) throws Exception;

    /** The invocation of a command: its request payload. */
    public static class Response {

        private final JSONObject requestPayload;

        public Response(JSONObject requestPayload) {
            this.requestPayload = requestPayload != null ? requestPayload : new JSONObject();
        }

        public JSONObject getRequestPayload() {
            return requestPayload;
        }
    }
}
