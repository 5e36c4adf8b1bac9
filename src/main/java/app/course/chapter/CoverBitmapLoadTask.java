/*
 * Background task that downloads an image for the knowledge list fragment and shows it in the
 * fragment's code image view, or swaps in a failure message when no bitmap results.
 */
package app.course.chapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import app.common.util.NetworkUtils2;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CoverBitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {

    public final KnowledgeListFragment owner;
    public final String imageUrl;

    public CoverBitmapLoadTask(KnowledgeListFragment owner, String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        byte[] bytes = null;
        try {
            bytes = NetworkUtils2.getBytes(imageUrl, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bytes != null) {
            // decodeByteArray returns null for undecodable data, so a corrupt image also reaches
            // the failure branch.
            return NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
        }
        return null;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        // The image view and loading text are toggled as a pair so exactly one of them is visible
        // after the load.
        if (bitmap != null) {
            KnowledgeListFragment.getCodeImage(owner).setVisibility(View.VISIBLE);
            KnowledgeListFragment.getLoadingText(owner).setVisibility(View.GONE);
            KnowledgeListFragment.getCodeImage(owner).setImageBitmap(bitmap);
        } else {
            KnowledgeListFragment.getCodeImage(owner).setVisibility(View.GONE);
            KnowledgeListFragment.getLoadingText(owner).setVisibility(View.VISIBLE);
            KnowledgeListFragment.getLoadingText(owner).setText("图片获取失败，\n请稍后再试");
        }
    }
}
