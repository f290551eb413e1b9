/*
 * Supplies the two pager pages and their titles from the tabs_names string array. A BackupFragment
 * sits at index 0 and a RestoreFragment at any other index.
 */
package ndt.mobile.android.smsbackup.backup;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import ndt.mobile.android.smsbackup.R;

public class TabsPagerAdapter extends FragmentPagerAdapter {

	private Context context;

	public TabsPagerAdapter(FragmentManager fragmentManager, Context context) {
		super(fragmentManager);
		this.context = context;
	}

	@Override
	public Fragment getItem(int index) {

		// A new fragment is built on each call; FragmentPagerAdapter calls this only when it holds
		// no fragment for that position yet.
		Fragment fragment = null;
		switch (index) {
			case 0:
				fragment = new BackupFragment();
				break;
			default:
				fragment = new RestoreFragment();
				break;
		}
		
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		String[] titles = context.getResources().getStringArray(R.array.tabs_names);
		// tabs_names needs at least getCount entries, or indexing past its end throws.
		return titles[position];
	}

}
