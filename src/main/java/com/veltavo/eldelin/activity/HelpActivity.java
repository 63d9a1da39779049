/*
 * Shows the upgrade layout with linkified text and an up button that finishes the activity. Three
 * buttons are wired to click listeners for getting the upgrade, following and more apps.
 */
package com.veltavo.eldelin.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import eldelin.ProVersionChecker;
import com.veltavo.eldelin.R;

public class HelpActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.upgrade);
        
        TextView pro = findViewById(R.id.webLink);
        Linkify.addLinks(pro, Linkify.ALL);
        
		ActionBar bar = getActionBar();
	    bar.setDisplayHomeAsUpEnabled(true);
        
	    Button getPro = findViewById(R.id.getPro);
        int state = ProVersionChecker.getLicenseState(this);
        // Three cases by license state: 4 hides the upgrade button, 1 gives it a click listener,
        // and any other state leaves it visible with no listener.
        if (state == 4) {
        	getPro.setVisibility(View.GONE);
        } else if (state == 1) {
        	getPro.setOnClickListener(new GetProClickListener(this));
        }
        
        Button follow = findViewById(R.id.follow);
        follow.setOnClickListener(new FollowClickListener(this));
        
        Button moreApps = findViewById(R.id.getMoreApps);
        moreApps.setOnClickListener(new MoreAppsClickListener(this));
    }
    
	/**
	 * Home closes this activity and returns to whatever launched it; other items get the default
	 * handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
