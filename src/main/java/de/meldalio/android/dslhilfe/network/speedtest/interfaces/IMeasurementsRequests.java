/*
 * Declares the REST client that posts a Measurement as JSON, with a live and a QA variant of the
 * same call sharing one converter, interceptor, request factory and error handler.
 */
package de.meldalio.android.dslhilfe.network.speedtest.interfaces;

import de.meldalio.android.dslhilfe.network.acsservice.RequestInterceptor;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.speedtest.model.Measurement;
import de.meldalio.android.dslhilfe.network.speedtest.util.GsonNullHttpMessageConverter;
import de.meldalio.android.dslhilfe.network.speedtest.util.MeasurementsErrorHandler;

import org.androidannotations.rest.spring.annotations.Accept;
import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Header;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.RequiresHeader;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientErrorHandling;

/**
 * Measurement upload client. The measurement is written by GsonNullHttpMessageConverter; no
 * response body is read. MeasurementsErrorHandler sees failing responses.
 */
@Rest(converters = {GsonNullHttpMessageConverter.class}, interceptors = {RequestInterceptor.class}, requestFactory = OneBackendRequestFactory.class, responseErrorHandler = MeasurementsErrorHandler.class)
public interface IMeasurementsRequests extends RestClientErrorHandling {

    // Both send methods require the Authorization header, which the implementation takes from the
    // value stored with setHeader, so setHeader has to be called before either of them. They
    // differ only in the host. Error statuses are logged and tracked by the error handler rather
    // than thrown, so a void send returns even when the backend rejects the measurement.
    @Post("https://live.api.example/api/v3/measurements")
    @Header(name = "Content-Type", value = "application/json")
    @Accept("application/json")
    @RequiresHeader({"Authorization"})
    public void sendMeasurement(@Body Measurement record);

    // QA counterpart of sendMeasurement.
    @Post("https://qa.api.example/api/v3/measurements")
    @Header(name = "Content-Type", value = "application/json")
    @Accept("application/json")
    @RequiresHeader({"Authorization"})
    public void sendMeasurementTest(@Body Measurement record);

    // Values stored here are kept for later calls on the same client, and setting a key again
    // replaces its value.
    public void setHeader(String key, String value);
}
