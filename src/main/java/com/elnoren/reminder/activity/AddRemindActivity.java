/*
 * Collects a reminder's text, an optional time chosen in a DateTimePicker, images picked from the
 * gallery and the noteJson passed in the launching intent, then writes them with ReminderDao and
 * AttImageDao. Images come back through two activity results. REQUEST_PICK_IMAGE turns the picked
 * URI into a file path and appends an AttImage. REQUEST_EDIT_IMAGES opens ImgEditGalleryActivity
 * with all the paths and keeps only the ones it returns. The listener classes are given the
 * activity, and the static accessors at the end expose its views, remindTime and attachment list
 * to classes outside it.
 */
package com.elnoren.reminder.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.module.reminder.widget.DateTimePicker;
import app.reminder.dao.AttImageDao;
import app.reminder.list.AttImageAdapter;
import app.reminder.listener.AddRemindCheckedListener;
import app.reminder.listener.AddRemindDateListener;
import app.reminder.listener.RemindDeleteClickListener;
import app.reminder.util.ReminderDao;

import com.elnoren.reminder.R;
import com.elnoren.reminder.bean.AttImage;
import com.elnoren.reminder.bean.RemindBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Makes a new reminder: its text, whether and when it goes off, pictures and the content it was
 * made from ("noteJson" extra, shown in the attachment list; a long press removes it).
 */
public class AddRemindActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    public static final int REQUEST_EDIT_IMAGES = 2;

    public EditText contentEdit;
    public CheckBox remindCheck;
    public View remindLayout;
    public TextView timeLabel;
    public TextView timeText;
    /**
     * Milliseconds since the epoch; 0 until it is set through setRemindTime.
     */
    public long remindTime;
    /**
     * JSON strings of the content the reminder was made from. At most the intent's noteJson is
     * added here, and save stores only the first entry.
     */
    public List<String> attachList = new ArrayList<>();
    public AttachAdapter attachAdapter;
    /**
     * Images in display order. The same list is passed to imageAdapter and handed back to it
     * through setImages after each change.
     */
    public List<AttImage> images = new ArrayList<>();
    public AttImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remind);
        contentEdit = (EditText) findViewById(R.id.et_add_remind_content);
        remindCheck = (CheckBox) findViewById(R.id.cb_add_remind);
        remindLayout = findViewById(R.id.ll_add_remind_time);
        timeLabel = (TextView) findViewById(R.id.tv_add_remind_time_label);
        timeText = (TextView) findViewById(R.id.tv_add_remind_time);
        remindCheck.setOnCheckedChangeListener(new AddRemindCheckedListener(this));
        remindLayout.setOnClickListener(this);
        findViewById(R.id.btn_add_remind_back).setOnClickListener(this);
        findViewById(R.id.btn_add_remind_save).setOnClickListener(this);
        findViewById(R.id.btn_add_remind_image).setOnClickListener(this);

        RecyclerView imageList = (RecyclerView) findViewById(R.id.rv_add_remind_images);
        imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new AttImageAdapter(this, images);
        imageAdapter.setDeletable(true);
        // Tapping an image opens the gallery editor at that image's position.
        imageAdapter.setItemClickListener((view, position) -> openImageEditor(position));
        imageList.setAdapter(imageAdapter);

        String noteJson = getIntent().getStringExtra("noteJson");
        if (noteJson != null) {
            // The note passed in becomes the only attachment row; without one the list starts
            // empty.
            attachList.add(noteJson);
        }
        ListView attachView = (ListView) findViewById(R.id.lv_add_remind_attach);
        attachAdapter = new AttachAdapter();
        // The adapter holds attachList itself, not a copy, so changes to attachList show once the
        // adapter is notified.
        attachAdapter.setData(attachList);
        attachView.setAdapter(attachAdapter);
        // Returning true marks the long press as handled.
        attachView.setOnItemLongClickListener((parent, view, position, id) -> {
            showDeletePopup(view, position);
            return true;
        });
    }

    private void showDeletePopup(View anchor, int position) {
        TextView delete = new TextView(this);
        delete.setText(R.string.remind_delete);
        delete.setPadding(48, 24, 48, 24);
        delete.setBackgroundColor(0xFFFFFFFF);
        // The last argument makes the popup focusable, so it takes key input such as back while it
        // is shown.
        PopupWindow popupWindow = new PopupWindow(delete, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        delete.setOnClickListener(new RemindDeleteClickListener(this, position, popupWindow));
        // Shown in the centre of the anchor's window rather than beside the pressed row.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add_remind_back) {
            finish();
        } else if (id == R.id.ll_add_remind_time) {
            // The picker opens at the stored remindTime, and the chosen time comes back through
            // AddRemindDateListener.
            new DateTimePicker(this, new AddRemindDateListener(this)).show(remindTime);
        } else if (id == R.id.btn_add_remind_image) {
            // ACTION_PICK on the external images store lets the user choose one picture, which
            // comes back under REQUEST_PICK_IMAGE.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else if (id == R.id.btn_add_remind_save) {
            save();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a URI, adds nothing.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = pathOf(data.getData());
            // A URI whose path cannot be resolved is dropped without notice.
            if (path != null) {
                AttImage image = new AttImage();
                image.setLocalUrl(path);
                images.add(image);
                imageAdapter.setImages(images);
            }
        } else if (requestCode == REQUEST_EDIT_IMAGES && resultCode == RESULT_OK && data != null) {
            // The gallery hands back the paths left after its deletes.
            ArrayList<String> kept = data.getStringArrayListExtra("imgUrls");
            // Removing through the iterator keeps the loop valid while deleting, and a null list
            // removes every image. Example: images a, b, c with kept [a, c] leaves a and c in
            // their original order.
            for (Iterator<AttImage> it = images.iterator(); it.hasNext(); ) {
                AttImage image = it.next();
                if (kept == null || !kept.contains(image.getLocalUrl())) {
                    it.remove();
                }
            }
            imageAdapter.setImages(images);
        }
    }

    private void openImageEditor(int position) {
        // Only local paths are passed, in the same order as images, so curPosition indexes both
        // lists.
        ArrayList<String> imgUrls = new ArrayList<>();
        for (AttImage image : images) {
            imgUrls.add(image.getLocalUrl());
        }
        Intent intent = new Intent(this, ImgEditGalleryActivity.class);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        intent.putExtra("curPosition", position);
        startActivityForResult(intent, REQUEST_EDIT_IMAGES);
    }

    private String pathOf(Uri uri) {
        // A file URI already holds the path. Other URIs are looked up through the content
        // resolver, using the DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A provider that returns no cursor gives no path.
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read and an empty result gives null; the cursor is closed in
            // finally.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void save() {
        String content = contentEdit.getText().toString().trim();
        // Saving is refused only when there is no text, no image and no attachment; any one of
        // them is enough.
        if (content.length() == 0 && images.isEmpty() && attachList.isEmpty()) {
            Toast.makeText(this, R.string.remind_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The reminder flag is set only when the box is checked and the time still lies ahead; a
        // past or unset (0) time saves with flag 0.
        boolean needRemind = remindCheck.isChecked() && remindTime > System.currentTimeMillis();
        // Without a reminder, the happen time is now. Example: checked with a time an hour ahead
        // gives that time and flag 1; checked with a time already passed gives now and flag 0.
        long happenTime = needRemind ? remindTime : System.currentTimeMillis();
        RemindBean bean = new RemindBean(0, System.currentTimeMillis(), happenTime, 0, content, needRemind ? 1 : 0);
        if (!attachList.isEmpty()) {
            // Only the first attachment is stored with the reminder.
            bean.setNoteJsonString(attachList.get(0));
        }
        // The new row id is what links each image to the reminder, so the reminder must be
        // inserted before its images.
        long remindId = new ReminderDao(this).insert(bean);
        AttImageDao imageDao = new AttImageDao(this);
        for (AttImage image : images) {
            image.setRemindId((int) remindId);
            imageDao.insert(image);
        }
        // The activity closes after saving without setting a result.
        finish();
    }

    public static View getRemindLayout(AddRemindActivity activity) {
        return activity.remindLayout;
    }

    public static EditText getContentEdit(AddRemindActivity activity) {
        return activity.contentEdit;
    }

    public static TextView getTimeText(AddRemindActivity activity) {
        return activity.timeText;
    }

    public static TextView getTimeLabel(AddRemindActivity activity) {
        return activity.timeLabel;
    }

    public static long getRemindTime(AddRemindActivity activity) {
        return activity.remindTime;
    }

    public static void setRemindTime(AddRemindActivity activity, long remindTime) {
        activity.remindTime = remindTime;
    }

    public static List<String> getAttachList(AddRemindActivity activity) {
        return activity.attachList;
    }

    public static AttachAdapter getAttachAdapter(AddRemindActivity activity) {
        return activity.attachAdapter;
    }

    /**
     * The content the reminder was made from, one row each.
     */
    public class AttachAdapter extends BaseAdapter {
        /**
         * Starts empty so getCount works before setData; setData then shares the caller's list
         * rather than copying it.
         */
        private List<String> data = new ArrayList<>();

        public void setData(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only if it is a TextView; otherwise a new one is built.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(AddRemindActivity.this);
            view.setPadding(24, 24, 24, 24);
            String title = null;
            try {
                // Each attachment is parsed as JSON for its title. Text that is not JSON, or has
                // no title, falls back to the generic attachment label.
                org.json.JSONObject json = new org.json.JSONObject(getItem(position));
                title = json.optString("title", null);
            } catch (org.json.JSONException ignored) {
            }
            view.setText(title == null ? getString(R.string.remind_attachment) : title);
            return view;
        }
    }
}
