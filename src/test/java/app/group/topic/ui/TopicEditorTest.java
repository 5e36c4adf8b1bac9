/*
 * Drives the topic editor fragment inside a bare host activity and checks what reaches its data
 * listener. The open helper attaches the fragment with a title argument and a listener that turns
 * every callback into a "draft:" or "submit:" line in heard. Each test then reads the outcomes as
 * plain strings, in call order.
 */
package app.group.topic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.AtToInfo;
import com.fanzhou.common.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicEditorTest {
    /**
     * JUnit 4 makes a new instance for each test, so this list starts empty and heard.get(0) is
     * always that test's first callback.
     */
    private final List<String> heard = new ArrayList<>();

    private TopicEditActivity open(FragmentActivity host, String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        TopicEditActivity editor = TopicEditActivity.newInstance(args);
        editor.setListener(new TopicEditActivity.TopicDataListener() {
            @Override
            public void onDataReady(String content, String title, List<AtToInfo> atInfos, List<ImageItem> images, List<Attachment> attachments) {
                heard.add("draft:" + title + "/" + content);
            }

            @Override
            public void onSubmit(int type, String content, String title, List<AtToInfo> atInfos, List<ImageItem> images, List<Attachment> attachments) {
                heard.add("submit:" + title + "/" + content);
            }
        });
        // commitNow attaches the fragment synchronously, so getView() is usable on return; idling
        // the main looper then runs anything the fragment posted while starting.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void theWrittenPostIsSubmittedOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicEditActivity editor = open(host, "");
        android.view.View send = editor.getView().findViewById(R.id.btnSend);
        // With empty content the send button starts disabled, and entering text is what enables
        // it.
        assertFalse(send.isEnabled());
        ((EditText) editor.getView().findViewById(R.id.etContent)).setText("Bring boards");
        assertTrue(send.isEnabled());
        // The second click must be swallowed: only one submit line is recorded, the empty title
        // gives "submit:/Bring boards", and the button ends up disabled again.
        send.performClick();
        send.performClick();
        assertEquals(1, heard.size());
        assertEquals("submit:/Bring boards", heard.get(0));
        assertFalse(send.isEnabled());
    }

    @Test
    public void leavingWithoutKeepingHandsTheDraftOverAndCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicEditActivity editor = open(host, "Chess night");
        // Going back asks whether to keep the draft. The negative button declines, and the draft
        // is then handed to onDataReady with its title and still-empty content while the host
        // finishes.
        editor.onBackRequested();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("draft:Chess night/", heard.get(0));
        assertTrue(host.isFinishing());
    }
}
