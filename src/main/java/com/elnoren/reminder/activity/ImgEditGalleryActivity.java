/*
 * Lets the user review and remove images before a reminder is created. imgUrls is the working
 * list: the pager, the indicator and the delete button all read and change it, and curPosition
 * says which entry delete removes. Leaving by the done button, the back key or a tap on a page
 * always returns the remaining list as the "imgUrls" result with RESULT_OK, so the caller gets the
 * edited list whichever way the user leaves.
 */
package com.elnoren.reminder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.reminder.listener.ImgEditBackPressedListener;
import app.reminder.listener.ImgEditDoneClickListener;
import app.reminder.listener.ImgEditPageChangeListener;
import app.reminder.util.ImageLoader;

import com.elnoren.reminder.R;

import java.util.ArrayList;

/**
 * Shows the images chosen for a new reminder ("imgUrls", starting at "curPosition"); the delete
 * button drops the current one, done returns the remaining "imgUrls".
 */
public class ImgEditGalleryActivity extends AppCompatActivity {

    /**
     * Replaced by the intent's list when one is given; deletes act on that list object.
     */
    public ArrayList<String> imgUrls = new ArrayList<>();
    public int curPosition;
    public TextView indicatorView;
    public ViewPager pager;
    public ImgEditPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_gallery);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("imgUrls");
        if (urls != null) {
            imgUrls = urls;
        }
        curPosition = getIntent().getIntExtra("curPosition", 0);
        indicatorView = (TextView) findViewById(R.id.tv_gallery_indicator);
        pager = (ViewPager) findViewById(R.id.vp_gallery);
        adapter = new ImgEditPagerAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ImgEditPageChangeListener(this));
        pager.setCurrentItem(curPosition);
        findViewById(R.id.btn_gallery_done).setOnClickListener(new ImgEditDoneClickListener(this));
        // The shared gallery layout is also used by the detail screen; here delete is shown
        // explicitly.
        findViewById(R.id.btn_gallery_delete).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_gallery_delete).setOnClickListener(v -> deleteCurrent());
        updatePageIndicator(this, curPosition);
    }

    private void deleteCurrent() {
        // Guards remove() against an empty list, which would otherwise throw.
        if (imgUrls.isEmpty()) {
            return;
        }
        imgUrls.remove(curPosition);
        // Removing the last image returns an empty list to the caller at once instead of showing
        // an empty pager.
        if (imgUrls.isEmpty()) {
            onEditDone();
            return;
        }
        // Keeps the index in range after a removal. With three images, deleting index 2 leaves
        // two, so curPosition becomes min(2, 1) = 1; deleting index 0 keeps 0, which now shows the
        // former second image.
        curPosition = Math.min(curPosition, imgUrls.size() - 1);
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild
        // every page, so no page keeps the view of a removed or shifted image.
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(curPosition);
        updatePageIndicator(this, curPosition);
    }

    /**
     * Sends back the same list object that has been edited.
     */
    public void onEditDone() {
        Intent data = new Intent();
        data.putStringArrayListExtra("imgUrls", imgUrls);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        onEditDone();
    }

    public static void setCurPosition(ImgEditGalleryActivity activity, int position) {
        activity.curPosition = position;
    }

    public static void updatePageIndicator(ImgEditGalleryActivity activity, int position) {
        activity.indicatorView.setText((position + 1) + "/" + activity.imgUrls.size());
    }

    /**
     * The page of one image; a tap on it goes back like the back key.
     */
    public static class ImgEditPageHolder {
        public final ImgEditGalleryActivity activity;
        public final ImageView imageView;

        public ImgEditPageHolder(ImgEditGalleryActivity activity, int position) {
            this.activity = activity;
            this.imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new ImgEditBackPressedListener(this));
            ImageLoader.load(activity, imageView, activity.imgUrls.get(position));
        }
    }

    public class ImgEditPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing page as gone on each notifyDataSetChanged, so pages are rebuilt
            // from the current imgUrls.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImgEditPageHolder holder = new ImgEditPageHolder(ImgEditGalleryActivity.this, position);
            container.addView(holder.imageView);
            return holder.imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
