/*
 * Enumerates the error outcomes of router operations, with None for no error; code() maps some
 * constants to the short codes noted beside them.
 */
package de.meldalio.android.dslhilfe.network.tr64.misc;

import java.io.Serializable;

public enum SpeedportError implements Serializable
{
    None,
    GenericError, // GE
    FetchFirmwareError,
    CouldNotGetSecurityPort, // CNGSP
    DevicePasswordInvalid, // DPI
    ConfigurationInProgress, // CIP
    CredentialsError, // CE
    Timeout, // T
    SSLError, // SSL
    NoUsableOutboundsFound, // NUOF
    CancelledByUser, // CANCEL
    CancelledBySystem, // CANCELSYS
    UISessionActive,
    NetworkError,

    NoDevicePassword,
    NoDeviceUsername,

    UnknownAction,
    SpecifiedArrayIndexInvalid,
    ValueSpecifiedIsInvalid,
    InvalidArguments,
    InvalidParameterName,
    InternalError,
    DisconnectInProgress,
    ConnectionAlreadyTerminated,
    LowLevelCommunicationError,
    IgnoreAll,
    SecondFactorRequired,
    SecondFactorBlocked,
    SecondFactorBusy;


    /**
     * Eleven constants get a code: ten use the abbreviation in their trailing comment and
     * UISessionActive returns its own name. Every other constant, including None, NetworkError and
     * FetchFirmwareError, falls to default and yields "???", so distinct errors can share that
     * code.
     */
    public String code() {
        switch (this) {
            case ConfigurationInProgress:
                return("CIP");
            case CouldNotGetSecurityPort:
                return("CNGSP");
            case CredentialsError:
                return("CE");
            case DevicePasswordInvalid:
                return("DPI");
            case GenericError:
                return("GE");
            case NoUsableOutboundsFound:
                return("NUOF");
            case SSLError:
                return("SSL");
            case Timeout:
                return("T");
            case CancelledByUser:
                return("CANCEL");
            case CancelledBySystem:
                return("CANCELSYS");
            case UISessionActive:
                return("UISessionActive");
            default:
                return("???");
        }
    }
}
