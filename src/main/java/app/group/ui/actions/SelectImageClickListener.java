/*
 * Opens an image on click. A new thread resolves the final address with a blocking GET whose
 * redirect handler is given a shared array. The main-looper handler then starts an ACTION_VIEW
 * activity for that address. The network work stays off the UI thread, and only startActivity runs
 * on it.
 */
package app.group.ui.actions;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import app.common.util.NetworkUtils2;

/**
 * 点击图片时打开它：先在后台跟随重定向找到图片的最终地址，再交给系统查看。
 */
public class SelectImageClickListener implements View.OnClickListener {

    public final String imageUrl;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SelectImageClickListener(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 跟随重定向后的最终地址；请求失败时为原地址。
     */
    public String resolveLocation() {
        // Handed to the redirect handler; whatever it holds after the request is the returned
        // address.
        String[] last = new String[]{imageUrl};
        DefaultHttpClient client = NetworkUtils2.createClient(0, null);
        client.setRedirectHandler(new LocationRedirectHandler(this, true, last));
        try {
            client.execute(new HttpGet(imageUrl));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return last[0];
    }

    @Override
    public void onClick(final View v) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String location = resolveLocation();
                // Posted to the main looper, so the activity is started on the UI thread with the
                // clicked view's context.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(location)));
                    }
                });
            }
        }).start();
    }
}
