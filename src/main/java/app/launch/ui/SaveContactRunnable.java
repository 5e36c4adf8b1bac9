/*
 * Adds one contact to the device contacts provider. An empty raw contact is inserted first, its id
 * is read from the returned URI, and three data rows (name, mobile number and logo photo) are
 * attached to it. A preference flag then records success. These writes need the contacts write
 * permission, and any failure is printed and swallowed.
 */
package app.launch.ui;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;

import app.attachment.media.PreferenceUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.activity.SplashActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;

@NBSInstrumented
public class SaveContactRunnable implements Runnable {
    public final SplashActivity activity;
    public final Context context;
    public final String name;
    public final String phone;

    public SaveContactRunnable(SplashActivity splashActivity, Context context, String name, String phone) {
        this.activity = splashActivity;
        this.context = context;
        this.name = name;
        this.phone = phone;
    }

    @Override
    public void run() {
        try {
            ContentValues values = new ContentValues();
            // Inserting an empty row creates the raw contact; a null URI skips everything,
            // including the preference flag.
            Uri insert = this.context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            if (insert != null) {
                // Adds name, mobile number and logo photo to the new raw contact
                long parseId = ContentUris.parseId(insert);
                // The same ContentValues is reused, so clearing it before each row keeps the
                // previous row's columns out of the next insert.
                values.clear();
                values.put("raw_contact_id", Long.valueOf(parseId));
                values.put("mimetype", "vnd.android.cursor.item/name");
                // For the structured-name mimetype, data2 is the given-name column.
                values.put("data2", this.name);
                this.context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                values.clear();
                values.put("raw_contact_id", Long.valueOf(parseId));
                values.put("mimetype", "vnd.android.cursor.item/phone_v2");
                values.put("data1", this.phone);
                // For the phone mimetype, data1 holds the number and type 2 marks it as a mobile
                // number.
                values.put("data2", Integer.valueOf(2));
                this.context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                values.clear();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The logo drawable is re-encoded as PNG, which ignores the quality argument.
                NBSBitmapFactoryInstrumentation.decodeResource(this.context.getResources(), R.drawable.icon_cxcall_logo).compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                values.put("raw_contact_id", Long.valueOf(parseId));
                values.put("mimetype", "vnd.android.cursor.item/photo");
                // data15 is the photo blob column for the photo mimetype.
                values.put("data15", byteArray);
                this.context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                // The flag is set only after all three data inserts return without throwing. An
                // exception midway leaves the earlier rows written but the flag unset.
                PreferenceUtils.put(this.context, "ChaoXinCallLog2", Boolean.valueOf(true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
