/*
 * Carries a map of VoIP accounts keyed by integer, built from an AVM account query. It sits on top
 * of the raw-XML and error slots that BaseResponse provides.
 */
package de.meldalio.android.dslhilfe.network.device.response;

import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm.GetVoIPAccount_Response;

import java.util.HashMap;

public class AVMVoIPAccountResponse extends BaseResponse {

    /**
     * Held by reference, so the map passed to the constructor or setter is not copied.
     */
    private HashMap<Integer, GetVoIPAccount_Response.VoipAccount> accounts;

    public AVMVoIPAccountResponse(HashMap<Integer, GetVoIPAccount_Response.VoipAccount> accounts) {
        this.accounts = accounts;
    }

    public HashMap<Integer, GetVoIPAccount_Response.VoipAccount> getAccounts() {
        return accounts;
    }

    /**
     * Replaces the whole account map.
     */
    public void setHosts(HashMap<Integer, GetVoIPAccount_Response.VoipAccount> accounts) {
        this.accounts = accounts;
    }
}
