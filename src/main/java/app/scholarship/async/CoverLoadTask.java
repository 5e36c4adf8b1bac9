/*
 * Async task that downloads an image by URL on a background thread and decodes it to a bitmap.
 * Back on the UI thread, it shows the bitmap in the code image view of the given holder.
 */
package app.scholarship.async;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.common.util.NetworkUtils2;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CoverLoadTask extends AsyncTask<Void, Void, Bitmap> {
    public final VerifyCodeHolder holder;
    public final String url;

    public CoverLoadTask(VerifyCodeHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        Bitmap bitmap = null;
        byte[] bytes;
        try {
            // Any download exception is logged and treated as no data, so the task ends with a
            // null bitmap.
            bytes = NetworkUtils2.downloadBytes(url, true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            bytes = null;
        }

        if (bytes != null) {
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
        }

        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        // A null result, from a failed download or undecodable bytes, leaves the image view's
        // current content untouched.
        if (bitmap != null)
            VerifyCodeHolder.getCodeImage(holder).setImageBitmap(bitmap);
    }
}
