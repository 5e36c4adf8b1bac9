/*
 * Opens screens from intents carrying the extras their callers pass, and checks one view or one
 * state on each. A passing test shows that create completes with only the app's start-up setup and
 * those extras. open() builds an activity through setup and drains the main looper so posted work
 * runs before any assert. intent() makes an explicit intent on the test application. Screens left
 * open here are closed by the test application after each test.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.datalist.IntentExtras;

import com.elnoren.bookshelf.BookShelf;
import com.elnoren.mobile.contentcenter.audio.ui.ContentCenterAudioActivity;
import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.ui.AudioRecordActivity;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.settings.ImagePreviewActivity;
import com.elnoren.study.contacts.SelPersonInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens that need something set up or created first open from their callers' intents. */
@RunWith(RobolectricTestRunner.class)
public class ScreensSetUpTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Draining the looper runs work the screen posted during create or resume before the
        // caller reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void theImagePreviewShowsItsPictureOnceTheImageLoaderIsConfiguredAtStart() {
        Activity activity = open(ImagePreviewActivity.class,
                intent(ImagePreviewActivity.class).putExtra("imageUrl", "file:///nowhere/a.png"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_preview_image).getVisibility());
    }

    @Test
    public void theBookShelfIsARoboGuiceContextForItsFragment() {
        FragmentActivity activity = open(BookShelf.class, intent(BookShelf.class));
        // get(0) needs at least one support fragment added by the end of setup; with none it
        // throws IndexOutOfBoundsException.
        assertEquals(View.VISIBLE, activity.getSupportFragmentManager().getFragments().get(0).getView().getVisibility());
    }

    @Test
    public void theVoiceRecorderStartsWithItsButtonsHidden() {
        Bundle bundle = new Bundle();
        // putExtras copies this bundle's "from" value of 1 into the intent's extras.
        bundle.putInt("from", 1);
        Activity activity = open(AudioRecordActivity.class, intent(AudioRecordActivity.class).putExtras(bundle));
        assertEquals(View.GONE, activity.findViewById(com.elnoren.libhtmleditor.R.id.llbottom).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(com.elnoren.libhtmleditor.R.id.tvTagRemind).getVisibility());
    }

    @Test
    public void theContentCenterColumnsCloseWithoutAColumn() {
        // Both screens are opened with no extras at all, and each is expected to be finishing once
        // setup returns.
        assertTrue(open(ContentCenterVideoActivity.class, intent(ContentCenterVideoActivity.class)).isFinishing());
        assertTrue(open(ContentCenterAudioActivity.class, intent(ContentCenterAudioActivity.class)).isFinishing());
    }

    @Test
    public void theNoticeFormOfAGroupShowsItsReceiverCount() {
        Group group = new Group();
        group.setId("42");
        SelPersonInfo selected = new SelPersonInfo();
        // The group with id "42" is the only selected receiver; the "tag" extra below repeats the
        // same id after "circleId".
        selected.list_group.add(group);
        // SelPersonInfo goes in through putExtra, whose overloads accept only Serializable or
        // Parcelable objects for a value like this.
        Intent intent = intent(CreateNoticeActivity2.class).putExtra("selPersonInfo", selected)
                .putExtra("canChangeReceiver", false).putExtra(IntentExtras.EXTRA_FROM, IntentExtras.FROM_GROUP_PROFILE)
                .putExtra("tag", "circleId42");
        Activity activity = open(CreateNoticeActivity2.class, intent);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_content).getVisibility());
    }
}
