/*
 * Downloads the HTML page named by an overlay's HTML definition with a single GET request and
 * packs the outcome into an OverlayPreloadDataResult. On success the result carries the body as
 * text plus the URL it came from; on a missing definition, a null response or a failed status it
 * carries only an error message, so no failure path here throws.
 */
package com.zenleren.sdk.tracking.d360.overlay.html;

import android.content.Context;

import com.zenleren.sdk.tracking.d360.http.D360SSLSocketFactory;
import com.zenleren.sdk.tracking.d360.http.HttpExecutor;
import com.zenleren.sdk.tracking.d360.http.Request;
import com.zenleren.sdk.tracking.d360.http.Response;
import com.zenleren.sdk.tracking.d360.overlay.OverlayDefinitionLoader;
import com.zenleren.sdk.tracking.d360.overlay.models.Overlay;
import com.zenleren.sdk.tracking.d360.overlay.models.OverlayDefinitionHtml;
import com.zenleren.sdk.tracking.d360.overlay.models.OverlayPreloadDataResult;

public class HtmlOverlayClient implements OverlayDefinitionLoader {

    private Context mContext;

    public HtmlOverlayClient(Context context) {
        this.mContext = context;
    }

    @Override
    public OverlayPreloadDataResult preloadOverlay(Overlay overlay) {
        // Starts empty; each branch below fills either the data and base URL or the error message,
        // never both.
        OverlayPreloadDataResult result = new OverlayPreloadDataResult();
        OverlayDefinitionHtml htmlDefinition = (OverlayDefinitionHtml) overlay.getDefinition();
        if (htmlDefinition != null) {
            Request request = new Request();
            request.setMethod("GET");
            request.setUrl(htmlDefinition.getUrl());
            // A new executor with the SDK's socket factory is built for every preload, so nothing
            // is shared between calls.
            HttpExecutor httpExecutor = new HttpExecutor(mContext, D360SSLSocketFactory.createInstance());
            Response response = httpExecutor.execute(request);
            if (response != null) {
                int statusCode = response.getStatusCode();
                if (response.isSuccess()) {
                    // The body bytes are decoded with the platform's default charset.
                    result.setData(new String(response.getContent()));
                    // The base URL records where the content actually came from: the redirect
                    // target when the server redirected, otherwise the requested URL.
                    if (response.isRedirected()) {
                        result.setBaseUrl(response.getTargetUrl());
                    } else {
                        result.setBaseUrl(response.getOriginalUrl());
                    }
                } else {
                    result.setErrorMessage("The Request has failed. Response code: " + statusCode);
                }
            } else {
                result.setErrorMessage("The Http response is null");
            }
        } else {
            result.setErrorMessage("The Overlay doesn't have a definition.");
        }
        return result;
    }

}
