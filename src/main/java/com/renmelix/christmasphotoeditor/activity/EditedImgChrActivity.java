/*
 * Shows a full-screen preview of the finished image with an adaptive banner ad underneath. It
 * reads the static EditorChrActivity.finalBitmap, so that field must already be set by the time
 * this screen opens. The back icon and up navigation both go through the back dispatcher, so they
 * behave the same as the system back button.
 */
package com.renmelix.christmasphotoeditor.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renmelix.christmasphotoeditor.R;

import unnamed.AdLoadRequest;
import unnamed.AdsInitListener;
import unnamed.AdsInitStatus;
import unnamed.AdsInitializer;
import unnamed.BannerAdView;
import unnamed.BannerSize;

public class EditedImgChrActivity extends AppCompatActivity {
    public ImageView backImageView;
    public ImageView previewImageView;
    public FrameLayout adContainer;
    public BannerAdView bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview_image);

        // The completion callback is empty; the banner request below is made without waiting for
        // it.
        AdsInitializer.initialize(this, new AdsInitListener() {
            @Override
            public void onInitComplete(AdsInitStatus initializationStatus) {
            }
        });
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        bannerAd = new BannerAdView(EditedImgChrActivity.this);
        bannerAd.setAdUnitId(getString(R.string.ads_mob_banner));
        adContainer.addView(bannerAd);

        AdLoadRequest.Builder adRequestBuilder = new AdLoadRequest.Builder();
        adRequestBuilder.requestParams.testDeviceIds.add("YOUR_TEST_DEVICE_ID");
        AdLoadRequest adRequest = new AdLoadRequest(adRequestBuilder);
        Display adDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        adDisplay.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the display width from pixels to dp for the adaptive banner. For example, 1440
        // px at density 3.5 gives 411 dp.
        int adWidth = (int) (widthPixels / density);
        BannerSize adSize = BannerSize.adaptiveForWidth(EditedImgChrActivity.this, adWidth);
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);

        backImageView = (ImageView) findViewById(R.id.ic_back);
        previewImageView = (ImageView) findViewById(R.id.previewImg);
        // Shows the bitmap stored in the static field of the editor screen. If that field is null,
        // the image view is left empty.
        previewImageView.setImageBitmap(EditorChrActivity.finalBitmap);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the back icon through the same handler as up navigation.
                onSupportNavigateUp();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hands off to the back dispatcher, so any registered back callbacks run before the
        // default back action. Returning true marks the up navigation as handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
