/*
 * Shows one reminder passed as the "remind" extra and marks it read through ReminderStateDao, then
 * fills in its date, time, text and attached images. Image thumbnails share one click listener,
 * which tells them apart by a view tag holding the index into the loaded image list. The note
 * buttons and the delete dialog get listener objects that receive the activity, and getRemind
 * gives them the reminder. deleteRemind removes it and closes the screen.
 */
package com.elnoren.reminder.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reminder.dao.AttImageDao;
import app.reminder.listener.RemindDetailDeleteConfirmListener;
import app.reminder.listener.RemindDetailDismissListener;
import app.reminder.listener.RemindDetailExportClickListener;
import app.reminder.listener.RemindDetailImageClickListener;
import app.reminder.listener.RemindDetailPrintClickListener;
import app.reminder.listener.RemindDetailSaveClickListener;
import app.reminder.listener.RemindDetailSendClickListener;
import app.reminder.util.DateFormatUtil;
import app.reminder.util.DensityUtil;
import app.reminder.util.ImageLoader;
import app.reminder.util.ReminderDao;
import app.reminder.util.ReminderStateDao;

import com.elnoren.reminder.R;
import com.elnoren.reminder.bean.AttImage;
import com.elnoren.reminder.bean.RemindBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One reminder ("remind" extra): its time, text and images, and the note it was made from, which
 * can be opened, saved, sent or printed. Opening it clears its red dot; it can be deleted here.
 */
public class RemindDetailActivity extends AppCompatActivity {

    public RemindBean remind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_detail);
        // Either a missing extras bundle or a missing "remind" entry gives null.
        remind = getIntent().getExtras() == null ? null : (RemindBean) getIntent().getExtras().get("remind");
        if (remind == null) {
            // Returns before any view is filled in, so the rest of onCreate and the later methods
            // can treat remind as non-null.
            finish();
            return;
        }
        new ReminderStateDao(this).saveState(remind.getId(), 0);

        ((TextView) findViewById(R.id.tv_remind_detail_date)).setText(DateFormatUtil.formatDate(remind.getHappenTime()));
        ((TextView) findViewById(R.id.tv_remind_detail_time)).setText(
                new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(remind.getHappenTime())));
        ((TextView) findViewById(R.id.tv_remind_detail_content)).setText(remind.getRemindContent());

        LinearLayout imageContainer = (LinearLayout) findViewById(R.id.ll_remind_detail_images);
        // An empty result leaves the image row empty, and the shared listener gets an empty list.
        List<AttImage> images = new AttImageDao(this).queryByRemindId(remind.getId());
        RemindDetailImageClickListener imageClickListener = new RemindDetailImageClickListener(this, images);
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(this);
            int size = DensityUtil.dip2px(this, 96);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = DensityUtil.dip2px(this, 8);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Stores the index i under the key R.string.app_name; the shared listener gets this
            // index back from the clicked view.
            imageView.setTag(R.string.app_name, i);
            imageView.setOnClickListener(imageClickListener);
            ImageLoader.load(this, imageView, images.get(i).getLocalUrl());
            imageContainer.addView(imageView, params);
        }

        View noteActions = findViewById(R.id.ll_remind_detail_note);
        // TextUtils.isEmpty treats both null and "" as no note, which hides the note actions.
        noteActions.setVisibility(TextUtils.isEmpty(remind.getNoteJsonString()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_remind_detail_export).setOnClickListener(new RemindDetailExportClickListener(this));
        findViewById(R.id.btn_remind_detail_save).setOnClickListener(new RemindDetailSaveClickListener(this));
        findViewById(R.id.btn_remind_detail_send).setOnClickListener(new RemindDetailSendClickListener(this));
        findViewById(R.id.btn_remind_detail_print).setOnClickListener(new RemindDetailPrintClickListener(this));
        findViewById(R.id.btn_remind_detail_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_remind_detail_delete).setOnClickListener(v -> showDeleteDialog());
    }

    public void showDeleteDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.remind_delete_confirm)
                .setPositiveButton(android.R.string.ok, new RemindDetailDeleteConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, new RemindDetailDismissListener(this)).show();
    }

    public void deleteRemind() {
        // Closes the screen right after deleting so the removed reminder is not left on view.
        new ReminderDao(this).delete(remind);
        finish();
    }

    public static RemindBean getRemind(RemindDetailActivity activity) {
        return activity.remind;
    }
}
