/*
 * Serves an asset or content URI to the ijk media player as random-access bytes held in memory.
 * open resolves the URI to an AssetFileDescriptor through the application's content resolver. On
 * its first call, getSize reads the whole stream into data, and readAt then copies slices of that
 * array. getSize must therefore run before readAt, and close releases the descriptor and drops the
 * buffer.
 */
package video.data;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class AssetDataSource implements IMediaDataSource {

    // 包含了视频资产的一些基本信息如长度、大小
    public AssetFileDescriptor descriptor;
    /**
     * Whole content of the descriptor, filled lazily by getSize and cleared by close.
     */
    public byte[] data;

    public AssetDataSource(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * 当需要把资源中的数据读取时需要用到
     */
    private byte[] readAll(InputStream inputStream) throws IOException {
        // Copies the stream 1024 bytes at a time until read returns -1, so the result holds every
        // byte whatever chunk sizes the stream hands back.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    @Override
    public void close() throws IOException {
        if (descriptor != null) {
            descriptor.close();
        }
        descriptor = null;
        data = null;
    }

    @Override
    public long getSize() throws IOException {
        // The reported size comes from the descriptor's declared length, not from data.length.
        long length = descriptor.getLength();
        if (data == null) {
            data = readAll(descriptor.createInputStream());
        }
        return length;
    }

    @Override
    public int readAt(long position, byte[] target, int offset, int size) throws IOException {
        // 位移点超过了总大小 不读了
        if (position >= data.length) {
            return -1;
        }

        // 虽然能读，但是读多了，超过了能读的范围
        if (position + size >= data.length) {
            // Example: data.length 100, position 90 and size 20 give realSize 10, which is then
            // capped again by target.length.
            int realSize = (int) (data.length - position);
            // 取 realSize 与 target.length 中较小者
            realSize = realSize > target.length ? target.length : realSize;
            size = realSize;
        }

        System.arraycopy(data, (int) position, target, offset, size);
        return size;
    }

    public static AssetDataSource open(Context context, Uri uri) {
        try {
            // On FileNotFoundException the stack trace is printed and the method returns null, so
            // callers must check the result.
            AssetFileDescriptor fd = context.getApplicationContext().getContentResolver().openAssetFileDescriptor(uri, "r");
            return new AssetDataSource(fd);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
