/*
 * Wraps a cache file in a WebResourceResponse typed image/png with UTF-8 encoding, backed by an
 * open FileInputStream.
 */
package app.ppt.cache;

import android.webkit.WebResourceResponse;

import core.util.ThrowingSupplier;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/**
 * 将本地缓存文件转换为 WebResourceResponse 对象。
 */
public class PptImageResponseTask implements ThrowingSupplier<WebResourceResponse> {
    /** 持有缓存的字段 */
    public final PptCache cache;
    /** 要转换的文件对象 */
    public final File file;

    public PptImageResponseTask(PptCache cache, File file) {
        this.cache = cache;
        this.file = file;
    }

    @Override
    public WebResourceResponse run() throws Throwable {
        // FileInputStream throws FileNotFoundException if the file disappeared after the caller's
        // exists check.
        return new WebResourceResponse(
                PptCache.MIME_PNG,
                StandardCharsets.UTF_8.name(),
                new FileInputStream(file));
    }
}
