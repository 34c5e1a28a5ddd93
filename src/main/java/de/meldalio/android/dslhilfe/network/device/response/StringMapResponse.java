/*
 * Wraps a string-to-string map as a response. The map is stored by reference, so later changes
 * made by the caller show through getStringMap.
 */
package de.meldalio.android.dslhilfe.network.device.response;

import java.util.Map;

public class StringMapResponse extends BaseResponse {

    private Map<String, String> map;

    public StringMapResponse(Map<String, String> map) {
        this.map = map;
    }

    public Map<String, String> getStringMap() {
        return map;
    }

    public void setStringValue(Map<String, String> map) {
        this.map = map;
    }
}
