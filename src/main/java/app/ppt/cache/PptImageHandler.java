package app.ppt.cache;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import core.util.TaskRunner;

import com.elnoren.webview.ppt.PptPage;

import java.net.URL;
import java.util.Objects;

/**
 * PPT 页面图片处理工具。
 */
public class PptImageHandler {
    /** PPT 页面图片处理的 URL 路径 */
    public static final String IMAGE_HANDLER_PATH = "/p/imagehandler.ashx";
    /** PPT ID 查询参数名 */
    public static final String PPT_ID_PARAM = "";
    /** USER ID 查询参数名 */
    public static final String USER_ID_PARAM = "usid";
    /** Page ID 查询参数名 */
    public static final String PAGE_ID_PARAM = "";

    /**
     * 检查参数 URL 是否是 PPT 页面图片地址。
     *
     * @param url 待检查的 URL 地址。
     * @return 如果传入的 URL 是 PPT 页面图片地址则返回 true，否则 false。
     */
    public static boolean isHandledUrl(String url) {
        final Uri uri;
        {
            Uri t;
            try {
                t = url == null ? null : Uri.parse(url);
            } catch (Throwable ex) {
                t = null;
                ex.printStackTrace();
            }
            uri = t;
        }
        return isHandledUri(uri);
    }

    /**
     * 把 URI 类型转换为 URL 类型。
     *
     * @param uri 要转换的 URI 对象。
     * @return 相应的 URL 对象，否则空引用。
     */
    public static URL toUrl(Uri uri) {
        if (uri == null)
            return null;
        // else => non-null value.

        URL url = null;
        try {
            url = new URL(uri.toString());
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return url;
    }

    /**
     * 检查参数 URI 是否是 PPT 页面图片地址。
     *
     * @param uri 待检查的 URI 地址。
     * @return 如果传入的 URI 是 PPT 页面图片地址则返回 true，否则 false。
     */
    public static boolean isHandledUri(Uri uri) {
        URL url = toUrl(uri);

        if (url == null)
            return false;
        // else => non-null value.

        // 首先判断路径是否为 imagehandler.
        return Objects.equals(url.getPath(), IMAGE_HANDLER_PATH) && resolvePage(url) != null;
    }

    /**
     * 解析传入的 URL，并返回相应的 PPT 页面对象、
     *
     * @param url 要处理的 PPT 页面图片远程地址，不可空。
     * @return 可能返回的 PPT 页面对象，否则空引用。
     */
    public static PptPage resolvePage(URL url) {
        return TaskRunner.runOrDefault(null, new PptPageUrlParser(url));
    }

    /**
     * 尝试 响应一个 PPT 页面图片 URL。
     *
     * @param context 当前的应用上下文，不可空。
     * @param url     待响应的 URL 地址，不可空。
     * @return 可能值得的 WebResourceResponse，否则空引用。
     */
    public static WebResourceResponse respondToUrl(Context context, String url) {
        final Uri uri;
        {
            Uri t;
            try {
                t = url == null ? null : Uri.parse(url);
            } catch (Throwable ex) {
                t = null;
                ex.printStackTrace();
            }
            uri = t;
        }
        return respondToUri(context, uri);
    }

    /**
     * 尝试 响应一个 PPT 页面图片 URI.
     *
     * @param context 当前的应用上下文，不可空。
     * @param uri     待响应的 URI 地址，不可空。
     * @return 可能值得的 WebResourceResponse，否则空引用。
     */
    public static WebResourceResponse respondToUri(Context context, Uri uri) {
        if (context == null)
            return null;
        // else => non-null value.

        // 取 URL 对象。
        URL url = toUrl(uri);

        if (url == null)
            return null;
        // else => non-null value.

        // 取页面对象。
        PptPage page = resolvePage(url);

        return page != null ? PptCache.getInstance().fetchResponse(context.getApplicationContext(), page, url.toString()) : null;
    }
}
