/*
 * Hosts a two-tab screen: a ViewPager whose pages come from TabsPagerAdapter, mirrored by
 * action-bar tabs, with a banner ad added to the layout's linearLayout. onCreate wires the sync in
 * both directions. Choosing a tab calls onTabSelected, which moves the pager. Selecting a page
 * goes through ActionBarPageListener, which selects the matching tab. The ad view is created in
 * onCreate, then paused, resumed and destroyed with the activity, and EasyTracker is told of each
 * start and stop.
 */
package ndt.mobile.android.smsbackup.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import ndt.mobile.android.smsbackup.R;
import ndt.mobile.android.smsbackup.backup.TabsPagerAdapter;

@SuppressLint("NewApi")
public class MainAcitivity extends FragmentActivity implements ActionBar.TabListener {
	
	TabsPagerAdapter pagerAdapter;
	private ViewPager pager;
	private AdView adView;

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		// FragmentActivity routes a fragment's own request back to that live fragment.
		super.onActivityResult(requestCode, resultCode, data);
		// Also forwards every result to whatever getItem returns for the current page position,
		// whichever tab started the request.
		pagerAdapter.getItem(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, data); 
    } 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backup_main);
		
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		LinearLayout layout =(LinearLayout)findViewById(R.id.linearLayout);
		layout.addView(adView);
		
		// Initiate a request to load an ad.
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
		
		// Built before the tab loop below, which asks it for the page count and the titles.
		pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), getApplicationContext());
		
		ActionBar actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		pager = (ViewPager) findViewById(R.id.pager);		
		pager.setAdapter(pagerAdapter);
		// Page changes reach the action bar through this listener, closing the loop with
		// onTabSelected.
		pager.setOnPageChangeListener(new ActionBarPageListener(this, actionBar));
		
		// One tab per adapter page, in page order, so tab index equals page index; onTabSelected
		// and ActionBarPageListener both rely on that. The pager already has its adapter here,
		// because adding the first tab selects it and onTabSelected then calls
		// pager.setCurrentItem.
		for (int i = 0; i < pagerAdapter.getCount(); i++)
			actionBar.addTab(actionBar.newTab()
				.setText(pagerAdapter.getPageTitle(i))
				.setTabListener(this));				
	}
	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The ad is paused before the base class pauses and, in onResume, resumed only after the
		// base class resumes.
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
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}	
	
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Tab positions match page indexes, so the pager moves straight to the chosen page.
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
	
}
