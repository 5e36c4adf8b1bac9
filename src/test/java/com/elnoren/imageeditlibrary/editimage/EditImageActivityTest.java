package com.elnoren.imageeditlibrary.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.graphics.Bitmap;

import com.elnoren.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rotatedImageIsWrittenToTheOutputAndReturnedAsEdited() throws Exception {
        File source = folder.newFile("source.jpg");
        FileOutputStream fos = new FileOutputStream(source);
        Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
        File output = new File(folder.getRoot(), "edit/out.jpg");

        Intent intent = new Intent();
        intent.putExtra("file_path", source.getAbsolutePath());
        intent.putExtra("extra_output", output.getAbsolutePath());
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();

        activity.findViewById(R.id.edit_image_rotate).performClick();
        activity.findViewById(R.id.edit_image_save).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(output.getAbsolutePath(), result.getStringExtra("save_file_path"));
        assertTrue(result.getBooleanExtra("image_is_edit", false));
        assertTrue(output.exists() && output.length() > 0);
    }

    @Test
    public void textTypedInTheTextPanelIsStuckOnThePictureAndDrawnIntoItOnDone() throws Exception {
        File source = folder.newFile("text.png");
        FileOutputStream fos = new FileOutputStream(source);
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        Intent intent = new Intent().putExtra("file_path", source.getAbsolutePath());
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();

        activity.findViewById(R.id.edit_image_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.text_input)).setText("Hello");
        activity.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.textStickers.size());
        assertEquals("Hello", activity.textStickers.get(0).getText());
        assertEquals(View.VISIBLE, activity.mainPanel.getVisibility());

        activity.findViewById(R.id.edit_image_done).performClick();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(1, activity.changeCount);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
