/*
 * Shows one picture full screen in a bare ImageView with a black background, scaled to fit without
 * cropping. A tap anywhere on it finishes the screen.
 */
package com.elnoren.mobile.rss.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 查看网页中的一张图片：全屏显示 imgUrl 所指的图片，点击关闭。
 */
public class RssImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        String url = getIntent().getStringExtra("imgUrl");
        // Without an imgUrl extra nothing loads and only the black screen shows. Glide ties the
        // request to this activity's lifecycle.
        if (url != null) {
            Glide.with(this).load(url).into(imageView);
        }
    }
}
