/*
 * Checks that the rating dialog stays hidden on a first start and shows once the stored install
 * date is old enough and the launch count high enough, both written straight into the rating
 * library's preferences file.
 */
package com.welveza.recetas.de.comida.peruana;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.welveza.recetas.de.comida.peruana.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * AppRate keeps the first context it is given for the whole process: this class, in a JVM of its
 * own, is the first to start MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    @Test
    public void ratingDialogShowsOnceDaysAndLaunchesAreMet() {
        // First start with empty preferences, so no dialog may appear.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        // 7L * 24 * 60 * 60 * 1000 = 604,800,000 ms puts the install date seven days back, and the
        // launch count becomes 11. The file and key names must match the ones the library reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000)
                .putInt("android_rate_launch_times", 11)
                .apply();
        // The second start reads the changed preferences and must show the dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotNull(rating);
        assertTrue(rating.isShowing());
    }
}
