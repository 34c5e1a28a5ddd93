/*
 * Flat holder for the string fields of one VoIP entry. It has only the implicit no-argument
 * constructor, so every field starts null. Fields are filled through the setters or by direct
 * assignment, since they are public.
 */
package de.meldalio.android.dslhilfe.network.device.response;

public class GetVoIPEntryExResponse extends BaseResponse {

    public String newVoIPNumber;

    public String newVoIPProvider;

    public String newVoIPUsername;

    public String newVoIPRegistrar;

    /**
     * Kept as text rather than a number. Integer.parseInt converts it but throws on null or
     * non-digit input.
     */
    public String newVoIPRegistrarPort;

    /**
     * Like the other fields, it may still be null if nothing assigned it.
     */
    public String voIPAnbietername;

    public String getNewVoIPNumber() {
        return newVoIPNumber;
    }

    public void setNewVoIPNumber(String newVoIPNumber) {
        this.newVoIPNumber = newVoIPNumber;
    }

    public String getNewVoIPProvider() {
        return newVoIPProvider;
    }

    public void setNewVoIPProvider(String newVoIPProvider) {
        this.newVoIPProvider = newVoIPProvider;
    }

    public String getNewVoIPUsername() {
        return newVoIPUsername;
    }

    public void setNewVoIPUsername(String newVoIPUsername) {
        this.newVoIPUsername = newVoIPUsername;
    }

    public String getNewVoIPRegistrar() {
        return newVoIPRegistrar;
    }

    public void setNewVoIPRegistrar(String newVoIPRegistrar) {
        this.newVoIPRegistrar = newVoIPRegistrar;
    }

    public String getNewVoIPRegistrarPort() {
        return newVoIPRegistrarPort;
    }

    public void setNewVoIPRegistrarPort(String newVoIPRegistrarPort) {
        this.newVoIPRegistrarPort = newVoIPRegistrarPort;
    }

    public String getVoIPAnbietername() {
        return voIPAnbietername;
    }

    public void setVoIPAnbietername(String voIPAnbietername) {
        this.voIPAnbietername = voIPAnbietername;
    }
}
