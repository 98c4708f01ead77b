/*
 * Shows the user's saved creations as tabs, one for each non-empty square, portrait or landscape
 * folder under the app's external files directory. onCreate locks the screen to portrait, wires
 * the back and see-all buttons, and then calls viewPager(). viewPager() builds the tabs, restores
 * the last tab from the static Utils.tabPos, and either shows the pager and starts the ads SDK or
 * shows the empty-state layout. A banner is created only after SDK initialization completes. The
 * lifecycle overrides forward pause, resume and destroy to that banner when it exists.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.fragement.MyCrateLandscapeFrg;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.fragement.MyCratePortraitFrg;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.fragement.MyCrateSquareFrg;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;

import java.io.File;
import java.util.Arrays;

public class MyCreationTabFrameActivity extends FragmentActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    LinearLayout mainLayout;
    String[] folderFiles;
    LinearLayout dataLayout;
    RelativeLayout seeAllLayout;
    ImageView backButton;
    TextView titleText;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;


    //ads
    private FrameLayout adContainerView;private AdView adView;
    TextView adSpaceText;

    /**
     * Starting MainActivity before the default back handling means leaving this screen lands on
     * the home page, whatever sits below in the back stack. The in-screen back button routes
     * through here too.
     */
    @Override
    public void onBackPressed() {
        Intent homePage = new Intent(MyCreationTabFrameActivity.this, MainActivity.class);
        startActivity(homePage);
        super.onBackPressed();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tab_frame);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("My Creation");
        dataLayout = (LinearLayout) findViewById(R.id.data);
        seeAllLayout = findViewById(R.id.seeAllFrm);
        seeAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MyCreationTabFrameActivity.this,FestivalCetegoryActivity.class);
                startActivity(intent);
            }
        });

        // viewPager() toggles dataLayout's visibility, so dataLayout must already be looked up at
        // this point.
        viewPager();
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    @Override
    protected void onDestroy() {
        // adView stays null when there were no tabs or SDK initialization had not yet finished,
        // hence the guard. The same applies in onPause and onResume.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Adaptive banners take a width in dp, so pixels are divided by density. Example: an
     * unlaid-out container reports 0, so 1080 screen pixels at density 2.75 give (int) 392.7 = 392
     * dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    public void viewPager() {
        try {
            // Initializing the ViewPager Object
            viewPager = (ViewPager) findViewById(R.id.viewpager);

            // Initializing the ViewPagerAdapter
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

            // Add Fragments to adapter one by one Order of fragments added
            // is important. It will be
            // used as page number next

            folderFiles = null;
            // The directory name starts with a dot after the slash. String.valueOf turns the
            // returned File into its path so a new File can list the folder's entries.
            folderFiles = new File(String.valueOf(getApplicationContext().getExternalFilesDir("/." + getResources().getString(R.string.app_name) + "/square"))).list();

            // Tabs are added in square, portrait, landscape order, skipping empty folders. A tab's
            // index therefore depends on which folders currently hold files.
            if (folderFiles.length > 0) {
                viewPagerAdapter.add(new MyCrateSquareFrg(), "Square");
            }
            folderFiles = null;
            folderFiles = new File(String.valueOf(getApplicationContext().getExternalFilesDir("/." + getResources().getString(R.string.app_name) + "/portrait"))).list();

            if (folderFiles.length > 0) {
                viewPagerAdapter.add(new MyCratePortraitFrg(), "Portrait");
            }
            folderFiles = null;
            folderFiles = new File(String.valueOf(getApplicationContext().getExternalFilesDir("/." + getResources().getString(R.string.app_name) + "/landscape"))).list();

            if (folderFiles.length > 0) {
                viewPagerAdapter.add(new MyCrateLandscapeFrg(), "Landscape");
            }


            // Adding adapter to pager
            viewPager.setAdapter(viewPagerAdapter);
            // Utils.tabPos is static and survives across visits. It indexes the filtered tab list,
            // so if an earlier folder becomes empty the same index opens a different orientation.
            // ViewPager clamps an index past the last tab.
            viewPager.setCurrentItem(Utils.tabPos);
            // Initiall izing the tab layout and linking the viewpager with it
            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled reports the page at the left edge of the scroll. During a
                    // swipe from tab 0 toward tab 1 it stays 0 until the scroll settles on 1, so
                    // the last settled tab is what gets saved.
                    Utils.tabPos = position;
                }

                @Override
                public void onPageSelected(int position) {

                }
            });
            if (viewPagerAdapter.getCount() >0){
                dataLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                // Ads are initialized only when there is at least one tab. loadAds runs from the
                // completion callback, so no banner exists before initialization finishes.
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        loadAds();
                    }
                });
                RequestConfiguration requestConfiguration
                        = new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("C91C1F98723FABC6D3F05AE817BD1641", "9B832EA87537B32436E1E7E019D09B7F"))
                        .build();
                // The request configuration is applied right after initialize is requested, ahead
                // of any ad request made from the completion callback.
                MobileAds.setRequestConfiguration(requestConfiguration);
            }
            else {
                dataLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Only delegates, so ad setup has a single entry point from the initialization callback.
     */
    private void loadAds() {
        // Load an ad into the banner AdView.

        loadBanner();
    }
    private void loadBanner() {
        // Create an ad request.
        adContainerView = findViewById(R.id.ad_view_container);


        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.ad_ban02));
        // getAdSize reads adContainerView's width, so the container must be looked up before this
        // call.
        adView.setAdSize(getAdSize());

        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);



        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


        // adSpaceText is placeholder text in the banner area. It is hidden once an ad either loads
        // or fails, so it never remains beside a finished request.
        adSpaceText = (TextView)findViewById(R.id.adSpace);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The listener is attached after loadAd was called. Only the failed and loaded callbacks
        // add behaviour; the others just defer to AdListener.
        adView.setAdListener(new AdListener(){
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
                adSpaceText.setVisibility(View.GONE);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adSpaceText.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }
}
