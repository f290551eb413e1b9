/*
 * Keeps the action bar's selected tab in step with the pager: when a page is selected, for example
 * by swiping, the tab at the same index is selected.
 */
package ndt.mobile.android.smsbackup.activity;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

class ActionBarPageListener extends ViewPager.SimpleOnPageChangeListener {
	final MainAcitivity activity;
	private final ActionBar actionBar;

	ActionBarPageListener(MainAcitivity activity, ActionBar actionBar) {
		this.activity = activity;
		this.actionBar = actionBar;
	}

	@Override
	public void onPageSelected(int position) {
		actionBar.setSelectedNavigationItem(position);
	}
}
