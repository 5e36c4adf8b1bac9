package app.ppt.cache;

import android.content.Context;

import core.util.CheckUtils;
import core.util.TaskRunner;

import com.elnoren.webview.ppt.PptPage;

import java.io.File;

/**
 * PPT 页面加载器。
 */
public class PptPageLoader {
    /**
     * 尝试 查询本地缓存所对应的文件。
     *
     * @param context 缓存所在的应用上下文，不可空。
     * @param page    要加载的页面对象，不可空。
     * @return 可能获取到的本地文件对象，否则空引用。
     */
    public static File lookupCachedFile(PptPageLoader loader, Context context, PptPage page) {
        return loader.findCachedFile(context, page);
    }

    /**
     * 尝试 查询本地缓存所对应的文件。
     *
     * @param context 缓存所在的应用上下文，不可空。
     * @param page    要加载的页面对象，不可空。
     * @return 可能获取到的本地文件对象，否则空引用。
     */
    private File findCachedFile(Context context, PptPage page) {
        File file = PptCache.getCacheFile(context, page);
        return file.exists() ? file : null;
    }

    /**
     * 尝试 下载指定的 PPT 页面。
     *
     * @param context 下载的应用上下文，不可空。
     * @param page    待加载的 PPT 页面对象，不可空。
     * @param url     下载页面的远程地址，不可空。
     * @return 可能获取到的缓存文件对象，否则空引用。
     */
    public synchronized File downloadPage(Context context, PptPage page, String url) {
        if (context == null || page == null || CheckUtils.isBlank(new CharSequence[]{}))
            return null;

        return TaskRunner.runOrDefault(null, new PptFileFetchTask(this, context, page, url));
    }

    /**
     * 尝试 等待并返回指定页面的缓存文件。
     *
     * @param context 缓存所在的应用上下文，不可空。
     * @param page    指定的页面对象，不可空。
     * @return 可能获取到的缓存文件对象，否则空引用。
     */
    public synchronized File waitForCachedFile(Context context, PptPage page) {
        File cachedFile = PptCache.getCacheFile(context, page);
        if (!cachedFile.exists()) {
            try {
                wait();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return cachedFile.exists() ? cachedFile : null;
    }
}
