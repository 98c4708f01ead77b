/*
 * Lists the category names from a string array. On a tap it stores the name in Utils.categoryName,
 * then lists the assets under it to choose the next screen. The list and the fragment container
 * share the screen and take turns being visible. The fragment back stack records which one is
 * showing, and onBackPressed uses its depth to swap them back. Both the next activity and
 * LandscapeFrg read the category from Utils rather than from an intent extra.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.fragement.LandscapeFrg;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;

import java.io.IOException;

/**
 * Lists the festival categories, the asset folders named in the categories array. A category
 * holding a landscape/ folder shows LandscapeFrg here; any other opens its frame grid.
 */
public class FestivalCetegoryActivity extends FragmentActivity {
    ListView categoryList;
    View landscapeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival_category);
        ((TextView) findViewById(R.id.title)).setText("Select Festival");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        landscapeContainer = findViewById(R.id.landscapeContainer);
        // Declared final so the click listener can index it by the tapped position.
        final String[] categories = getResources().getStringArray(R.array.categories);
        categoryList = (ListView) findViewById(R.id.categoryList);
        categoryList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, categories));
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utils.categoryName = categories[position];
                try {
                    // An empty listing falls through to the frame grid. A listing that throws is
                    // logged and does the same.
                    if (getAssets().list(Utils.categoryName + "/landscape").length > 0) {
                        categoryList.setVisibility(View.GONE);
                        landscapeContainer.setVisibility(View.VISIBLE);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.landscapeContainer, new LandscapeFrg())
                                .addToBackStack(null).commit();
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(FestivalCetegoryActivity.this, AllFrameActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back from the landscape frames returns to the list; from the list it leads home.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // The fragment is removed at once, then the list is shown again; this activity stays
            // open.
            getSupportFragmentManager().popBackStackImmediate();
            landscapeContainer.setVisibility(View.GONE);
            categoryList.setVisibility(View.VISIBLE);
            return;
        }
        // With nothing on the stack, MainActivity is started and then this activity finishes.
        startActivity(new Intent(this, MainActivity.class));
        super.onBackPressed();
    }
}
