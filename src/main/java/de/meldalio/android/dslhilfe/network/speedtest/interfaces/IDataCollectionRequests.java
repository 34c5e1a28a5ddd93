/*
 * Declares the REST client that posts a DataCollection as JSON to the backend and reads no
 * response body. The request needs an Authorization header, stored beforehand through setHeader.
 * The interceptor, request factory and error handler come from the @Rest annotation.
 */
package de.meldalio.android.dslhilfe.network.speedtest.interfaces;

import de.meldalio.android.dslhilfe.network.acsservice.RequestInterceptor;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollection;
import de.meldalio.android.dslhilfe.network.speedtest.util.DataCollectionErrorHandler;
import de.meldalio.android.dslhilfe.network.speedtest.util.GsonNullHttpMessageConverter;

import org.androidannotations.rest.spring.annotations.Accept;
import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Header;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.RequiresHeader;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientErrorHandling;

/**
 * Data collection upload client, built like the measurement client. DataCollectionErrorHandler
 * sees failing responses.
 */
@Rest(converters = {GsonNullHttpMessageConverter.class}, interceptors = {RequestInterceptor.class}, requestFactory = OneBackendRequestFactory.class, responseErrorHandler = DataCollectionErrorHandler.class)
public interface IDataCollectionRequests extends RestClientErrorHandling {

    // @RequiresHeader makes the implementation copy the Authorization value that setHeader stored
    // into this request at call time, so setHeader must come first.
    @Post("https://live.api.example/api/v3/datacollections")
    @Header(name = "Content-Type", value = "application/json")
    @Accept("application/json")
    @RequiresHeader({"Authorization"})
    public void sendDataCollection(@Body DataCollection record);

    // Stores a header value by key for later calls, and setting the same key again replaces the
    // earlier value.
    public void setHeader(String key, String value);
}
