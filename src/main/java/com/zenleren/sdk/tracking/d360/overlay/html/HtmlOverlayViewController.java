/*
 * Drives an HTML overlay shown inside a D360OverlayActivity: on open it styles the close button,
 * configures the activity's WebView and loads either preloaded HTML or the remote URL, then
 * notifies the optional in-app delegate and reports the opening. Close clicks, back presses,
 * errors and actions coming back from the page through OverlayWebViewClient each notify the
 * delegate when one is set and report to the OverlayController. The activity, WebView and spinner
 * are stored only by onOverlayOpened, so closeOverlay and onActionReceived rely on it having run
 * first.
 */
package com.zenleren.sdk.tracking.d360.overlay.html;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.zenleren.sdk.D360InAppService;
import com.zenleren.sdk.R;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.inapp.InAppController;
import com.zenleren.sdk.tracking.d360.inapp.OverlayInAppMessage;
import com.zenleren.sdk.tracking.d360.overlay.D360OverlayActivity;
import com.zenleren.sdk.tracking.d360.overlay.OverlayController;
import com.zenleren.sdk.tracking.d360.overlay.OverlayViewController;
import com.zenleren.sdk.tracking.d360.overlay.models.Overlay;
import com.zenleren.sdk.tracking.d360.overlay.models.OverlayDefinitionHtml;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;

public class HtmlOverlayViewController implements OverlayViewController {

    private final String LOG_PREFIX = "HtmlOverlayViewCtrl";

    private final InAppController mInAppController;
    private final OverlayController mOverlayController;

    /**
     * Null until a successful open and again after onOverlayClosed; stays unset when the overlay
     * had no URL or id.
     */
    private WebView mWebView;
    /**
     * Not cleared on close, so later finish calls still reach the activity.
     */
    private D360OverlayActivity mOverlayActivity;
    /**
     * Handed to the WebView client, which hides it once a page finishes loading.
     */
    private ProgressBar mSpinner;

    public HtmlOverlayViewController(InAppController inAppController, OverlayController overlayController) {
        this.mInAppController = inAppController;
        this.mOverlayController = overlayController;
    }

    @Override
    public void onOverlayOpened(D360OverlayActivity overlayActivity, final Overlay overlay) {
        this.mOverlayActivity = overlayActivity;

        // Show the spinner while loading taking place
        mSpinner = (ProgressBar) mOverlayActivity.findViewById(R.id.spinner);
        mSpinner.setVisibility(View.VISIBLE);

        // The fullscreen flag is applied before any content is loaded, so the page is laid out in
        // the final window size.
        if (overlay.isFullscreen()) {
            mOverlayActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        OverlayDefinitionHtml definition = (OverlayDefinitionHtml) overlay.getDefinition();
        String url = definition.getUrl();
        String overlayId = overlay.getId();
        // Both the URL and the id must be non-empty. Otherwise the error is reported and the
        // activity finished. The delegate notification and the opened report below run only when
        // both are present.
        if (url != null && !url.isEmpty() && overlayId != null && !overlayId.isEmpty()) {
            // The URL is also given to the WebView client as the main page whose HTTP errors close
            // the overlay; mWebView must be assigned here because loadHtml and loadUrl use it.
            mWebView = getWebViewWithSettings(overlay, mOverlayActivity, url);
            // Relies on mOverlayActivity having been stored above, since it reads resources
            // through it.
            setUpCloseButton(overlay, definition, mOverlayActivity);

            // Preloaded HTML is loaded with the overlay URL as its base URL, so relative links and
            // resources in the page resolve against that address.
            if (overlay.hasPreloadedDefinition()) {
                D360Logger.d("[" + LOG_PREFIX + "#onInAppMessageOpened()] Load preloaded HTML");
                loadHtml(definition.getPreloadedOverlay(), url);
            } else {
                D360Logger.d("[" + LOG_PREFIX + "#onInAppMessageOpened()] Load overlay with id: " + overlayId + ", url: " + url);
                loadUrl(url);
            }
        } else {
            mOverlayController.reportOverlayError(overlay, "[" + LOG_PREFIX + "#onInAppMessageOpened()] Overlay not opened: the overlay object has no Url or no Id.");
            mOverlayActivity.finish();
            return;
        }

        if (mInAppController.getInAppDelegate() != null) {
            OverlayInAppMessage overlayInAppMessage = OverlayInAppMessage.fromOverlay(overlay);
            mInAppController.getInAppDelegate().onInAppMessageOpened(overlayInAppMessage);
        }

        // Reported as soon as loading starts, not when the page finishes rendering.
        mOverlayController.reportOverlayOpened(overlay);
    }

    /**
     * LIGHT style gets the black icon and light selector; any other style, including null, gets
     * the white icon and dark selector. The two-argument getDrawable that takes a theme exists
     * only from API 21, so older devices use the single-argument calls.
     */
    private void setUpCloseButton(final Overlay overlay, OverlayDefinitionHtml html, D360OverlayActivity overlayActivity) {
        final ImageButton closeButton = (ImageButton) overlayActivity.findViewById(R.id.closeButton);
        Overlay.Style overlayStyle = html.getStyle();
        Resources resources = mOverlayActivity.getApplicationContext().getResources();
        if (overlayStyle == Overlay.Style.LIGHT) {
            closeButton.setImageResource(R.drawable.ic_close_black_24dp);
            if (Build.VERSION.SDK_INT >= 21) {
                closeButton.setBackground(resources.getDrawable(R.drawable.close_button_light_selector, null));
            } else {
                closeButton.setBackgroundDrawable(resources.getDrawable(R.drawable.close_button_light_selector));
            }
        } else {
            closeButton.setImageResource(R.drawable.ic_close_white_24dp);
            if (Build.VERSION.SDK_INT >= 21) {
                closeButton.setBackground(resources.getDrawable(R.drawable.close_button_dark_selector, null));
            } else {
                closeButton.setBackgroundDrawable(resources.getDrawable(R.drawable.close_button_dark_selector));
            }
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeOverlay(overlay);
            }
        });
    }

    @Override
    public void onOverlayClosed(D360OverlayActivity overlayActivity, Overlay overlay) {
        // Stops any pending load and drops the reference; closing is reported to the controller by
        // closeOverlay or onOverlayBackPressed, not here.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView = null;
        }
    }

    @Override
    public void onOverlayBackPressed(Overlay overlay) {
        // Back press reports the same USER_CLOSED reason as the close button, but does not finish
        // the activity itself.
        if (mInAppController.getInAppDelegate() != null) {
            OverlayInAppMessage overlayInAppMessage = OverlayInAppMessage.fromOverlay(overlay);
            mInAppController.getInAppDelegate().onInAppMessageDismissed(overlayInAppMessage, D360InAppService.DismissReason.USER_CLOSED);
        }

        mOverlayController.reportOverlayClosed(overlay);
    }

    @Override
    public void onOverlayClicked(Overlay overlay) {
        mOverlayController.reportOverlayCLicked(overlay);
    }

    @Override
    public void onOverlayError(Overlay overlay, String errorMessage) {
        // Order is delegate, finish, report. The null check keeps this usable before
        // onOverlayOpened has stored an activity.
        if (mInAppController.getInAppDelegate() != null) {
            OverlayInAppMessage overlayInAppMessage = OverlayInAppMessage.fromOverlay(overlay);
            mInAppController.getInAppDelegate().onInAppMessageError(overlayInAppMessage, errorMessage);
        }

        if (mOverlayActivity != null) {
            mOverlayActivity.finish();
        }

        mOverlayController.reportOverlayError(overlay, errorMessage);
    }

    /**
     * Closes the Overlay by finishing the View Controller activity. The InApp delegate, if present,
     * will be notified with a USER_CLOSED dismiss reason
     *
     * @param overlay The Overlay being shown
     */
    void closeOverlay(Overlay overlay) {
        // The activity is finished before the close is reported to the controller.
        if (mInAppController.getInAppDelegate() != null) {
            OverlayInAppMessage overlayInAppMessage = OverlayInAppMessage.fromOverlay(overlay);
            mInAppController.getInAppDelegate().onInAppMessageDismissed(overlayInAppMessage, D360InAppService.DismissReason.USER_CLOSED);
        }

        mOverlayActivity.finish();

        mOverlayController.reportOverlayClosed(overlay);
    }

    /**
     * Notifies of an Action received for a Overlay. If an InApp delegate is present, shouldDismissInAppMessage will be called
     * to check if the Activity should be finished.
     *
     * @param overlay The Overlay being shown
     * @param action  The received action as a string
     */
    public void onActionReceived(Overlay overlay, String action) {
        // With a delegate, the overlay stays open when shouldDismissInAppMessage returns false;
        // when it returns true the activity is finished and the delegate then gets USER_ENGAGED.
        // Without a delegate the overlay is always dismissed.
        if (mInAppController.getInAppDelegate() != null) {
            OverlayInAppMessage overlayInAppMessage = OverlayInAppMessage.fromOverlay(overlay);
            if (mInAppController.getInAppDelegate().shouldDismissInAppMessage(overlayInAppMessage)) {
                mOverlayActivity.finish();
                mInAppController.getInAppDelegate().onInAppMessageDismissed(overlayInAppMessage, D360InAppService.DismissReason.USER_ENGAGED);
            }
        } else {
            // Dismiss the Overlay
            mOverlayActivity.finish();
        }

        // The action is forwarded whether or not the overlay was dismissed.
        mOverlayController.onActionReceived(action);
    }

    /**
     * Only forwards the failure; the overlay stays open.
     */
    void onActionFailed(Action action, HashMap<String, String> extraFields) {
        mOverlayController.onActionFailed(action, extraFields);
    }

    /**
     * Obtain the WebView of the activity, set up the WebView Client, get the settings of
     * the Web View and configure them.
     */
    private WebView getWebViewWithSettings(Overlay overlay, D360OverlayActivity activity, String htmlPage) {
        WebView webView = (WebView) activity.findViewById(R.id.overlayWebview);
        // A transparent background lets whatever lies behind the WebView show through empty areas
        // of the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Set-up the WebView Client
        webView.setWebViewClient(new OverlayWebViewClient(overlay, this, mSpinner, htmlPage));
        // Get the WebView settings and configure them
        WebSettings webSettings = webView.getSettings();
        // Scripts and DOM storage are enabled for the page; wide viewport with overview mode zooms
        // out a page laid out wider than the screen so that it fits the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        return webView;
    }

    private void loadHtml(String html, @Nullable String baseUrl) {
        // A null base URL makes the WebView use about:blank as the page origin; no history URL is
        // passed.
        mWebView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
    }

    private void loadUrl(String url)  {
        mWebView.loadUrl(url);
    }
}
