package com.elnoren.email.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elnoren.email.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.email.common.AccountManager2;

@RunWith(RobolectricTestRunner.class)
public class EditEmailActivityTest {

    @Test
    public void anAttachmentGivenToTheEditorIsListedAndItsMenuDeletesIt() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("spConfigInfo", Context.MODE_PRIVATE).edit()
                .putString("sp_userName", "me@example.test").commit();
        AccountManager2.init(app);

        Intent intent = new Intent(app, EditEmailActivity.class);
        intent.putExtra("attach_file_path", "/sdcard/report.pdf");
        EditEmailActivity activity = Robolectric.buildActivity(EditEmailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView attachButton = (TextView) activity.findViewById(R.id.write_email_bt_add_attach);
        assertEquals("1", attachButton.getText().toString());
        RecyclerView attachments = (RecyclerView) activity.findViewById(R.id.attachment_container);
        assertEquals(1, attachments.getAdapter().getItemCount());

        // tapping the attachment opens its menu; "delete" takes it off the mail
        activity.findViewById(R.id.write_email_et_subject).requestFocus();
        attachments.measure(0, 0);
        attachments.layout(0, 0, 1000, 200);
        attachments.getChildAt(0).performClick();
        EditEmailActivity.getAttachmentDialog(activity).getContentView().findViewById(R.id.btn_del).performClick();

        assertEquals(0, attachments.getAdapter().getItemCount());
        assertEquals("", attachButton.getText().toString());
    }
}
