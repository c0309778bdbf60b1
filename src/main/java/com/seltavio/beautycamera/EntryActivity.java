package com.seltavio.beautycamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seltavio.ads.InterstitialAdManager;
import com.seltavio.beautycamera.settings.AppState;
import com.photobeautifying.bigheadsticker.R;

/**
 * The start screen: Gallery picks a photo and opens the editor with it, Settings opens the
 * settings. Coming back from the editor shows the interstitial, or the ad screen when none loaded.
 */
public class EntryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The request code that onActivityResult checks the picker's answer against.
     */
    private static final int PICK_PHOTO = 1;

    private InterstitialAdManager interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entry);
        findViewById(R.id.gallery).setOnClickListener(this);
        findViewById(R.id.settings).setOnClickListener(this);
        interstitial = new InterstitialAdManager(this);
        // Loaded at start, so one may be ready when the user comes back from the editor.
        interstitial.loadInterstitial();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppState.backFromEditor) {
            // Cleared before anything shows, so each return from the editor gives at most one ad
            // and later resumes give none.
            AppState.backFromEditor = false;
            // false means no interstitial was ready, and the ad screen takes its place.
            if (!interstitial.showInterstitial()) {
                startActivity(new Intent(this, AdActivity.class));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gallery) {
            // Any image type, from any app that offers content. The answer comes back in
            // onActivityResult.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
        } else if (v.getId() == R.id.settings) {
            startActivity(new Intent(this, SettingActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor reads the picked photo from the "uri" extra.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Reached only with a picked Uri. A cancelled pick opens nothing.
            Intent intent = new Intent(this, BeautyCameraActivity.class);
            intent.putExtra("uri", data.getData());
            startActivity(intent);
        }
    }
}
