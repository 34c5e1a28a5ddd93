/*
 * Base result object for router calls. It holds the parsed SOAP envelope and an optional Speedport
 * error, and either may be null depending on which constructor was used. Most subclasses here rely
 * on the implicit no-argument constructor, so both slots stay empty until the setters are called.
 */
package de.meldalio.android.dslhilfe.network.device.response;

import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;

public class BaseResponse {

    private ResponseXML rawResponse;
    private SpeedportError speedportError;

    public BaseResponse() {
    }

    public BaseResponse(ResponseXML responseXml) {
        this.rawResponse = responseXml;
    }

    public BaseResponse(ResponseXML responseXml, SpeedportError speedportError) {
        this.rawResponse = responseXml;
        this.speedportError = speedportError;
    }

    public BaseResponse(SpeedportError speedportError) {
        this.speedportError = speedportError;
    }

    public ResponseXML getRawResponse() {
        return rawResponse;
    }

    public void setRawResponse(ResponseXML rawResponse) {
        this.rawResponse = rawResponse;
    }

    public SpeedportError getSpeedportError() {
        return speedportError;
    }

    public void setSpeedportError(SpeedportError speedportError) {
        this.speedportError = speedportError;
    }

    @Override
    public String toString() {
        // Prints the raw XML when one is attached. Otherwise it falls back to Object's
        // class-name-and-hash string, so an error-only response shows no content.
        return (rawResponse != null) ? rawResponse.toString() : super.toString();
    }

}
