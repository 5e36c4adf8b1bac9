/*
 * Builds a request from a context and an address and performs the download synchronously in get().
 * The FutureTask runs on the calling thread, so get() blocks until
 * app.common.util.ImageLoader.download finishes. A runtime failure thrown inside the download
 * comes back wrapped in ExecutionException.
 */
package app.image;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import app.common.util.ImageLoader;

/**
 * Fetches a picture's file on the calling (background) thread: with(context).load(url).get()
 * downloads it into the app's cache and returns the file, or null when the download fails.
 */
public class ImageFetcher {

    private final Context context;

    private ImageFetcher(Context context) {
        this.context = context;
    }

    public static ImageFetcher with(Context context) {
        // The application context is kept, so a request holds no activity.
        return new ImageFetcher(context.getApplicationContext());
    }

    public Request load(String url) {
        return new Request(context, url);
    }

    public static class Request {
        private final Context context;
        private final String url;
        /** The size asked for; Integer.MIN_VALUE for the original size, which the file always is. */
        public int width = Integer.MIN_VALUE;
        public int height = Integer.MIN_VALUE;

        Request(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public Request override(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public File get() throws InterruptedException, ExecutionException {
            FutureTask<File> task = new FutureTask<>(new Callable<File>() {
                @Override
                public File call() {
                    // Named from the address's hash, so the same address always maps to the same
                    // cache file; a null address hashes the text "null".
                    File target = new File(context.getCacheDir(), "fetch_" + Integer.toHexString(String.valueOf(url).hashCode()));
                    // A null address returns null without downloading.
                    return url != null && ImageLoader.download(url, target) ? target : null;
                }
            });
            task.run();
            // The task has already run, so this returns at once with its file or rethrows its
            // failure as ExecutionException.
            return task.get();
        }
    }
}
