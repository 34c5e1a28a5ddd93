/*
 * Declares the device registration call, a JSON PUT of a DeviceRecordForm to the live or qa
 * users/device endpoint. Both methods carry @RequiresHeader for Authorization, so the value must
 * be stored through setHeader before either call, and IUserRequests_ copies it from there into the
 * request. The @Rest annotation names the converters, interceptor, request factory and
 * UserErrorHandler that the implementation wires up, and RestClientErrorHandling adds
 * setRestErrorHandler.
 */
package de.meldalio.android.dslhilfe.network.speedtest.interfaces;

import de.meldalio.android.dslhilfe.network.acsservice.GetGsonHttpMessageConverter;
import de.meldalio.android.dslhilfe.network.acsservice.RequestInterceptor;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.speedtest.model.DeviceRecordForm;
import de.meldalio.android.dslhilfe.network.speedtest.util.UserErrorHandler;

import org.androidannotations.rest.spring.annotations.Accept;
import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Header;
import org.androidannotations.rest.spring.annotations.Put;
import org.androidannotations.rest.spring.annotations.RequiresHeader;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientErrorHandling;
import org.springframework.http.converter.StringHttpMessageConverter;

@Rest(converters = {GetGsonHttpMessageConverter.class, StringHttpMessageConverter.class}, interceptors = {RequestInterceptor.class}, requestFactory = OneBackendRequestFactory.class, responseErrorHandler = UserErrorHandler.class)
public interface IUserRequests extends RestClientErrorHandling {
    @Put("https://live.api.example/api/v3/users/device")
    @Header(name = "Content-Type", value = "application/json")
    @Accept("application/json")
    @RequiresHeader({"Authorization"})
    public void registerDevice(@Body DeviceRecordForm record);

    @Put("https://qa.api.example/api/v3/users/device")
    @Header(name = "Content-Type", value = "application/json")
    @Accept("application/json")
    @RequiresHeader({"Authorization"})
    public void registerDeviceTest(@Body DeviceRecordForm record);

    // Stores a header value for later requests, and registration reads only the "Authorization"
    // key.
    public void setHeader(String key, String value);
}
