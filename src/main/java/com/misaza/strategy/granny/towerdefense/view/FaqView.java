package com.misaza.strategy.granny.towerdefense.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The FAQ page of the layout: loadUrl fills it, and the pages it links to open inside it.
 */
public class FaqView extends WebView {

    public FaqView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }
}
