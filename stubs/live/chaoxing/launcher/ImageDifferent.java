// Stand-in for the native screen-diff engine ImageDifferent (a native library no registry serves):
// compares each frame with the last one sent and deflates the frame when it changed.
package live.chaoxing.launcher;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.DeflaterOutputStream;

public class ImageDifferent {
    private static final ImageDifferent instance = new ImageDifferent();

    private int[] lastFrame;
    private long handle;
    private boolean released = true;

    public static ImageDifferent getInstance() {
        return instance;
    }

    public synchronized void init(int width, int height) {
        lastFrame = null;
        handle = (long) width * height;
        released = false;
    }

    public synchronized void destroy() {
        lastFrame = null;
        released = true;
    }

    public synchronized boolean isReleased() {
        return released;
    }

    public synchronized long getHandle() {
        return handle;
    }

    /**
     * An unchanged frame gives one empty array (nothing to send); a changed one gives its pixels
     * (ARGB, big-endian) deflated, with status[0] set to 1 for "compressed".
     */
    public synchronized Object[] GetDifferentImageData(long handle, int[] pixels, byte[] status) {
        if (released || handle != this.handle) {
            return new Object[]{new byte[0]};
        }
        int count = (int) Math.min(handle, pixels.length);
        int[] frame = Arrays.copyOf(pixels, count);
        if (Arrays.equals(frame, lastFrame)) {
            return new Object[]{new byte[0]};
        }
        lastFrame = frame;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            for (int pixel : frame) {
                deflater.write(pixel >>> 24);
                deflater.write(pixel >>> 16);
                deflater.write(pixel >>> 8);
                deflater.write(pixel);
            }
        } catch (java.io.IOException e) {
            return new Object[]{new byte[0]};
        }
        status[0] = 1;
        return new Object[]{out.toByteArray()};
    }
}
