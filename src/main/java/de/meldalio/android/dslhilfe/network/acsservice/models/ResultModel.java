package de.meldalio.android.dslhilfe.network.acsservice.models;

/**
 * Reply of the setup service's check and provisioning endpoints: {"result": "..."}. The checks
 * answer "true" when ready, the provisioning calls "OK" when done.
 */
public class ResultModel {
    public String result;

    public String getResult() {
        return result;
    }
}
