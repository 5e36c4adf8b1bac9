package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OtherCloudSaveActivityTest {

    @Test
    public void showsTheLocalFileToSaveWithItsTypeIconAndTheRootFolder() throws Exception {
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("hello".getBytes("UTF-8"));
        out.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherCloudSaveActivity.class);
        intent.putExtra("filePath", file.getAbsolutePath());
        OtherCloudSaveActivity activity = Robolectric.buildActivity(OtherCloudSaveActivity.class, intent)
                .create().start().resume().get();

        assertEquals("notes.txt", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("notes.txt", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // A text file is neither video nor image, so the type icon shows in place of a preview.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_icon).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_image).getVisibility());
        assertEquals("根目录", ((Button) activity.findViewById(R.id.btn_select_folder)).getText().toString());
    }
}
