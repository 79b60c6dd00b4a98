/*
 * A WebChromeClient that mirrors a web view's loading progress in one ProgressBar; the bar is the
 * only state it keeps.
 */
package com.bridevan.mjmh.utils;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows a page's loading progress in a progress bar, hidden once the page has loaded.
 */
public class MyChormeClient extends WebChromeClient {

    private final ProgressBar progressBar;

    public MyChormeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Built without a bar, the client only does the base behaviour.
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(newProgress);
        // The bar shows again whenever progress is below 100, so a new page load brings it back.
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
