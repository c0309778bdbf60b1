package com.seltavio.beautycamera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.seltavio.ads.RecommendAdController;
import com.photobeautifying.bigheadsticker.R;

/**
 * Shows the saved photo with the recommended ads. Back reopens the editor on the same edit,
 * Home goes to the start screen.
 */
public class ResultPageActivity extends Activity implements View.OnClickListener {
    /** The saved image, from the intent's data. */
    Uri imageUri;
    /** The thumbnail of the saved image. */
    ImageView thumbnail;
    /** The preview mark over the thumbnail. */
    ImageView previewMark;

    private RecommendAdController recommendAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_page);
        // With no data the thumbnail stays empty, and both buttons still work.
        imageUri = getIntent().getData();
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        previewMark = (ImageView) findViewById(R.id.preview_mark);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(this);
        if (imageUri != null) {
            // The thumbnail is read on its own thread, so opening the page doesn't wait for the
            // decoding.
            new Thread(new ThumbnailLoader(this)).start();
        }
        recommendAds = new RecommendAdController(this);
        recommendAds.setupAds();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            goBack();
        } else if (v.getId() == R.id.home) {
            startActivity(new Intent(this, EntryActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back reopens the editor instead of returning to the previous screen. goBack finishes
        // this page itself.
        goBack();
    }

    /**
     * The extras carry the edit state, so the editor restores the same adjustments.
     */
    private void goBack() {
        Intent intent = new Intent(this, BeautyCameraActivity.class);
        // Marks the intent as a return from the result page.
        intent.setAction("com.seltavio.beautycamera.backfromresult");
        // Copies this intent's extras; unlike putExtras(Bundle) it takes an intent without any.
        intent.putExtras(getIntent());
        startActivity(intent);
        // Finished, so going back and forth doesn't stack result pages.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Created in onCreate, so it is always set by the time the screen is destroyed.
        recommendAds.destroy();
        super.onDestroy();
    }
}
