// Stand-in for Tealium's WebViewLoadedListener (not served by Maven Central).
package com.tealium.internal.listeners;

import android.webkit.WebView;

public interface WebViewLoadedListener extends EventListener {

    void onWebViewLoad(WebView webView, boolean successful);
}
