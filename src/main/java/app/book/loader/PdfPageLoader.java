/*
 * Drives PDF page loading with one MuPDFCore and one page task at a time. loadPage starts a
 * PdfPageLoadTask unless a load is already running, in which case it returns null. The task uses
 * core and toPngBytes, then calls finishLoad or finishLoadOnError. destroy and the end of a load
 * share the destroyPending flag, both synchronized on this loader, so a release requested mid-load
 * runs once that load ends. Output size is held statically on MuPDFCore, so setSize affects every
 * core in the process.
 */
package app.book.loader;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.artifex.mupdf.MuPDFCore;
import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;

import app.reader.core.book.loader.AsyncLoader;
import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.ScreenMetrics;

@NBSInstrumented
public class PdfPageLoader extends AsyncLoader implements PageLoader {

    public static final String TAG = "PdfPageLoader";

    /**
     * Public because PdfPageLoadTask reads it and recreates it when null.
     */
    public MuPDFCore core;

    /**
     * Set by destroy while a load is running; cleared, and the core released, by
     * finishAndReleasePending.
     */
    private boolean destroyPending;

    public PdfPageLoader(MuPDFCore core) {
        this.core = core;
        setSize(ScreenMetrics.getInstance().getScreenWidth(),
                ScreenMetrics.getInstance().getScreenHeight());
    }

    void finishLoad() {
        finishAndReleasePending();
    }

    void finishLoadOnError() {
        finishAndReleasePending();
    }

    /**
     * Both finish paths end here. The pending release runs before markIdle and directly, not
     * through destroy, so it does not depend on the loading state.
     */
    private synchronized void finishAndReleasePending() {
        if (destroyPending) {
            destroyPending = false;
            if (core != null) {
                core.onDestroy();
                core = null;
            }
        }
        markIdle();
    }

    public MuPDFCore getDocument() {
        return core;
    }

    @Override
    public void setSize(int width, int height) {
        // A zero dimension leaves the previous static output size in place.
        if (width == 0 || height == 0) {
            return;
        }
        MuPDFCore.setOutputWidth(width);
        MuPDFCore.setOutputHeight(height);
    }

    @Override
    public LiveData<LoadResult<BookPageInfo>> loadPage(BookPageInfo pageInfo, Book book) {
        // Only one page loads at a time; while busy, callers get null instead of a LiveData and
        // must ask again later.
        if (isLoading()) {
            return null;
        }
        MutableLiveData<LoadResult<BookPageInfo>> data = new MutableLiveData<>();
        execute(new PdfPageLoadTask(this, book, pageInfo, data));
        return data;
    }

    /**
     * Releases the native core. A later load task creates a new one from the book path.
     * While a load is running, the release waits until that load finishes.
     */
    @Override
    public synchronized void destroy() {
        if (isLoading()) {
            destroyPending = true;
            return;
        }
        if (core != null) {
            core.onDestroy();
            core = null;
        }
    }

    /**
     * Compresses the bitmap to PNG and recycles it, so the caller must not draw from it
     * afterwards. Returns null for a null or recycled input, or when compression throws (the error
     * is logged). PNG is lossless, so the quality value of 100 does not change the output.
     */
    byte[] toPngBytes(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        byte[] bytes = null;
        try {
            System.gc();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bitmap.recycle();
            bytes = bos.toByteArray();
            bos.close(); //IO流一定要关闭
            System.gc();
        } catch (Throwable e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return bytes;
    }

    /**
     * Decodes image bytes with RGB_565, two bytes per pixel against four for ARGB_8888; null or
     * empty input, or a decode error, yields null.
     */
    private Bitmap decodeBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            System.gc();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPurgeable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Throwable e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return bitmap;
    }
}
