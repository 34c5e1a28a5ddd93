/*
 * Holds the outcome of a button-based auth state query: the reported state, a token string and a
 * methods string. All three are null when the no-argument constructor is used.
 */
package de.meldalio.android.dslhilfe.network.device.response;

import de.meldalio.android.dslhilfe.network.tr64.v1.Auth.avm.GetState;

public class ButtonAuthResponse extends BaseResponse {

    /**
     * Null until set, so check it before switching on it; a switch on a null enum throws
     * NullPointerException.
     */
    private GetState.STATE state;
    private String token;
    private String methods;

    public ButtonAuthResponse() {
    }

    public ButtonAuthResponse(GetState.STATE state, String token, String methods) {
        this.state = state;
        this.token = token;
        this.methods = methods;
    }

    public GetState.STATE getState() {
        return state;
    }

    public void setState(GetState.STATE state) {
        this.state = state;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMethods() {
        return methods;
    }

    public void setMethods(String methods) {
        this.methods = methods;
    }
}
