/*
 * Web screen that loads the URL from the URL_TO_LOAD extra with JavaScript, DOM storage and zoom
 * turned on, and keeps link navigation inside the WebView. The ENABLE_BACK extra decides two
 * things: whether the back button is shown, and whether a back press leaves normally or opens the
 * main-menu prompt.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * generic web view that loads the url passed as extra
 */
@EActivity(R.layout.webview_layout)
public class BaseWebView extends HybridBaseActivity {

    public static final String ENABLE_BACK = "ENABLE_BACK";
    public static final String URL_TO_LOAD = "URL_TO_LOAD";

    @ViewById(R.id.webview)
    WebView webView;
    @Extra(URL_TO_LOAD)
    protected String urlToLoad;
    @Extra(ENABLE_BACK)
    protected boolean enableBack = false;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @AfterViews
    protected void start() {
        super.start();

        if (!enableBack) {
            removeBackButton();
        }

        // Asks InternetAccessUtils to change the transport type to Wi-Fi before the page load
        // starts.
        InternetAccessUtils.getInstance().changeTransportTypeToWifi();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // A null urlToLoad reaches loadUrl as it is, since start does not check the extra.
        webView.loadUrl(urlToLoad);
    }

    @Override
    public void onBackPressed() {
        if (enableBack) {
            super.onBackPressed();
        } else {
            askGotoMainMenu();
        }
    }
}
