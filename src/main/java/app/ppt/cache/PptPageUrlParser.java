/*
 * Turns a page-image URL into a PptPage. Three query parameters are required; the page id is taken
 * from one of them. The ppt id is the result of Md5Utils.md5 on the URL rebuilt without those
 * three parameters, so URLs that differ only in those parameters share one ppt id.
 */
package app.ppt.cache;

import web.cookie.UrlQueryParser;

import com.elnoren.webview.ppt.PptPage;

import core.util.Md5Utils;
import core.util.ThrowingSupplier;

import java.net.URL;
import java.util.Map;
import java.util.Set;

/**
 * 解析 PPT 页面的 URL 地址为相应对象。
 */
public final class PptPageUrlParser implements ThrowingSupplier<PptPage> {
    /** 待解析的远程地址 */
    public final URL url;

    public PptPageUrlParser(URL url) {
        this.url = url;
    }

    @Override
    public PptPage run() throws Throwable {
        // 取查询字符串参数。
        Map<String, String> params = UrlQueryParser.parseQuery(url);
        // 检查关键参数。
        if (!params.containsKey(PptImageHandler.PPT_ID_PARAM)
                || !params.containsKey(PptImageHandler.USER_ID_PARAM)
                || !params.containsKey(PptImageHandler.PAGE_ID_PARAM)) {
            // A missing key returns null, which isHandledUri treats as an unhandled URL.
            return null;
        }

        // 提取出来并封装为相应对象。
        PptPage page = new PptPage();
        page.setId(params.get(PptImageHandler.PAGE_ID_PARAM));
        params.remove(PptImageHandler.PPT_ID_PARAM);
        params.remove(PptImageHandler.USER_ID_PARAM);
        params.remove(PptImageHandler.PAGE_ID_PARAM);
        // 重新拼合 不含页面参数的字符串，作为缓存 ID。
        StringBuilder sb = new StringBuilder().append(url.getProtocol()).append(":").append(url.getHost())
                .append(url.getPort() == url.getDefaultPort() ? "" : ":" + url.getPort()).append(url.getPath())
                .append("?");
        // The remaining pairs are appended in the map's iteration order with no separator between
        // them, so a=1 and b=2 give a=1b=2; the id depends on that order. A null value becomes an
        // empty string.
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        page.setPptId(Md5Utils.md5(sb.toString()));
        return page;
    }
}
