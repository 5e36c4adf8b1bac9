// Stand-in for Luban image compression (top.zibin.luban; not served by any registry): Luban's builder.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Compresses the loaded images to JPEG in the cache dir; a path the filter refuses is handed on as it is. */
public class Luban {
    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private CompressionPredicate filter;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban filter(CompressionPredicate filter) {
        this.filter = filter;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This runs synchronously on the calling thread with a fixed sample size of 2; the library
     * compresses on a background thread and reports to the listener on the main thread.
     */
    public void launch() {
        for (String path : paths) {
            listener.onStart();
            if (filter != null && !filter.apply(path)) {
                listener.onSuccess(new File(path));
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                listener.onError(new IOException("cannot decode " + path));
                continue;
            }
            File out = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                listener.onSuccess(out);
            } catch (IOException e) {
                listener.onError(e);
            }
        }
    }
}
