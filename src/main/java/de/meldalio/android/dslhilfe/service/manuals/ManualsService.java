/*
 * AndroidAnnotations REST contract for fetching the manuals document. The template accessors let
 * callers swap the RestTemplate, which ManualsUpdater does before each fetch to apply its
 * timeouts.
 */
package de.meldalio.android.dslhilfe.service.manuals;

import org.androidannotations.rest.spring.annotations.Accept;
import org.androidannotations.rest.spring.annotations.Get;
import org.androidannotations.rest.spring.annotations.Rest;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://content-server.example/DSL-Hilfe", converters = { GsonHttpMessageConverter.class })
public interface ManualsService {
	RestTemplate getRestTemplate();

	void setRestTemplate(RestTemplate restTemplate);

	@Accept("application/atom+xml")
	@Get("/manuals.xml")
	ManualGroupList getManualGroups();
}
