package com.zenleren.sdk.tracking.d360.overlay.html;

import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.overlay.OverlayUtil;
import com.zenleren.sdk.tracking.d360.overlay.models.Overlay;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;

/**
 * Routes navigation from the overlay page: d360 URLs become native commands, other valid URLs load
 * in place. It hides the spinner once a page finishes.
 */
class OverlayWebViewClient extends WebViewClient {

    private final String LOG_PREFIX = "OverlayWebViewClient";

    private final Overlay mOverlay;
    private final HtmlOverlayViewController mHtmlOverlayViewController;

    private final ProgressBar mSpinner;
    private final String mMainFile;

    OverlayWebViewClient(Overlay overlay, HtmlOverlayViewController htmlOverlayViewController,
                         ProgressBar spinner, String mainFile) {
        this.mOverlay = overlay;
        this.mHtmlOverlayViewController = htmlOverlayViewController;
        this.mSpinner = spinner;
        this.mMainFile = mainFile;
    }

    /**
     * Detect clicks on links inside the Web View and parse them. If they are 360Dialog actions or
     * no valid url, they are not loaded. If they aren't either they are allowed to be loaded
     * in the WebView.
     *
     * @param view The WebView where the Overlay is loaded
     * @param url  URL of the resource to be loaded
     * @return if the URL should be open by the WebView. False if it should. True if it shouldn't.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Scheme scheme = SchemeParser.parseUrl(url);
        // Default is to block the load. It is cleared only for a valid URL that is not a d360 one.
        boolean result = true;
        // d360 URLs are never loaded by the WebView, including UNKNOWN commands, which are only
        // logged.
        if (scheme != null && scheme.isDialog()) {
            if (scheme.getCommandType() == Scheme.CommandType.CLOSE) {
                mHtmlOverlayViewController.closeOverlay(mOverlay);
            } else if (scheme.getCommandType() == Scheme.CommandType.ACTION) {
                // Notify the overlay was clicked so the interaction can be counted
                mHtmlOverlayViewController.onOverlayClicked(mOverlay);

                Action action = scheme.getAction();
                if (action != null) {
                    mHtmlOverlayViewController.onActionReceived(mOverlay, action.toString());
                } else {
                    // Create a default one with the overlay's tracking payload
                    Action emptyAction = new Action().setTrackingPayload(mOverlay.getTrackingPayload());
                    HashMap<String, String> extraFields = new HashMap<>();
                    extraFields.put("message", "The action in Overlay's scheme is invalid.");
                    mHtmlOverlayViewController.onActionFailed(emptyAction, extraFields);
                }

            } else if (scheme.getCommandType() == Scheme.CommandType.UNKNOWN) {
                D360Logger.w("[" + LOG_PREFIX + "#shouldOverrideUrlLoading()] Scheme is 360 Dialog's but the Command Type is UNKNOWN");
            }
        } else {
            D360Logger.w("[" + LOG_PREFIX + "#shouldOverrideUrlLoading()] Scheme is not 360 Dialog's " + url);
            if (!OverlayUtil.isUrlValid(url)) {
                D360Logger.w("[" + LOG_PREFIX + "#shouldOverrideUrlLoading()] The received string '" + url + "' is not a valid URL.");
            } else {
                // Only here does the WebView itself load the URL.
                result = false;
            }
        }
        return result;
    }

    /**
     * At the end of the loading of a document in the overlay, the loading spinner is stopped
     * and the Web View is finally displayed to the user.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs for every finished page load, not only the first one.
        mSpinner.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        D360Logger.d("[" + LOG_PREFIX + "#onPageFinished] Overlay is displayed.");
    }

    /***
     * Detect errors in the loading process and if they are related to the Overlay's main URL, closes the Overlay
     * @param view The WebView loading the overlay
     * @param request Request parameters for the Web Resource
     * @param errorResponse The error response
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // WebResourceRequest and WebResourceResponse methods need API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusCode = errorResponse.getStatusCode();
            String reason = errorResponse.getReasonPhrase();
            String requestUrl = "";
            if (request.getUrl() != null) {
                requestUrl = request.getUrl().toString();
            }
            String error = statusCode + " " + reason;
            if (mMainFile != null) {
                if (requestUrl.contentEquals(mMainFile) || requestUrl.contentEquals(mMainFile + "/")) {
                    D360Logger.e("[" + LOG_PREFIX + "#onReceivedHttpError] Main url '" + requestUrl + "' error: " + error);
                    error = requestUrl + " | " + error;
                    mHtmlOverlayViewController.onOverlayError(mOverlay, error);
                } else {
                    D360Logger.d("[" + LOG_PREFIX + "#onReceivedHttpError] Resource url '" + requestUrl + "' error: " + error);
                }
            }
        }
    }
}
