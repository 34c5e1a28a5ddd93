/*
 * Gson message converter with its own reading path. readInternal reads the whole body as text in
 * the response's charset and returns null for a blank body. Otherwise it parses the body with the
 * same Gson instance the superclass writes with.
 */
package de.meldalio.android.dslhilfe.network.speedtest.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

/**
 * Gson converter for the backend: writes with Gson's defaults (null fields left out) and reads an
 * empty response body as null instead of failing on it.
 */
public class GsonNullHttpMessageConverter extends GsonHttpMessageConverter {

    /**
     * The instance also passed to the superclass, kept here so that reading and writing share one
     * configuration.
     */
    private final Gson gson;

    public GsonNullHttpMessageConverter() {
        this(new Gson());
    }

    private GsonNullHttpMessageConverter(Gson gson) {
        super(gson);
        this.gson = gson;
    }

    @Override
    protected Object readInternal(Class<?> clazz, HttpInputMessage inputMessage) throws IOException, HttpMessageNotReadableException {
        String body = readBody(inputMessage);
        // Whitespace-only bodies also count as empty, so a response without content yields null
        // rather than a parse failure.
        if (body.trim().isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(body, clazz);
        } catch (JsonParseException e) {
            // Wrapping the error in Spring's exception makes malformed JSON surface from
            // RestTemplate like any other unreadable message.
            throw new HttpMessageNotReadableException("Could not read JSON: " + e.getMessage(), e);
        }
    }

    private static String readBody(HttpInputMessage inputMessage) throws IOException {
        MediaType contentType = inputMessage.getHeaders().getContentType();
        // Uses the charset named in the Content-Type header when there is one, and the converter's
        // default charset otherwise.
        Charset charset = contentType != null && contentType.getCharSet() != null ? contentType.getCharSet() : DEFAULT_CHARSET;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = inputMessage.getBody();
        // A 10,000-byte body is read as 4096, 4096 and 1808 bytes before read returns -1.
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), charset);
    }
}
