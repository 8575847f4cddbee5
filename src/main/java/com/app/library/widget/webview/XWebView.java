/*
 * Sets a plain WebViewClient at construction, so links tapped in the page load in this view
 * instead of an outside browser.
 */
package com.app.library.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that opens links inside itself.
 */
public class XWebView extends WebView {

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }
}
