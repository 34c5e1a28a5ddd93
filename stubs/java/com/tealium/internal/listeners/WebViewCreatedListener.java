// Stand-in for Tealium's WebViewCreatedListener (not served by Maven Central).
package com.tealium.internal.listeners;

import android.webkit.WebView;

public interface WebViewCreatedListener extends EventListener {

    void onWebViewCreated(WebView webView);
}
