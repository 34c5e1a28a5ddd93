/*
 * Declares the provisioning calls as annotated POST endpoints. Each call sends the device's oui
 * and serial as form fields with a fixed secret header and reads a ResultModel back. The
 * RestTemplate is exposed through a getter and a setter, so callers can inspect or swap it.
 */
package de.meldalio.android.dslhilfe.network.acsservice.interfaces;

import de.meldalio.android.dslhilfe.network.acsservice.RequestFactory;
import de.meldalio.android.dslhilfe.network.acsservice.RequestInterceptor;
import de.meldalio.android.dslhilfe.network.acsservice.models.ResultModel;

import org.androidannotations.rest.spring.annotations.Accept;
import org.androidannotations.rest.spring.annotations.Field;
import org.androidannotations.rest.spring.annotations.Header;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Rest;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * RestTemplate tries converters in list order, so the form converter is asked before Gson.
 */
@Rest(rootUrl = "https://setup-service.example/acs/api/rs", converters = {FormHttpMessageConverter.class, GsonHttpMessageConverter.class},
        interceptors = RequestInterceptor.class, requestFactory = RequestFactory.class)
public interface IACSPost
{

    // Accepts any media type, while copyDevice declares no Accept header at all.
    @Post("/provision/voip")
    @Accept("*/*")
    @Header(name="secret", value="YOUR_ACS_SECRET")
    ResultModel setupVoip(@Field String oui, @Field String serial);

    @Post("/provision/copy")
    @Header(name="secret", value="YOUR_ACS_SECRET")
    ResultModel copyDevice(@Field String oui, @Field String serial);

    RestTemplate getRestTemplate();

    // A template set here fully replaces the configured one, including its converters, interceptor
    // and request factory.
    void setRestTemplate(RestTemplate restTemplate);
}
