package app.group.listener2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the image found in the image cache to the download path in the background, so the next
 * viewing finds it there. A failed copy leaves no partial file behind.
 */
public class CopyCacheFileTask implements Runnable {
    public final TopicImageViewerFragment fragment;
    public final File source;
    public final File target;

    public CopyCacheFileTask(TopicImageViewerFragment fragment, File source, File target) {
        this.fragment = fragment;
        this.source = source;
        this.target = target;
    }

    @Override
    public void run() {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            target.delete();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
