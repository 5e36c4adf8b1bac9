/*
 * Checks how EditorUploadCallback.setUuids reports to the EditorFragment's listener through
 * onRecordStateChanged. The report is false when both ids are empty and true when either one is
 * not. All other listener methods are empty.
 */
package app.editor2;

import static org.junit.Assert.assertEquals;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.editor.bean.EditorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorUploadCallbackTest {

    @Test
    public void submitIsEnabledOnlyOnceAnUploadGaveAnId() {
        // The list records each reported state in call order, so the assertion also checks the
        // order.
        final List<Boolean> states = new ArrayList<>();
        // The fragment is never attached; it only holds the listener that the callback reports to.
        EditorFragment editor = new EditorFragment();
        editor.setEditorListener(new EditorFragment.EditorListener() {
            public void onAttachmentUploadStart(UploadAttachment picture) {}
            public void onEditorDataReady(EditorData editorData, boolean directions, int s3D) {}
            public void onAttachmentInserted(Attachment attach) {}
            public void onRecordStateChanged(boolean status) {
                states.add(status);
            }
            public void onToolsVisibilityChanged(boolean focusChange) {}
            public void onEditorFocusChanged(boolean b) {}
            public void onRecordCancelled() {}
            public void onEditorLoaded() {}
            public void onEditorPrepared() {}
        });

        EditorUploadCallback callback = new EditorUploadCallback(editor);
        // ("", "") reports false, ("", "objectId2") reports true, and ("objectId", "") reports
        // true: one non-empty id of either kind is enough.
        callback.setUuids("", "");
        callback.setUuids("", "objectId2");
        callback.setUuids("objectId", "");

        assertEquals(Arrays.asList(false, true, true), states);
    }
}
