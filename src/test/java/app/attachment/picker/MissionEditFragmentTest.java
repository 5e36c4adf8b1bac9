/*
 * Opens MissionEditFragment in FragmentContainerActivity with the arguments a course page passes
 * for a new mission. It checks the label on the submit button and the hint in the title field.
 */
package app.attachment.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import app.activity.FragmentLauncher;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MissionEditFragmentTest {

    @Test
    public void aNewMissionOpensWithTheNextStepButtonAndTheMissionHint() {
        // As the course page's bridge opens a mission editor (edit type, from 0).
        Bundle bundle = new Bundle();
        // These four values are all the fragment receives, with mode, editType and from each set
        // to 0.
        bundle.putInt("mode", 0);
        bundle.putInt("editType", 0);
        bundle.putString("aid", "9");
        bundle.putInt("from", 0);
        Intent intent = FragmentLauncher.buildIntent(RuntimeEnvironment.getApplication(), MissionEditFragment.class, bundle, false);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // Idling runs the queued fragment transaction before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        MissionEditFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MissionEditFragment) fragment = (MissionEditFragment) f;
        }
        assertNotNull(fragment);
        // For a new mission the submit label is the fixed text asserted here, and the hint comes
        // from the group_mission_introduce resource.
        assertEquals("下一步", fragment.submitButton.getText().toString());
        assertEquals(activity.getString(R.string.group_mission_introduce), fragment.titleEditText.getHint().toString());
    }
}
