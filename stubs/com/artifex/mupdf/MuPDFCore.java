// Stand-in for the MuPDF Android library (com.artifex.mupdf, old MuPDFCore API; not served by any registry): MuPDFCore.
package com.artifex.mupdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;

/**
 * Opens a PDF file and draws its pages, here with Android's PdfRenderer. The output size and the
 * font file are settings shared by every core, as in MuPDF.
 */
public class MuPDFCore {

    private static int outputWidth;
    private static int outputHeight;
    private static String fontFilePath;

    private final ParcelFileDescriptor descriptor;
    private final PdfRenderer renderer;

    public MuPDFCore(String path) throws Exception {
        descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            renderer = new PdfRenderer(descriptor);
        } catch (Exception e) {
            descriptor.close();
            throw new Exception("cannot open document: " + path, e);
        }
    }

    public static void setOutputWidth(int width) {
        outputWidth = width;
    }

    public static int getOutputWidth() {
        return outputWidth;
    }

    public static void setOutputHeight(int height) {
        outputHeight = height;
    }

    public static int getOutputHeight() {
        return outputHeight;
    }

    public static void setFontFilePath(String path) {
        fontFilePath = path;
    }

    public static String getFontFilePath() {
        return fontFilePath;
    }

    public synchronized int countPages() {
        return renderer.getPageCount();
    }

    /** The page's size in points. */
    public synchronized PointF getPageSize(int page) {
        PdfRenderer.Page p = renderer.openPage(page);
        try {
            return new PointF(p.getWidth(), p.getHeight());
        } finally {
            p.close();
        }
    }

    /**
     * Draws the part (patchX, patchY, patchW, patchH) of the page scaled to pageW x pageH into the
     * bitmap, on white.
     */
    public synchronized void drawPage(int page, Bitmap bitmap, int pageW, int pageH, int patchX, int patchY,
                                      int patchW, int patchH) {
        new Canvas(bitmap).drawColor(Color.WHITE);
        PdfRenderer.Page p = renderer.openPage(page);
        try {
            Matrix matrix = new Matrix();
            matrix.setScale(pageW / (float) p.getWidth(), pageH / (float) p.getHeight());
            matrix.postTranslate(-patchX, -patchY);
            p.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } finally {
            p.close();
        }
    }

    /**
     * The page's text layout in points. PdfRenderer gives no text layer, so the layout has no blocks here;
     * MuPDF fills it from the page's text.
     */
    public synchronized PageWordInfo getPageWords(int page) {
        PageWordInfo info = new PageWordInfo();
        info.pageIndex = page;
        info.blocks = new BlockInfo[0];
        return info;
    }

    public synchronized void onDestroy() {
        renderer.close();
        try {
            descriptor.close();
        } catch (java.io.IOException ignored) {
            // already closed
        }
    }
}
