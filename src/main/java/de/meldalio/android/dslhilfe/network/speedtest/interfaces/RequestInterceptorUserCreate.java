/*
 * Intercepts outgoing requests and, when the serialized body is a JSON string literal, strips its
 * enclosing double quotes before the request is executed. Any other body passes through untouched.
 * It is a singleton bean, and RequestInterceptorUserCreate_ supplies the shared instance.
 */
package de.meldalio.android.dslhilfe.network.speedtest.interfaces;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Scanner;

import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

@EBean(scope = EBean.Scope.Singleton)
public class RequestInterceptorUserCreate implements ClientHttpRequestInterceptor {

	private static final Logger logger = Logger.getLogger(RequestInterceptorUserCreate.class);

	@Override
	public ClientHttpResponse intercept(HttpRequest httpRequest, byte[] requestBody, ClientHttpRequestExecution execution) throws IOException {
		// A body serialized as a quoted JSON string is sent without its surrounding quotes
		String newRequestBody = new String(requestBody);
		// The length check needs at least one character between the quotes. A body of abc wrapped
		// in quotes (five characters) becomes abc (three characters), while a bare pair of quotes
		// or a lone quote is sent as is. Only the outer quotes go, and any escaped characters
		// inside are left unchanged.
		if (!TextUtils.isEmpty(newRequestBody) && newRequestBody.length() > 2 && newRequestBody.startsWith("\"") && newRequestBody.endsWith("\"")) {
			newRequestBody = newRequestBody.substring(1,newRequestBody.length()-1);
			// The trimmed text is encoded as UTF-8 and replaces the original bytes for the rest of
			// the execution chain.
			ClientHttpResponse response = execution.execute(httpRequest,newRequestBody.getBytes("UTF-8"));
			return response;
		} else {
			// Anything else, including an empty body, goes on unchanged.
			ClientHttpResponse response = execution.execute(httpRequest,requestBody);
			return response;
		}

	}

	private void logRequest(HttpRequest httpRequest, byte[] requestBody) {
		logger.debug("logRequest Header: " + httpRequest.getHeaders().toString());
		logger.debug("logRequest Method: " + httpRequest.getMethod().toString());
		logger.debug("logRequest Path: " + httpRequest.getURI().toString());
		logger.debug("logRequest Body: " + new String(requestBody));
	}

	private void logResponse(ClientHttpResponse response) {
		try {
			logger.debug("logResponse StatusText: " + response.getStatusText());
			logger.debug("logResponse StatusCode: " + response.getStatusCode().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String stringOf(InputStream stream) {
		stream.mark(Integer.MAX_VALUE);
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		String line;
		StringBuilder builder = new StringBuilder();
		try {
			while ((line = reader.readLine()) != null)
				builder.append(line);
		} catch (IOException e) {
		}
		try {
			stream.reset();
		} catch (IOException e) {
		}
		return builder.toString();
	}

	private String convertStreamToString(InputStream inputStream) {
		Scanner s = new Scanner(inputStream).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

}
