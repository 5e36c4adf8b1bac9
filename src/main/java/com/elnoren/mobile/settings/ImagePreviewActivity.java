package com.elnoren.mobile.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import app.settings.ui.BackClickListener;
import app.settings.ui.ImagePreviewLoadingListener;
import app.settings.ui.ResultClickListener;

import com.elnoren.mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows one image (extra "imageUrl", cached to "imagePath" when given) to be confirmed: OK returns
 * the image file as "imagePath" with RESULT_OK, back leaves without a result.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    public ImageView imageView;
    public View loadingView;
    /**
     * Set at start when the cached file exists, or later through setImageFileOf; null means the
     * result carries no path.
     */
    public File imageFile;

    public static void startForResult(android.app.Activity activity, String imageUrl, String imagePath, int requestCode) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("imagePath", imagePath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        imageView = (ImageView) findViewById(R.id.iv_preview_image);
        loadingView = findViewById(R.id.pb_preview_loading);
        findViewById(R.id.btn_preview_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_preview_ok).setOnClickListener(new ResultClickListener(this));

        String imageUrl = getIntent().getStringExtra("imageUrl");
        String imagePath = getIntent().getStringExtra("imagePath");
        if (imagePath != null && new File(imagePath).exists()) {
            imageFile = new File(imagePath);
            imageUrl = "file://" + imagePath;
        }
        // The listener gets imagePath even when it is null or the file did not exist.
        ImageLoader.getInstance().loadImage(imageUrl, new ImagePreviewLoadingListener(this, imagePath));
    }

    /**
     * Creates missing parent folders, then writes JPEG at quality 90, replacing any existing file;
     * failures are only logged, so the caller cannot tell whether the file was written.
     */
    public void saveBitmap(Bitmap bitmap, File file) {
        File dir = file.getParentFile();
        // getParentFile() is null for a bare file name, and then no folder is made.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released even when compress throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static View getLoadingViewOf(ImagePreviewActivity activity) {
        return activity.loadingView;
    }

    public static ImageView getImageViewOf(ImagePreviewActivity activity) {
        return activity.imageView;
    }

    public static void setImageFileOf(ImagePreviewActivity activity, File file) {
        activity.imageFile = file;
    }

    public static Intent getResultIntentOf(ImagePreviewActivity activity) {
        Intent data = new Intent();
        // Without an image file the intent carries no "imagePath" extra.
        if (activity.imageFile != null) {
            data.putExtra("imagePath", activity.imageFile.getAbsolutePath());
        }
        return data;
    }
}
