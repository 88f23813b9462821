/*
 * Checks MainActivity's tabs and exit prompt. Tab fragments are created on first selection and
 * afterwards only shown or hidden. The selected tab's label turns white and the others light blue.
 * A recreated activity reuses its restored fragments instead of adding duplicates. Back shows a
 * confirmation dialog, and its OK finishes the activity.
 */
package com.syrelia.streetmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qifan.ditu.R;
import com.syrelia.streetmap.acti.MainActivity;
import com.syrelia.streetmap.frag.OnlineMapFragment;
import com.syrelia.streetmap.frag.WorldFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestCase {

    @Test
    public void tabsAreMadeOnFirstSelectionThenShownAndHidden() {
        MainActivity activity = launch(MainActivity.class);
        // Fragments are looked up by the simple name of their class, which is the tag these checks
        // expect the activity to use.
        Fragment world = activity.getSupportFragmentManager().findFragmentByTag(WorldFragment.class.getSimpleName());
        assertTrue(world.isVisible());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tvTabWorld)).getCurrentTextColor());
        // Only the first tab exists at launch.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(OnlineMapFragment.class.getSimpleName()));

        activity.findViewById(R.id.cardTab2).performClick();
        settle();
        Fragment map = activity.getSupportFragmentManager().findFragmentByTag(OnlineMapFragment.class.getSimpleName());
        assertTrue(map.isVisible());
        assertTrue(world.isHidden());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tvTabOnlineMap)).getCurrentTextColor());
        assertEquals(Color.parseColor("#88CAED"), ((TextView) activity.findViewById(R.id.tvTabWorld)).getCurrentTextColor());

        activity.findViewById(R.id.cardTab1).performClick();
        settle();
        // assertSame shows that the first fragment was shown again, not rebuilt.
        assertSame(world, activity.getSupportFragmentManager().findFragmentByTag(WorldFragment.class.getSimpleName()));
        assertTrue(world.isVisible());
        assertTrue(map.isHidden());
    }

    @Test
    public void recreatedActivityTakesBackItsTabFragments() {
        // Built directly rather than through launch, so the network is not held and this test
        // destroys its controller itself at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.cardTab2).performClick();
        settle();
        // recreate saves the state, destroys the activity and builds a new one from that state, as
        // a configuration change does.
        MainActivity activity = controller.recreate().get();
        settle();
        int worlds = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            worlds += fragment instanceof WorldFragment ? 1 : 0;
        }
        // Exactly one: a second WorldFragment would mean the new activity added another on top of
        // the restored one.
        assertEquals(1, worlds);
        // The restored map fragment comes back hidden, although it was the selected tab before
        // recreation.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(OnlineMapFragment.class.getSimpleName()).isHidden());
        controller.pause().stop().destroy();
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity activity = launch(MainActivity.class);
        // Back does not finish the activity at once; it shows a dialog first.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString().contains("确定退出吗？"));
        assertFalse(activity.isFinishing());
        // Only the dialog's OK button finishes the activity.
        dialog.findViewById(R.id.tvOk).performClick();
        assertTrue(activity.isFinishing());
    }
}
