package com.elnoren.misavio.aphone.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.common.dialog.CustomDialog;
import app.course.data.FolderPicker;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Quoting from a folder: the picked materials go back to the picker's caller once confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderChildListActivityTest {

    @Test
    public void confirmedQuoteHandsThePickBack() {
        final List<Resource> received = new ArrayList<>();
        FolderPicker.callback = new FolderPicker.ResultCallback() {
            @Override
            public void onResult(List<Resource> resourceList) {
                received.addAll(resourceList);
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderChildListActivity.class);
        intent.putExtra("courseId", "c1");
        intent.putExtra("rootId", "0");
        intent.putExtra("title", "资料");
        intent.putExtra("show_quote_button", true);
        FolderChildListActivity activity = Robolectric.buildActivity(FolderChildListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Resource resource = new Resource();
        FolderPicker.addResource(resource);

        activity.findViewById(R.id.btn_quote).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.getOkButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertTrue(activity.isFinishing());
    }
}
