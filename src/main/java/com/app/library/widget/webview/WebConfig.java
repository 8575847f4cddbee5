package com.app.library.widget.webview;

/**
 * Loads a value into an XWebView: an http(s) URL as a page, anything else as HTML.
 */
public class WebConfig {

    public static void loadUrl(XWebView webView, String value) {
        if (value == null) {
            return;
        }
        if (value.matches("(?i)https?://\\S+")) {
            webView.loadUrl(value);
        } else {
            webView.loadDataWithBaseURL(null, value, "text/html", "utf-8", null);
        }
    }
}
