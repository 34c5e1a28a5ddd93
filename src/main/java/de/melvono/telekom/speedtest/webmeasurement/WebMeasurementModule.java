package de.melvono.telekom.speedtest.webmeasurement;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads the sites of a list one after another in a WebView and reports how long each took until
 * the page was finished. Must be used on the main thread.
 */
public class WebMeasurementModule {

    private static final String TAG = "WebMeasurementModule";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private String[] urlList;
    private int timeOut;
    private WebListener webListener;
    private int currentIndex;
    private long loadingStart;
    private boolean cancelled = false;
    private boolean loading = false;
    private final Runnable timeoutRunnable = () -> finishCurrent(-1);

    /**
     * @param currentView a view of the screen, whose context the WebView is created with
     * @param timeOut     ms each site may take
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void measureLoadingTime(View currentView, String[] urlList, int timeOut, WebListener webListener) {
        this.urlList = urlList;
        this.timeOut = timeOut;
        this.webListener = webListener;
        this.currentIndex = 0;
        this.cancelled = false;

        webView = new WebView(currentView.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                finishCurrent(System.currentTimeMillis() - loadingStart);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the page itself counts, not of one of its resources.
                if (request.isForMainFrame()) {
                    finishCurrent(-1);
                }
            }
        });
        loadCurrent();
    }

    private void loadCurrent() {
        if (cancelled) {
            return;
        }
        if (urlList == null || currentIndex >= urlList.length) {
            if (webListener != null) {
                webListener.onComplete();
            }
            return;
        }
        loadingStart = System.currentTimeMillis();
        loading = true;
        handler.postDelayed(timeoutRunnable, timeOut);
        webView.loadUrl(urlList[currentIndex]);
    }

    private void finishCurrent(long loadingTime) {
        // A page reports finished once per load; later calls for the same site are ignored.
        if (cancelled || !loading || urlList == null || currentIndex >= urlList.length) {
            return;
        }
        loading = false;
        handler.removeCallbacks(timeoutRunnable);
        String url = urlList[currentIndex];
        Log.d(TAG, "Loading time of " + url + ": " + loadingTime + " ms");
        if (loadingTime < 0) {
            webView.stopLoading();
        }
        if (webListener != null) {
            webListener.onWebSiteLoaded(url, loadingTime);
        }
        currentIndex++;
        handler.post(this::loadCurrent);
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
