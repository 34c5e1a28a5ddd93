package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;

/**
 * Generic callback interface implemented by the requesting views
 */
public interface ICommunicationFinished
{
	/**
	 * Callback method, the data as response object. Can be necessary for downcast the received object to the right type
	 * @param responseObject {@link BaseResponse} object
	 */
    void communicationFinished(BaseResponse responseObject);
}
