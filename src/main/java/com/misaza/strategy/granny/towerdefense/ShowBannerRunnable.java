/*
 * Shows the activity's banner area and loads an ad into it. The first run builds a standard-size
 * AdView for the activity's banner placement, attaches a BannerAdListener, adds the view to the
 * container and pins it to the bottom centre. Later runs reuse the existing view and only request
 * a new ad.
 */
package com.misaza.strategy.granny.towerdefense;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class ShowBannerRunnable implements Runnable {

    final UnityPlayerActivity activity;

    ShowBannerRunnable(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mBannerContainer.setVisibility(View.VISIBLE);
        // The background stays hidden until BannerAdListener sees a successful load.
        activity.mBannerBg.setVisibility(View.GONE);
        if(activity.mAdview == null) {
            String placementId = activity.getBannerPlacement();
            Log.e("zf_bug", "getBannerPlacment placementId:" + placementId);
            // With no placement, the container stays visible but no AdView is created, so the next
            // run tries again.
            if(TextUtils.isEmpty(placementId)) {
                return;
            }
            activity.mAdview = new AdView(activity.getApplicationContext());
            activity.mAdview.setAdSize(AdSize.BANNER);
            activity.mAdview.setAdUnitId(placementId);

            AdRequest adRequest = new AdRequest.Builder().build();
            activity.mAdview.setAdListener(new BannerAdListener(this));
            activity.mAdview.loadAd(adRequest);
            activity.mBannerContainer.addView(activity.mAdview);

            // The layout params are read after addView, so they are the ones the container
            // assigned, and the cast expects that container to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.mAdview.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            activity.mAdview.setLayoutParams(layoutParams);
        }else{
            activity.mAdview.loadAd(new AdRequest.Builder().build());
        }
    }
}
