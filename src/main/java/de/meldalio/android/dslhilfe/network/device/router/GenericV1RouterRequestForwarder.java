/*
 * Wraps an IRequestFinished callback and hands each result on to it unchanged, so callers get a
 * separate forwarding object in place of the original.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;

final class GenericV1RouterRequestForwarder implements IRequestFinished {

    private final IRequestFinished delegate;

    private GenericV1RouterRequestForwarder(IRequestFinished delegate) {
        this.delegate = delegate;
    }

    /**
     * Each call makes a new wrapper; a null control is kept as is and only fails once a result
     * arrives.
     */
    static IRequestFinished of(IRequestFinished control) {
        return new GenericV1RouterRequestForwarder(control);
    }

    @Override
    public void requestFinished(BaseResponse result) {
        delegate.requestFinished(result);
    }

}
