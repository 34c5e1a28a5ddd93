package de.meldalio.android.dslhilfe.network.acsservice;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

/**
 * Gson converter for the GET endpoints of the setup service, which answer JSON declared as
 * text/plain: it reads text/plain besides the JSON media types.
 */
public class GetGsonHttpMessageConverter extends GsonHttpMessageConverter {

    public GetGsonHttpMessageConverter() {
        super();
        List<MediaType> mediaTypes = new ArrayList<>(getSupportedMediaTypes());
        mediaTypes.add(MediaType.TEXT_PLAIN);
        setSupportedMediaTypes(mediaTypes);
    }
}
