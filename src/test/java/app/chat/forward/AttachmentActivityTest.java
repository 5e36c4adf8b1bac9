/*
 * Drives AttachmentActivity through its option panel and checks what each option starts and how
 * picked results become attachments. The pick helper finds an option by its label in the pager of
 * grids inside the panel's popup and clicks it. It returns the intent that was started for a
 * result. Results are fed back with receiveResult, matched by the recorded intent. Several tests
 * recreate the activity to check that picked or pending pictures survive it. The controller field
 * is shared with tearDown, which also resets the static red packet switch.
 */
package app.chat.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import app.activity.FragmentLauncher;
import app.chat.group2.CreateRedPacketFragment;
import app.common.AppConfig;
import app.core.mobile.chat.group.ConversationListFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.ui.MyLocationMapActivity;
import com.elnoren.mobile.webapp.WebViewerParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AttachmentActivityTest {

    /**
     * Each test assigns this before tearDown runs; tearDown does not check it for null.
     */
    private ActivityController<AttachmentActivity> controller;

    @After
    public void tearDown() {
        // redPacketEnabled is static, so it is reset here to keep one test's setting from reaching
        // the next.
        AppConfig.redPacketEnabled = false;
        controller.pause().stop().destroy();
    }

    @Test
    public void theChatOptionsOpenTheirScreensAndTheirPicksAreAttached() {
        // Set before the activity is built so the panel is created with the red packet option
        // present.
        AppConfig.redPacketEnabled = true;
        // courseId "c7" and classId "k9" are read from the intent and show up in the sign-in and
        // examination URLs asserted below.
        controller = Robolectric.buildActivity(AttachmentActivity.class,
                new Intent().putExtra("courseId", "c7").putExtra("classId", "k9")).setup();
        AttachmentActivity activity = controller.get();
        // The toggle opens the option popup; the idle lets any work it posted run before the panel
        // is searched.
        activity.findViewById(R.id.iv_panel_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CreateRedPacketFragment.class.getName(),
                pick(activity, R.string.attach_red_packet).intent.getStringExtra(FragmentLauncher.EXTRA_FRAGMENT));
        // Web options start a viewer whose URL is carried in WebViewerParams; only a fragment of
        // each URL is matched.
        assertTrue(webUrl(pick(activity, R.string.attach_qa)).contains("apis/createQa"));
        assertTrue(webUrl(pick(activity, R.string.attach_sign_in)).contains("pptSign/gotasksign?courseId=c7&classId=k9"));
        assertTrue(webUrl(pick(activity, R.string.attach_examination)).contains("preAddQuestion2quiz?courseId=c7&classId=k9"));
        // The chat and location intents are kept so their results can be delivered back to the
        // matching requests below.
        ShadowActivity.IntentForResult chats = pick(activity, R.string.attach_chat_group);
        assertEquals(ConversationListFragment.class.getName(), chats.intent.getStringExtra(FragmentLauncher.EXTRA_FRAGMENT));
        ShadowActivity.IntentForResult map = pick(activity, R.string.attach_location);
        assertEquals(MyLocationMapActivity.class.getName(), map.intent.getComponent().getClassName());

        ArrayList<ConversationInfo> chosen = new ArrayList<>();
        ConversationInfo chat = new ConversationInfo();
        chat.setId("g1");
        chosen.add(chat);
        // The picked chat list is returned under "selectedItems", as the activity expects from the
        // conversation list.
        shadowOf(activity).receiveResult(chats.intent, Activity.RESULT_OK, new Intent().putExtra("selectedItems", chosen));
        ArrayList<Attachment> place = new ArrayList<>();
        place.add(new Attachment());
        shadowOf(activity).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("attachmentList", place));
        // One attachment comes from the picked chat and one from the map result; the chat one is
        // first, with type 23.
        assertEquals(2, AttachmentActivity.getAttachments(activity).size());
        assertEquals(23, AttachmentActivity.getAttachments(activity).get(0).getAttachmentType());
    }

    @Test
    public void theVoiceOptionShowsTheRecorderInPlaceOfTheOptions() {
        // An intent with no extras: no course or class ids, and the red packet switch is at its
        // reset value.
        controller = Robolectric.buildActivity(AttachmentActivity.class, new Intent()).setup();
        AttachmentActivity activity = controller.get();
        activity.findViewById(R.id.iv_panel_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The voice option starts no activity, so pick returns null here and the result is
        // ignored.
        pick(activity, R.string.attach_voice);
        shadowOf(Looper.getMainLooper()).idle();
        // The recorder is a fragment added under the tag "voice"; its view is checked for the
        // reminder shown and the bottom bar hidden.
        View recorder = activity.getSupportFragmentManager().findFragmentByTag("voice").getView();
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.tvTagRemind).getVisibility());
        assertEquals(View.GONE, recorder.findViewById(R.id.llbottom).getVisibility());
    }

    @Test
    public void aLongPressedPictureIsRemovedThroughItsPopup() throws Exception {
        controller = Robolectric.buildActivity(AttachmentActivity.class, new Intent()).setup();
        AttachmentActivity activity = controller.get();
        activity.findViewById(R.id.iv_panel_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult gallery = pick(activity, R.string.attach_picture);
        // A real temporary file is used so the returned file Uri points at something that exists.
        java.io.File photo = java.io.File.createTempFile("pic", ".png");
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        android.view.ViewGroup grid = (android.view.ViewGroup) activity.findViewById(R.id.image_grid);
        assertEquals(1, grid.getChildCount());

        // A long press on the thumbnail opens a popup; clicking its content view removes the
        // picture.
        grid.getChildAt(0).performLongClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertEquals(0, grid.getChildCount());
        // Once the last picture is removed the grid is hidden, not just left empty.
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void pickedPicturesStayWhenTheScreenIsRecreated() throws Exception {
        controller = Robolectric.buildActivity(AttachmentActivity.class, new Intent()).setup();
        AttachmentActivity activity = controller.get();
        activity.findViewById(R.id.iv_panel_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult gallery = pick(activity, R.string.attach_picture);
        java.io.File photo = java.io.File.createTempFile("pic", ".png");
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));

        // recreate() destroys and rebuilds the activity; the grid is looked up again on the new
        // instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup grid = (android.view.ViewGroup) controller.get().findViewById(R.id.image_grid);
        assertEquals(1, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedIsAdded() {
        controller = Robolectric.buildActivity(AttachmentActivity.class, new Intent()).setup();
        AttachmentActivity activity = controller.get();
        activity.findViewById(R.id.iv_panel_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking a picture starts the camera for a result, but the result arrives only after the
        // screen is recreated.
        pick(activity, R.string.attach_take_pic);

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The result carries null data, yet a thumbnail must appear, so the recreated activity
        // cannot rely on the result intent to find the photo.
        shadowOf(controller.get()).callOnActivityResult(AttachmentActivity.REQUEST_TAKE_PICTURE, Activity.RESULT_OK, null);
        android.view.ViewGroup grid = (android.view.ViewGroup) controller.get().findViewById(R.id.image_grid);
        assertEquals(1, grid.getChildCount());
    }

    /** Taps the panel's cell with the given label and returns the screen it started. */
    private static ShadowActivity.IntentForResult pick(AttachmentActivity activity, int label) {
        // The option cells live in a ViewPager inside the input panel's popup; GridPagerAdapter
        // exposes one GridView per page.
        GridPagerAdapter pages = (GridPagerAdapter) ((android.support.v4.view.ViewPager) OptionPanel
                .getPopup(AttachmentActivity.getInputPanel(activity)).getContentView().findViewById(R.id.vp_operation)).getAdapter();
        for (GridView grid : pages.pages) {
            for (int position = 0; position < grid.getAdapter().getCount(); position++) {
                // Items are matched to the label by equals on the label's string, so a cell is
                // found only if its item equals that text.
                if (activity.getString(label).equals(grid.getAdapter().getItem(position))) {
                    // A null view is passed because the panel's click handling only needs the
                    // position.
                    grid.performItemClick(null, position, position);
                    // Returns null when the clicked option starts no activity for a result.
                    return shadowOf(activity).getNextStartedActivityForResult();
                }
            }
        }
        // Fails the test when no page holds a cell with the label, such as an option hidden by a
        // switch.
        throw new AssertionError("no such option in the panel");
    }

    private static String webUrl(ShadowActivity.IntentForResult started) {
        // The web viewer's target URL travels in a WebViewerParams parcel under "webViewerParams".
        return ((WebViewerParams) started.intent.getParcelableExtra("webViewerParams")).getUrl();
    }
}
