/*
 * Makes the shared activity's FAQ web view visible and loads one of two support pages: faqType 1
 * loads the title page and 2 loads the message page.
 */
package com.misaza.strategy.granny.towerdefense;

import android.view.View;

final class ShowFaqRunnable implements Runnable {

    final int faqType;

    ShowFaqRunnable(int faqType) {
        this.faqType = faqType;
    }

    @Override
    public void run() {

        UnityPlayerActivity.sPlayerActivity.mFaqView.setVisibility(View.VISIBLE);
        // Any other faqType shows the view without loading a new page.
        if (faqType == 1)
            UnityPlayerActivity.sPlayerActivity.mFaqView
                    .loadUrl("http://www.game-help.example/support/title");
        else if (faqType == 2)
            UnityPlayerActivity.sPlayerActivity.mFaqView
                    .loadUrl("http://www.game-help.example/support/message");
    }
}
