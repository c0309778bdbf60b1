package com.seltavio.beautycamera;

import android.app.Activity;
import android.os.Bundle;

import com.seltavio.ads.BannerAdController;

/**
 * Gives every screen its banner in the R.id.ad container: placements are set in initAds, the ad
 * is checked on each resume and released when the screen goes away.
 */
public class BaseActivity extends Activity {
    protected boolean testMode = false;
    protected BannerAdController adManager;

    /**
     * An empty hook that onCreate calls once adManager exists. Subclasses set their placements
     * here.
     */
    public void initAds() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new BannerAdController(this);
        initAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so a banner lost while away is
        // checked again.
        adManager.checkAd();
    }

    @Override
    protected void onDestroy() {
        adManager.reset();
        super.onDestroy();
    }
}
