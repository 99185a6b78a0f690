/*
 * Checks the splash screen and the main screen's tabs, back handling and update dialog.
 * StartActivity must store the server time offset and the task types answer before it hands over
 * to MainActivity. Tab switching must show exactly one fragment, the one matching the chosen tab.
 * The update dialog depends on the version in the server's seed, which a helper changes before
 * MainActivity opens.
 */
package com.example.pengtao.tuiguangplatform.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.example.pengtao.tuiguangplatform.App.App;
import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.Home.HomeFragment;
import com.example.pengtao.tuiguangplatform.MyTask.MyTaskFragment;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskHomeFragment;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.UserCenter.UserHomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import standin.Host;

public class StartAndMainTest extends AppTest {

    @Test
    public void startStoresOffsetAndTypesThenOpensMain() {
        StartActivity splash = Host.open(StartActivity.class, new Intent());
        // The values StartActivity stored are read back through an App instance. The task types
        // string is kept whole, server code included.
        App app = new App();
        assertTrue(Host.waitFor(() -> app.getString("1.0taskStyles") != null));
        assertTrue(app.getObject("timeDiffer") instanceof Long);
        assertTrue(app.getString("1.0taskStyles").contains("\"Code\":0"));

        // After two seconds the splash starts MainActivity and finishes itself.
        Host.pass(2000);
        assertTrue(Host.next(splash) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsShowTheirFragmentsAndBackTwiceExits() {
        MainActivity main = Host.open(MainActivity.class, new Intent());
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tabs_rg);
        Class<?>[] expected = {HomeFragment.class, OnLineTaskHomeFragment.class, MyTaskFragment.class,
                UserHomeFragment.class};
        // The order 1, 2, 3, 0 makes each tap switch away from another tab, with home chosen again
        // last.
        for (int index : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(index).performClick();
            Host.settle(100);
            Fragment shown = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Fragments in the list can be null, so they are skipped. Each pass through the
                // loop allows only one visible fragment.
                if (fragment != null && fragment.isVisible()) {
                    assertNull("one tab at a time", shown);
                    shown = fragment;
                }
            }
            assertNotNull(shown);
            assertEquals(expected[index], shown.getClass());
            // The chosen tab's fragment is the one whose isTop flag is set.
            assertTrue(main.fragments.get(index).isTop);
        }

        // The first back press only warns and keeps the activity; a second one finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void onlyANewerVersionShowsTheUpdateDialogWhoseButtonOpensTheUrl() {
        // Version "1" is not newer than the app's version, so no dialog appears. Version "2" is
        // newer, and the dialog's positive button opens the update page.
        setServerVersion("1");
        Host.open(MainActivity.class, new Intent());
        Host.settle(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        setServerVersion("2");
        MainActivity main = Host.open(MainActivity.class, new Intent());
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(100);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.baseUrl() + "/files/update.html", opened.getDataString());
    }

    @SuppressWarnings("unchecked")
    private void setServerVersion(String version) {
        ((Map<String, Object>) server.state().seed.get("version")).put("AVer", version);
    }
}
