/*
 * Sets up a ViewPager with three fragments in a fixed order and ties a TabLayout to it. Tab titles
 * come from the adapter's labels, and tapping a tab switches the page. The on-screen back button
 * goes through the same path as system back.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.MainActivity;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.R;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.ViewPagerAdapter;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.frg.ImagesFragment;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.frg.SavedStatusFragment;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.frg.VideosFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The status saver screen: Images, Videos and Saved tabs.
 */
public class StatusSaverActivity extends FragmentActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    public void onBackPressed() {
        // Back always lands on the home screen, as on the app's other screens.
        startActivity(new Intent(this, MainActivity.class));
        // Home is started before super finishes this screen, so the user lands on a new home
        // screen rather than on whatever screen lies beneath this one.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_saver);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The add order fixes the tab order: Images at 0, Videos at 1 and Saved at 2.
        viewPagerAdapter.add(new ImagesFragment(), "Images");
        viewPagerAdapter.add(new VideosFragment(), "Videos");
        viewPagerAdapter.add(new SavedStatusFragment(), "Saved");
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // This must come after setAdapter, because setupWithViewPager reads the adapter's page
        // titles to build the tabs.
        tabLayout.setupWithViewPager(viewPager);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
