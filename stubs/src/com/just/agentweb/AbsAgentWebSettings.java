// Replacement for AgentWeb's AbsAgentWebSettings: default WebView settings plus a hook (bindAgentWebSupport) run when the AgentWeb is ready.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings {
    private WebSettings webSettings;

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        // Only JavaScript and DOM storage are switched on, while AgentWeb's own settings class
        // also sets cache, zoom and file-access defaults.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);
}
