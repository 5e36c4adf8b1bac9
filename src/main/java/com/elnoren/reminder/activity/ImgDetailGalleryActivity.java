/*
 * Shows the chosen image paths one per page in a ViewPager, starting at the page given by
 * "curPosition". Each page is an ImageView built by ImgPageHolder; its tap and long-press
 * listeners get the holder and the page index. The page-change listener gets the activity and can
 * update curPosition and the "n/total" label through the static helpers. forwardImage and
 * saveImage act on a page index and read the path from imgUrls.
 */
package com.elnoren.reminder.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.popup.ImageLongClickPopup;
import app.reminder.listener.ImgDetailCloseClickListener;
import app.reminder.listener.ImgDetailLongClickListener;
import app.reminder.listener.ImgDetailPageChangeListener;
import app.reminder.util.ImageLoader;

import com.elnoren.reminder.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the images of a reminder ("imgUrls", starting at "curPosition") one page each; a tap
 * closes it, a long press offers to forward the image or save it to the gallery.
 */
public class ImgDetailGalleryActivity extends AppCompatActivity {

    /**
     * Stays empty if the intent carries no "imgUrls", and then the pager has no pages.
     */
    public ArrayList<String> imgUrls = new ArrayList<>();
    public int curPosition;
    public TextView indicatorView;
    public ImageLongClickPopup menuPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_gallery);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("imgUrls");
        if (urls != null) {
            imgUrls = urls;
        }
        // Defaults to the first image when the extra is missing.
        curPosition = getIntent().getIntExtra("curPosition", 0);
        indicatorView = (TextView) findViewById(R.id.tv_gallery_indicator);
        // The same layout is used by the edit gallery, which keeps this button; this screen has
        // nothing to confirm, so it is hidden here.
        findViewById(R.id.btn_gallery_done).setVisibility(View.GONE);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_gallery);
        pager.setAdapter(new ImgPagerAdapter());
        pager.addOnPageChangeListener(new ImgDetailPageChangeListener(this));
        // The indicator is set by hand after this call and does not wait for the page-change
        // listener.
        pager.setCurrentItem(curPosition);
        updatePageIndicator(this, curPosition);
    }

    /**
     * Shares the image file through a system chooser with no title; the stream URI is built
     * straight from the stored path.
     */
    public void forwardImage(int position) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgUrls.get(position))));
        startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Shows the failure toast when the file cannot be decoded or when insertImage returns null. On
     * success the gallery entry is titled with the file name, for example "a.jpg" for a path
     * ending in "/a.jpg".
     */
    public void saveImage(int position) {
        Bitmap bitmap = BitmapFactory.decodeFile(imgUrls.get(position));
        String saved = bitmap == null ? null
                : MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, new File(imgUrls.get(position)).getName(), null);
        Toast.makeText(this, saved != null ? R.string.remind_image_saved : R.string.remind_image_save_failed, Toast.LENGTH_SHORT).show();
    }

    public static void setMenuPopup(ImgDetailGalleryActivity activity, ImageLongClickPopup popup) {
        activity.menuPopup = popup;
    }

    public static ImageLongClickPopup getMenuPopup(ImgDetailGalleryActivity activity) {
        return activity.menuPopup;
    }

    public static void setCurPosition(ImgDetailGalleryActivity activity, int position) {
        activity.curPosition = position;
    }

    /**
     * Shows a 1-based page number over the total, for example index 2 of five images reads "3/5".
     */
    public static void updatePageIndicator(ImgDetailGalleryActivity activity, int position) {
        activity.indicatorView.setText((position + 1) + "/" + activity.imgUrls.size());
    }

    /**
     * The page of one image.
     */
    public static class ImgPageHolder {
        public final ImgDetailGalleryActivity activity;
        public final ImageView imageView;

        /**
         * Builds the page view for one index and starts loading its image into it. The listeners
         * keep this holder and the index, not the view.
         */
        public ImgPageHolder(ImgDetailGalleryActivity activity, int position) {
            this.activity = activity;
            this.imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new ImgDetailCloseClickListener(this));
            imageView.setOnLongClickListener(new ImgDetailLongClickListener(this, position));
            ImageLoader.load(activity, imageView, activity.imgUrls.get(position));
        }
    }

    public class ImgPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImgPageHolder holder = new ImgPageHolder(ImgDetailGalleryActivity.this, position);
            container.addView(holder.imageView);
            return holder.imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added, so the pager does not keep
            // views of pages it has dropped.
            container.removeView((View) object);
        }
    }
}
