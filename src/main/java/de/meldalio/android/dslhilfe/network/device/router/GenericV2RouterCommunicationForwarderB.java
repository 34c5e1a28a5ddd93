package de.meldalio.android.dslhilfe.network.device.router;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;

/**
 * Adapts an ICommunicationFinished to IRequestFinished and forwards every result unchanged.
 * Instances come only from of(), since the constructor is private.
 */
final class GenericV2RouterCommunicationForwarderB implements IRequestFinished {

    private final ICommunicationFinished delegate;

    private GenericV2RouterCommunicationForwarderB(ICommunicationFinished delegate) {
        this.delegate = delegate;
    }

    static IRequestFinished of(ICommunicationFinished control) {
        return new GenericV2RouterCommunicationForwarderB(control);
    }

    /**
     * Handles the result of a async request to the router and forwards the result to the caller
     * @param result a BaseResponse containing the result of the request
     */
    @Override
    public void requestFinished(BaseResponse result) {
        this.delegate.communicationFinished(result);
    }

}
