/*
 * Reports which login inputs the router asks for: whether a username is needed and whether a
 * button press is needed. With the no-argument constructor both flags default to false, which
 * reads the same as nothing being required.
 */
package de.meldalio.android.dslhilfe.network.device.response;

public class FritzBoxLoginReqResponse extends BaseResponse {

    private boolean usernameNeeded;
    private boolean buttonNeeded;

    public FritzBoxLoginReqResponse() {
    }

    public FritzBoxLoginReqResponse(boolean usernameNeeded, boolean buttonNeeded) {
        this.usernameNeeded = usernameNeeded;
        this.buttonNeeded = buttonNeeded;
    }

    public boolean isUsernameNeeded() {
        return usernameNeeded;
    }

    public void setUsernameNeeded(boolean usernameNeeded) {
        this.usernameNeeded = usernameNeeded;
    }

    public boolean isButtonNeeded() {
        return buttonNeeded;
    }

    public void setButtonNeeded(boolean buttonNeeded) {
        this.buttonNeeded = buttonNeeded;
    }
}
