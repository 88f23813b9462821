// Replacement for AgentWeb's WebCreator: gives the AgentWeb's WebView.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {

    WebView getWebView();
}
