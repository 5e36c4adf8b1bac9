/*
 * Runs the pending shelf sync on a new thread, then tells the listener on the main thread that the
 * refresh is over.
 */
package app.bookshelf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Brings the shelf in step with the server: the shelf changes still waiting are sent, then the
 * listener hears on the main thread that the refresh is over.
 */
public class CourseDao {

    public interface Listener {
        void onComplete();
    }

    public static void refresh(final Context context, final Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseViewModel.getInstance().startSync(context);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Posted to the main looper, so onComplete may touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete();
                    }
                });
            }
        }).start();
    }
}
