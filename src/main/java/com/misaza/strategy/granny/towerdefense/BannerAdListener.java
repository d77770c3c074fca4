/*
 * Reacts to banner ad events for the Unity activity. Load and failure events act only while the
 * shared activity exists, has a banner container and still wants a banner. A load shows the
 * container and its background and notifies UnityAdBridge. A failure hides both, clears the wanted
 * flag and sends HideBanner to the PaymentController Unity object. Impressions are always
 * forwarded to UnityAdBridge, and the other events only call the base class.
 */
package com.misaza.strategy.granny.towerdefense;

import android.util.Log;
import android.view.View;

import com.misaza.strategy.granny.towerdefense.adbridge.UnityAdBridge;
import com.google.android.gms.ads.AdListener;
import com.unity3d.player.UnityPlayer;

class BannerAdListener extends AdListener {

    /**
     * The runnable that created this listener, used to reach its activity's banner background
     * view.
     */
    final ShowBannerRunnable activity;

    BannerAdListener(ShowBannerRunnable activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        if(UnityPlayerActivity.sPlayerActivity !=null) {
            if(UnityPlayerActivity.sPlayerActivity.mBannerContainer!=null &&
                    UnityPlayerActivity.sPlayerActivity.isShowBanner) {
                UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.GONE);
                // Clearing isShowBanner here means a later onAdLoaded will not show the container
                // again until something sets the flag.
                UnityPlayerActivity.sPlayerActivity.isShowBanner = false;
                UnityPlayer.UnitySendMessage("PaymentController", "HideBanner", "");
                
                activity.activity.mBannerBg.setVisibility(View.GONE);
                Log.e("zf_bug", "banner onAdFailedToLoad 222 " );
            }
        }
        
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        UnityAdBridge.onBannerImpression(0);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if(UnityPlayerActivity.sPlayerActivity !=null) {
            if(UnityPlayerActivity.sPlayerActivity.mBannerContainer!=null &&
                    UnityPlayerActivity.sPlayerActivity.isShowBanner) {
                UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.VISIBLE);
                UnityAdBridge.onBannerLoaded(0);

                activity.activity.mBannerBg.setVisibility(View.VISIBLE);
                Log.e("zf_bug", "banner onAdLoaded 111 " );
            }


        }

    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
