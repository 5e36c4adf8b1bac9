/*
 * Builds its whole view in code: a black FrameLayout holding a ViewPager of ImagePreviewFragment
 * pages, an "n/total" indicator at the top and a delete button at the bottom. The images list is
 * the single source for both the pager adapter and the result. handleViewClick removes the page on
 * screen and refreshes the pager, and onBackPressed returns whatever is left as "selectedBmp" with
 * RESULT_OK.
 */
package com.elnoren.mobile.group.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.fanzhou.common.ImageItem;

import java.util.ArrayList;
import java.util.List;

import app.group.listener2.AlbumClickListener;
import app.group.listener2.ImagePreviewFragment;

/**
 * 已选图片预览："selectedBmp" 中的图片从 "position" 开始逐页显示，可删除当前一张；返回时带回剩下的 "selectedBmp"。
 */
public class AlbumGalleryActivity extends FragmentActivity {

    /**
     * A list owned by this activity, filled from the extra, shrunk by deletes and returned on
     * back.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();
    private ViewPager viewPager;
    private TextView indicator;
    /**
     * Index of the page being shown, kept in step by showImageAt and handleViewClick.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked and assumes a serialized List of ImageItem; without the extra the
        // list stays empty.
        List<ImageItem> selected = (List<ImageItem>) getIntent().getSerializableExtra("selectedBmp");
        if (selected != null) {
            images.addAll(selected);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        // The pager needs an id for FragmentStatePagerAdapter to save and restore its fragments.
        viewPager.setId(R.id.fragment_container);
        root.addView(viewPager);
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        Button deleteButton = new Button(this);
        deleteButton.setText(R.string.create_topic_delete);
        deleteButton.setOnClickListener(new AlbumClickListener(this));
        root.addView(deleteButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putParcelable(ImagePreviewFragment.KEY_IMAGE_ITEM, images.get(position));
                args.putInt(ImagePreviewFragment.KEY_OFFSET, position);
                // Each page gets its offset and the total count, so a page built after a delete
                // sees the smaller count.
                args.putInt(ImagePreviewFragment.KEY_TOTAL_COUNT, images.size());
                return ImagePreviewFragment.newInstance(args);
            }

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged rebuild every page, so no page keeps
                // showing a deleted image.
                return POSITION_NONE;
            }
        });
        // Clamps the start page into 0..size-1. With 5 images, 7 gives 4 and -2 gives 0; with no
        // images, min gives -1 and max raises it to 0.
        current = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), images.size() - 1));
        viewPager.setCurrentItem(current);
        // Sets the indicator for the first page directly, since nothing else in this method calls
        // showImageAt.
        showImageAt(null, current);
    }

    /** 预览页翻到第 pos 张时由 ImagePreviewFragment 通知。 */
    public void showImageAt(String filePath, int pos) {
        current = pos;
        // Shows a 1-based page number over the count: page 2 of 5 images reads "3/5".
        indicator.setText((pos + 1) + "/" + images.size());
    }

    /** 删除当前一张；删完即带着结果返回。 */
    public static void handleViewClick(AlbumGalleryActivity activity) {
        // Nothing to delete in an empty list.
        if (activity.images.isEmpty()) {
            return;
        }
        // Reads the pager's page rather than the stored value, so the image removed is the one on
        // screen.
        activity.current = activity.viewPager.getCurrentItem();
        activity.images.remove(activity.current);
        // Removing the only image leaves nothing to show, so the empty list is returned to the
        // caller at once.
        if (activity.images.isEmpty()) {
            activity.onBackPressed();
            return;
        }
        activity.viewPager.getAdapter().notifyDataSetChanged();
        // Deleting the last page moves the indicator back one. With 3 images, deleting index 2
        // leaves 2 images, and min(2, 1) = 1 shows "2/2".
        activity.showImageAt(null, Math.min(activity.current, activity.images.size() - 1));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The list is returned even when nothing was deleted, and the result is set before
        // super.onBackPressed finishes the activity.
        intent.putExtra("selectedBmp", images);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
