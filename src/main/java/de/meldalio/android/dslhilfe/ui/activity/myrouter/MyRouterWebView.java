package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.webview_layout)
public class MyRouterWebView extends HybridBaseActivity {

    @ViewById(R.id.webview)
    WebView webView;

    /**
     * Defaults to the shared singleton; start() reads the current router from it at load time.
     */
    public RouterProvider routerProvider = RouterProvider.INSTANCE;
    boolean loggedIn = false;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @AfterViews
    protected void start() {
        super.start();
        // The transport switch comes before loading, which happens only at the end of start().
        InternetAccessUtils.getInstance().changeTransportTypeToWifi();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://" + routerProvider.getRouter().getIPAddress());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Loads the given URL once, after the first page has finished loading
    private void setLoginUrl(final String customLoginUrl) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The flag lets only the first finished page trigger the extra load; without it,
                // loading customLoginUrl would fire onPageFinished again and loop.
                if (!loggedIn) {
                    loggedIn = true;
                    webView.loadUrl(customLoginUrl);
                }
            }
        });
    }
}
