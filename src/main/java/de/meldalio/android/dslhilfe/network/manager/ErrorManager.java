/*
 * Translates router error reports into SpeedportError values through the single INSTANCE constant,
 * so callers never construct an ErrorManager. Three overloads cover three kinds of input: the
 * fault code inside a SOAP Fault's detail, the error code of a UPnP error, and a plain HTTP
 * response code. Each is a switch in which any code not listed falls back to a default:
 * GenericError for the two fault kinds and NetworkError for HTTP codes.
 */
package de.meldalio.android.dslhilfe.network.manager;

import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.Fault;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.UpnpFault;

public enum ErrorManager {
    INSTANCE;

    public SpeedportError getErrorFromResponse(Fault fault) {

        // Codes are compared as exact strings, so "9003" gives InvalidArguments but "09003" or "
        // 9003" falls through to GenericError.
        switch (fault.detail.faultCode) {
            case "9002":
                return SpeedportError.InternalError;
            case "9003":
                return SpeedportError.InvalidArguments;
            case "9005":
                return SpeedportError.InvalidParameterName;
            case "9801":
                return SpeedportError.UISessionActive;
            case "9802":
                return SpeedportError.ConfigurationInProgress;
            case "9040":
            // Three distinct codes, 9040, 9815 and 9038, are all treated as a rejected device
            // password.
            case "9815":
            case "9038":
                return SpeedportError.DevicePasswordInvalid;
            default:
                return SpeedportError.GenericError;
        }
    }

    public SpeedportError getErrorFromResponse(UpnpFault.UpnpError fault) {

        // The same number can mean different things in different overloads: the string "504" here
        // is an SSL error, while HTTP status 504 in the int overload is a timeout.
        switch (fault.errorCode) {
            case "402":
                return SpeedportError.InvalidArguments;
            case "503":
            case "606":
                return SpeedportError.DevicePasswordInvalid;
            case "707":
                return SpeedportError.DisconnectInProgress;
            case "702":
                return SpeedportError.ValueSpecifiedIsInvalid;
            case "711":
                return SpeedportError.ConnectionAlreadyTerminated;
            case "713":
                return SpeedportError.SpecifiedArrayIndexInvalid;
            case "504":
            case "1001":
            case "1004":
                return SpeedportError.SSLError;
            case "800":
                return SpeedportError.UISessionActive;
            case "804":
            case "805":
                return SpeedportError.ConfigurationInProgress;
            case "866":
                return SpeedportError.SecondFactorRequired;
            case "867":
                return SpeedportError.SecondFactorBlocked;
            case "868":
                return SpeedportError.SecondFactorBusy;
            default:
                return SpeedportError.GenericError;
        }
    }

    /**
     * Only 401, 408 and 504 are told apart; any other status, including a successful 200, maps to
     * NetworkError, so call this only once a request is known to have failed.
     */
    public SpeedportError getErrorFromResponse(int responseCode) {

        switch (responseCode) {
            case 401:
                return SpeedportError.DevicePasswordInvalid;
            case 408:
            case 504:
                return SpeedportError.Timeout;
            default:
                return SpeedportError.NetworkError;
        }
    }
}
