/*
 * Holds one image either as a decoded Bitmap or as encoded bytes, with dataType recording which
 * form is current. setBitmap and setData switch forms and drop the other copy, and switching to
 * bytes recycles any held bitmap. getBitmap decodes the bytes on demand in RGB_565 and keeps the
 * result in the bitmap field, while getData compresses a held bitmap to PNG and switches to byte
 * form.
 */
package reader.pdz.activity.model;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.PointF;
import android.os.Build;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图像数据，以Bitmap或byte[]保存，byte[]数据在需要时再解析成Bitmap。
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class BitmapData {
    public static final String TAG = "BitmapData";
    public static final int TYPE_BITMAP = 0;
    public static final int TYPE_DATA = 1;
    public Bitmap bitmap;
    public byte[] data;
    /**
     * A new instance is in byte form with no bytes, so isEmpty reports true until data or a bitmap
     * is set.
     */
    public int dataType = TYPE_DATA;
    public PointF maxSize = new PointF(-1, -1);

    public Options options;

    /**
     * Frees both copies but leaves dataType as it is, so isEmpty afterwards checks a field that is
     * now null and reports true.
     */
    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        data = null;
    }

    /**
     * In byte form each call with non-null data decodes again and overwrites the bitmap field;
     * with no bytes it falls back to the stored bitmap unless that has been recycled.
     */
    public Bitmap getBitmap() {
        if (dataType == TYPE_BITMAP)
            return bitmap;
        if (data == null) {
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            } else {
                return bitmap;
            }
        }
        return decodeBitmap(data);
    }

    public byte[] getData() {
        if (dataType == TYPE_DATA)
            return data;
        // In bitmap mode the bitmap is compressed, and bitmapToData then recycles it, so the
        // instance switches to holding the compressed bytes.
        convertToData();
        return data;
    }

    public boolean isEmpty() {
        if (dataType == TYPE_DATA)
            return data == null;
        return bitmap == null;
    }

    public boolean isDataType() {
        return dataType == TYPE_DATA;
    }

    /**
     * Does nothing in byte form or when no bitmap is held; otherwise the PNG bytes replace the
     * bitmap and dataType becomes TYPE_DATA.
     */
    public void convertToData() {
        if (this.dataType == TYPE_BITMAP) {
            if (bitmap != null)
                setData(bitmapToData(bitmap));
        }
    }

    @Override
    public String toString() {
        return "BitmapData [dataType=" + dataType + ", mBitmapDataLength="
                + (data == null ? "0" : data.length) + ", maxSize=" + maxSize.x + "," + maxSize.y + "]";
    }

    /**
     * With inJustDecodeBounds set, the decode only fills the options' size and mime type fields
     * and allocates no pixels; null bytes give null.
     */
    private BitmapFactory.Options createBoundsOptions(byte[] data) {
        if (data == null)
            return null;

        int dataLength = data.length;

        Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = false;
        options.inPurgeable = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            options.inMutable = true;
        }
        options.inPreferredConfig = Config.RGB_565;
        NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, dataLength,
                options);
        return options;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        dataType = TYPE_BITMAP;
        data = null;
    }

    private Bitmap decodeBitmap(byte[] data) {
        Options options = new Options();

        int dataLength = data.length;

        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            options.inMutable = true;
        }
        // RGB_565 uses two bytes per pixel, half of ARGB_8888, and has no alpha channel.
        options.inPreferredConfig = Config.RGB_565;
        System.gc();
        // 解码结果同时保存到bitmap字段
        bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0,
                dataLength, options);
        System.gc();
        return bitmap;
    }

    /**
     * A held bitmap is always recycled here, so a Bitmap obtained earlier from getBitmap must not
     * be drawn after this call.
     */
    public void setData(byte[] data) {
        this.data = data;
        dataType = TYPE_DATA;
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /*
     * 压缩为PNG数据，之后回收传入的Bitmap
     */
    private byte[] bitmapToData(Bitmap pBitmap) {
        if (pBitmap == null)
            return null;
        Bitmap bitmap = pBitmap;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality value 100.
        bitmap.compress(CompressFormat.PNG, 100, bos);
        bitmap.recycle();
        byte[] result = bos.toByteArray();
        try {
            // A close failure is only logged; the bytes already copied by toByteArray are still
            // returned.
            bos.close();
        } catch (IOException e) {
            Log.e(TAG, "bitmapToData-OutputStream close error:" + e.toString());
        }

        return result;
    }
}
