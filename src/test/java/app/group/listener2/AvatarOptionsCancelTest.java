/*
 * Checks the avatar options popup of GroupEditFragment. openAvatarOptions() adds the fragment for
 * a given group to a bare FragmentActivity, clicks the avatar row and returns the latest
 * PopupWindow. One test closes the popup with its cancel button. The other opens it for a group
 * with no logo object and expects the preview row to be hidden.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupImage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The group editor's avatar options open, also for a group without a logo picture, and close on their cancel button. */
@RunWith(RobolectricTestRunner.class)
public class AvatarOptionsCancelTest {
    /**
     * Set inside openAvatarOptions(), which every test calls, so tearDown can destroy it without a
     * null check.
     */
    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void cancelClosesTheAvatarOptions() {
        Group group = new Group();
        group.setName("Readers");
        // A logo object is present, but its litimg is set to an empty string.
        GroupImage logo = new GroupImage();
        logo.setLitimg("");
        group.setLogo_img(logo);
        PopupWindow popup = openAvatarOptions(group);
        assertTrue(popup.isShowing());
        // The cancel button lives in the popup's own content view, not in the fragment's view.
        popup.getContentView().findViewById(R.id.btnCancel).performClick();
        assertFalse(popup.isShowing());
    }

    /** A group that has no logo picture opens the avatar options too, without the preview row. */
    @Test
    public void aGroupWithoutALogoPictureOpensTheAvatarOptions() {
        // No logo is set at all, the case the second test covers.
        Group group = new Group();
        group.setName("Readers");
        PopupWindow popup = openAvatarOptions(group);
        assertTrue(popup.isShowing());
        // With no logo the preview row inside the popup is GONE while the popup still shows.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.llPreview).getVisibility());
    }

    /** Shows the group's editor and taps its avatar row. */
    private PopupWindow openAvatarOptions(Group group) {
        Bundle args = new Bundle();
        // The fragment reads its group from the "group" argument.
        args.putParcelable("group", group);
        GroupEditFragment fragment = new GroupEditFragment();
        fragment.setArguments(args);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment at once, so its view exists before the looper is drained and
        // the row is clicked.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        fragment.getView().findViewById(R.id.rlAvatar).performClick();
        // The popup is registered with the application, so it is read from the application's
        // shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
