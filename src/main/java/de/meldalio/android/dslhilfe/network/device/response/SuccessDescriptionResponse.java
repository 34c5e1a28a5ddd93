/*
 * Carries router identity and connection details as plain strings, plus a boolean result inherited
 * from BooleanResponse. The single constructor fills every field at once. The setters allow any
 * one field to be changed later without rebuilding the object.
 */
package de.meldalio.android.dslhilfe.network.device.response;

public class SuccessDescriptionResponse extends BooleanResponse {

    private String routerName;

    /**
     * Status text as received; it is not parsed into an enum or checked here.
     */
    private String connectionsStatus;
    private String provisioningCode;
    private String serial;
    private String userName;
    /**
     * Stored as text rather than a number, so any unit is whatever the source string used.
     */
    private String onlineUptime;
    private String oui;
    private String version;
    /**
     * Length limit kept as a string. Parse it with Integer.parseInt before comparing it with a
     * password's length; that call throws on null or non-digit text.
     */
    private String maxCharsPassword;
    private String udn;

    /**
     * The boolean sits between serial and userName in the parameter list. Because the String
     * parameters are adjacent, swapping two of them compiles without error, so match the argument
     * order carefully.
     */
    public SuccessDescriptionResponse(String routerName, String connectionsStatus,
                                      String provisioningCode, String serial,
                                      boolean boolValue, String userName,
                                      String onlineUptime, String oui, String version,
                                      String maxCharsPassword, String udn) {
        this.routerName = routerName;
        this.connectionsStatus = connectionsStatus;
        this.provisioningCode = provisioningCode;
        this.serial = serial;
        this.userName = userName;
        this.onlineUptime = onlineUptime;
        this.oui = oui;
        this.version = version;
        this.maxCharsPassword = maxCharsPassword;
        this.udn = udn;

        // The flag is stored through BooleanResponse's setter rather than a super constructor
        // call. The implicit no-argument super constructor runs first, and the setter then
        // overrides whatever default it left.
        setBooleanValue(boolValue);
    }

    public String getRouterName() {
        return routerName;
    }

    public void setRouterName(String routerName) {
        this.routerName = routerName;
    }

    public String getConnectionsStatus() {
        return connectionsStatus;
    }

    public void setConnectionsStatus(String connectionsStatus) {
        this.connectionsStatus = connectionsStatus;
    }

    public String getProvisioningCode() {
        return provisioningCode;
    }

    public void setProvisioningCode(String provisioningCode) {
        this.provisioningCode = provisioningCode;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOnlineUptime() {
        return onlineUptime;
    }

    public void setOnlineUptime(String onlineUptime) {
        this.onlineUptime = onlineUptime;
    }

    public String getOui() {
        return oui;
    }

    public void setOui(String oui) {
        this.oui = oui;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMaxCharsPassword() {
        return maxCharsPassword;
    }

    public void setMaxCharsPassword(String maxCharsPassword) {
        this.maxCharsPassword = maxCharsPassword;
    }

    public String getUdn() {
        return udn;
    }

    public void setUdn(String udn) {
        this.udn = udn;
    }

}
