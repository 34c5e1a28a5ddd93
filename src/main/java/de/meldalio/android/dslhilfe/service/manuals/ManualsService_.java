/*
 * Implementation of ManualsService that issues the manuals GET through a replaceable RestTemplate.
 * The constructor resolves the root address once through OneBackendRequestFactory and starts with
 * a template holding only a Gson converter.
 */
package de.meldalio.android.dslhilfe.service.manuals;

import android.content.Context;

import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;

import java.util.Collections;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class ManualsService_ implements ManualsService {
	private RestTemplate restTemplate;
	private String rootUrl;

	public ManualsService_(Context context) {
		restTemplate = new RestTemplate();
		rootUrl = OneBackendRequestFactory.resolve("http://content-server.example/DSL-Hilfe");
		// Clearing first leaves the Gson converter as the only converter on this default template.
		restTemplate.getMessageConverters().clear();
		restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
	}

	@Override
	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	@Override
	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}

	@Override
	public ManualGroupList getManualGroups() {
		HttpHeaders headers_ = new HttpHeaders();
		headers_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/atom+xml")));
		HttpEntity<Object> httpEntity_ = new HttpEntity<Object>(headers_);
		return restTemplate.exchange(rootUrl + "/manuals.xml", HttpMethod.GET, httpEntity_, ManualGroupList.class).getBody();
	}
}
