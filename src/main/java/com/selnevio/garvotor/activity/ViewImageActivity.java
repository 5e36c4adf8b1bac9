/*
 * Shows a list of image addresses as full-screen pages that swipe left and right, opening at a
 * given index. Each page is built on demand as a scaling image view. Glide downloads the page's
 * file and hands it to ImageLoadTarget together with that view. A tap on any page goes to
 * FinishClickListener.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;

import app.garvotor.listeners.FinishClickListener;
import app.garvotor.listeners.ImageLoadTarget;

/**
 * 看大图：左右翻看 "images" 中的图片，从第 "current" 张开始；大图分块加载，点一下关闭。
 */
public class ViewImageActivity extends Activity {

    /**
     * The activity keeps its own copy of the intent's list, so getCount and instantiateItem always
     * read a non-null list. With no "images" extra the pager has zero pages.
     */
    private final ArrayList<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> given = getIntent().getStringArrayListExtra("images");
        if (given != null) {
            images.addAll(given);
        }
        int current = getIntent().getIntExtra("current", 0);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a fresh view. It is added to the container and returned as the
                // page key. That is why isViewFromObject can compare by identity and destroyItem
                // can remove the key directly as a view.
                SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(ViewImageActivity.this);
                imageView.setOnClickListener(new FinishClickListener(ViewImageActivity.this));
                container.addView(imageView);
                Glide.with(ViewImageActivity.this).downloadOnly().load(images.get(position))
                        .into(new ImageLoadTarget(ViewImageActivity.this, imageView));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The adapter is set before this call, so the pager already knows the page count. An index
        // outside the list is ignored and the pager stays on page 0. With 3 images, current 5 or
        // -1 both open the first image.
        if (current >= 0 && current < images.size()) {
            pager.setCurrentItem(current);
        }
        setContentView(pager);
    }
}
