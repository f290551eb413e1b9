/*
 * Checks that the main activity opens in action-bar tab mode with a Backup and a Restore tab, and
 * that tab and pager stay in step in both directions.
 */
package ndt.mobile.android.smsbackup.activity;

import static org.junit.Assert.assertEquals;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

import ndt.mobile.android.smsbackup.AppTestSupport;
import ndt.mobile.android.smsbackup.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainAcitivityTest {

    @Before
    public void setUp() throws Exception {
        // Gives each test an empty backup folder and a fresh database.
        AppTestSupport.prepareHost();
    }

    @Test
    public void opensWithTwoTabsThatFollowThePager() throws Exception {
        MainAcitivity activity = AppTestSupport.startApp().get();
        ActionBar actionBar = activity.getActionBar();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

        assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar.getNavigationMode());
        assertEquals(2, actionBar.getTabCount());
        assertEquals("Backup", actionBar.getTabAt(0).getText());
        assertEquals("Restore", actionBar.getTabAt(1).getText());

        // Selecting a tab must move the pager to the same index.
        actionBar.selectTab(actionBar.getTabAt(1));
        assertEquals(1, pager.getCurrentItem());

        // The reverse: paging back must select tab 0 again.
        pager.setCurrentItem(0);
        assertEquals(0, actionBar.getSelectedNavigationIndex());
    }
}
