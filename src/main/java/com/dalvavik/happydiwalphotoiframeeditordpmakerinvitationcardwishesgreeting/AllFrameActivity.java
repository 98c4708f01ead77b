/*
 * Shows a portrait, two-column grid of frame images from one asset folder, and an adaptive banner
 * ad at the bottom. onCreate lists the folder named by Utils.categoryName, builds a relative path
 * for each entry and gives the paths to a LandscapeFrameAdapter. Ad setup is asynchronous: once
 * the MobileAds initialization callback fires, the banner is created, sized and requested, and the
 * lifecycle methods then pause, resume or destroy it. Going back, from the system button or the
 * on-screen button, opens FestivalCetegoryActivity.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;

import java.io.IOException;
import java.util.Arrays;

public class AllFrameActivity extends Activity {
    LinearLayout mainLayout;
    RecyclerView recyclerView;
    TextView titleView;
    String[] assetNames;
    ImageView backButton;
    private AssetManager assetManager;
    LandscapeFrameAdapter frameAdapter;
    String[] framePaths;
    private FrameLayout adContainerView;
    private AdView adView;
    TextView adSpaceView;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /**
     * Called from the MobileAds initialization callback, so the banner is only built after the SDK
     * reports that it is ready.
     */
    static void onAdsInitialized(AllFrameActivity allFrameActivity) {
        allFrameActivity.loadAds();
    }

    /**
     * Converts the available width from pixels to dp, because the adaptive size API takes dp.
     * Before layout the container width is 0, so the full screen width is used instead: for
     * example, 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float width = this.adContainerView.getWidth();
        if (width == 0.0f) {
            width = displayMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / density));
    }

    /**
     * The adSpace placeholder is hidden both when the ad loads and when it fails, so it is visible
     * only while the request is pending.
     */
    private void loadAds() {
        loadBanner();
        this.adSpaceView = (TextView) findViewById(R.id.adSpace);
        this.adContainerView.removeAllViews();
        this.adContainerView.addView(this.adView);
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AllFrameActivity.this.adSpaceView.setVisibility(View.GONE);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AllFrameActivity.this.adSpaceView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * The container must be found before getAdSize runs, because getAdSize reads the container's
     * width.
     */
    private void loadBanner() {
        this.adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getResources().getString(R.string.ad_ban02));
        this.adView.setAdSize(getAdSize());
        this.adContainerView.removeAllViews();
        this.adContainerView.addView(this.adView);
        this.adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // Starts the category screen first, then lets super finish this activity.
        startActivity(new Intent(this, FestivalCetegoryActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_potrate_frame);
        // The two-column grid below is laid out for portrait only.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        this.preferencesEditor = this.preferences.edit();
        // Initialization completes later, so adView stays null until the callback has run.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AllFrameActivity.onAdsInitialized(AllFrameActivity.this);
            }
        });
        // Requests from the listed device IDs are served as test ads.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("C91C1F98723FABC6D3F05AE817BD1641", "9B832EA87537B32436E1E7E019D09B7F")).build());
        this.assetManager = getAssets();
        try {
            // Each entry becomes "folder/name": if the folder were "x" and an entry "1.png", the
            // path would be "x/1.png". If listing throws, framePaths is never assigned.
            this.assetNames = this.assetManager.list(Utils.categoryName);
            this.framePaths = new String[this.assetNames.length];
            for (int i = 0; i < this.assetNames.length; i++) {
                this.framePaths[i] = Utils.categoryName + "/" + this.assetNames[i];
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        this.recyclerView = (RecyclerView) findViewById(R.id.recylerView);
        // Two vertical columns; the staggered layout lets items of different heights pack without
        // gaps.
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        this.recyclerView.setHasFixedSize(true);
        this.frameAdapter = new LandscapeFrameAdapter(this, this.framePaths, "frm");
        this.recyclerView.setAdapter(this.frameAdapter);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses onBackPressed so the on-screen button and the system back button behave
                // the same.
                AllFrameActivity.this.onBackPressed();
            }
        });
        this.titleView = (TextView) findViewById(R.id.title);
        this.titleView.setText("Select Festival Frame");
    }

    @Override
    protected void onDestroy() {
        // The null check covers leaving the screen before MobileAds initialization has created the
        // banner.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the ad before the activity pauses.
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the ad only after super.onResume, the reverse of the order used in onPause.
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }
}
