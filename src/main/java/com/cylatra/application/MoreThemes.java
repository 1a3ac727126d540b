/*
 * Shows a screen of three cards, each tied to a package name. Tapping a card logs an analytics
 * event named after that package and opens its store listing through Util.openMarketApp. The
 * toolbar serves as the action bar with an up arrow, and both up navigation and the home menu item
 * leave the screen.
 */
package com.cylatra.application;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.cylatra.template.R;

public class MoreThemes extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_themes);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null, so the up arrow is only set up when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Get the custom views
        CardView cardview1 = ((CardView)findViewById(R.id.card_view));
        cardview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action carries the package name and the label is empty, so reports tell the
                // cards apart by action alone.
                AnalyticsExceptionApplication.track("More Themes", "jojosiwa.mattybrap.wallpapers", "");
                Util.openMarketApp(getBaseContext(), "jojosiwa.mattybrap.wallpapers");
            }
        });

        CardView cardview2 = ((CardView)findViewById(R.id.card_view2));
        cardview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsExceptionApplication.track("More Themes", "pops.brovssis.jojosiwa.mattybraps.wallpapers", "");
                Util.openMarketApp(getBaseContext(), "pops.brovssis.jojosiwa.mattybraps.wallpapers");
            }
        });

        CardView cardview3 = ((CardView)findViewById(R.id.card_view3));
        cardview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsExceptionApplication.track("More Themes", "pops.jojosiwa.wallpapers", "");
                Util.openMarketApp(getBaseContext(), "pops.jojosiwa.wallpapers");
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar up arrow like Back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Home is the up arrow's menu id and finishes the activity directly, while other items
            // fall through to the default handling.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
