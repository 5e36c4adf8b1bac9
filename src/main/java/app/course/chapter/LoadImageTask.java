/*
 * Loads the captcha image for the course detail fragment. The bytes are fetched and decoded off
 * the UI thread. The result then either fills the verify image or hides it and shows an error text
 * in its place.
 */
package app.course.chapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 加载验证码图片的异步任务
 */
@NBSInstrumented
public class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
    public final CourseDetailFragment fragment;
    public final String url;

    public LoadImageTask(CourseDetailFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        byte[] bytes;
        try {
            bytes = app.common.util.NetworkUtils2.downloadBytes(url, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytes != null ? NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length) : null;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            CourseDetailFragment.getVerifyImage(fragment).setVisibility(View.VISIBLE);
            CourseDetailFragment.getVerifyTipText(fragment).setVisibility(View.GONE);
            CourseDetailFragment.getVerifyImage(fragment).setImageBitmap(bitmap);
        } else {
            CourseDetailFragment.getVerifyImage(fragment).setVisibility(View.GONE);
            CourseDetailFragment.getVerifyTipText(fragment).setVisibility(View.VISIBLE);
            CourseDetailFragment.getVerifyTipText(fragment).setText("图片获取失败，\n请稍后再试");
        }
    }
}
