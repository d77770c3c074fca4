package com.misaza.strategy.granny.towerdefense.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The FAQ page of the layout: loadUrl fills it, and the pages it links to open inside it. While it shows it
 * has the focus; Back goes back in its pages or, with none left, hides it, so the keys reach Unity again.
 */
public class FaqView extends WebView {

    public FaqView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
        setFocusableInTouchMode(true);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (canGoBack()) {
                goBack();
            } else {
                setVisibility(GONE);
            }
        }
        return true;
    }
}
