/*
 * Hides the shared activity's banner container and clears isShowBanner, so a later ad load will
 * not show it again.
 */
package com.misaza.strategy.granny.towerdefense;

import android.view.View;

final class HideBannerRunnable implements Runnable{

    @Override
    public void run() {        
       UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.GONE);
       UnityPlayerActivity.sPlayerActivity.isShowBanner = false;
    }
}
