/*
 * Declares the read-only calls to the setup service as annotated GET endpoints. Each call sends a
 * fixed secret header, accepts text/plain, and has its reply turned into a model by
 * GetGsonHttpMessageConverter. Requests pass through RequestInterceptor and are opened by
 * RequestFactory, which may point the root somewhere else.
 */
package de.meldalio.android.dslhilfe.network.acsservice.interfaces;

import de.meldalio.android.dslhilfe.network.acsservice.GetGsonHttpMessageConverter;
import de.meldalio.android.dslhilfe.network.acsservice.RequestFactory;
import de.meldalio.android.dslhilfe.network.acsservice.RequestInterceptor;
import de.meldalio.android.dslhilfe.network.acsservice.models.AccessInfoModel;
import de.meldalio.android.dslhilfe.network.acsservice.models.ResultModel;

import org.androidannotations.rest.spring.annotations.Accept;
import org.androidannotations.rest.spring.annotations.Get;
import org.androidannotations.rest.spring.annotations.Header;
import org.androidannotations.rest.spring.annotations.Rest;

/**
 * Each path below is joined to this root by plain string concatenation, so every path must start
 * with a slash.
 */
@Rest(rootUrl = "https://setup-service.example/acs/api/rs", converters = {GetGsonHttpMessageConverter.class},
      interceptors = RequestInterceptor.class, requestFactory = RequestFactory.class)
public interface IACSGet
{

    @Get("/device/ready")
    @Accept("text/plain")
    @Header(name="secret", value="YOUR_ACS_SECRET")
    ResultModel checkConnection();

    @Get("/telephone/numbers/areBooked")
    @Accept("text/plain")
    @Header(name="secret", value="YOUR_ACS_SECRET")
    ResultModel hasNumbersBooked();

    @Get("/telephone/ready")
    @Accept("text/plain")
    @Header(name="secret", value="YOUR_ACS_SECRET")
    ResultModel telephoneReady();

    @Get("/access/info")
    @Accept("text/plain")
    @Header(name="secret", value="YOUR_ACS_SECRET")
    AccessInfoModel accessInfo();

}
