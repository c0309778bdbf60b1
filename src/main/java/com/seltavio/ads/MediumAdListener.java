/*
 * Handles load events for the medium-rectangle AdView that RecommendAdController creates. A failed
 * load is only logged. A successful load shows the "recommended" header, releases the controller's
 * native ads in ad style 1, and moves the AdView into the controller's medium-rectangle container.
 */
package com.seltavio.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.seltavio.recommend.RecommendConfig;
import com.photobeautifying.bigheadsticker.R;

final class MediumAdListener extends AdListener {

    final RecommendAdController owner;

    MediumAdListener(RecommendAdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        Log.e(RecommendAdController.TAG, "AdmobMediumLoadError=" + errorCode);
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();

        int style = RecommendConfig.getAdStyle(owner.activity);
        // In style 1 a native ad is shown beside the pending AdMob ad, and the loaded AdMob ad
        // then replaces it.
        if (style == 1) {
            owner.releaseNativeAds();
        }

        AdView adView = owner.adView;

        View textRecommended = owner.activity.findViewById(R.id.text_recommended_for_you);
        if (textRecommended != null) {
            textRecommended.setVisibility(View.VISIBLE);
        }

        if (owner.mediumRectContainer != null) {
            owner.mediumRectContainer.removeAllViews();
        }

        if (adView != null) {
            // A view can have only one parent, so it is detached first; this empties the whole old
            // parent, not only the AdView.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }

            owner.mediumRectContainer.addView(adView);

            // The cast holds because a view added to a LinearLayout without params gets
            // LinearLayout params.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)adView.getLayoutParams();
            params.leftMargin = 0;
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            adView.setLayoutParams(params);
        }
    }
}
