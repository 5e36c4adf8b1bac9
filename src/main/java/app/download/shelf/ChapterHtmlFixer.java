/*
 * Rewrites downloaded HTML pages in place so that their prev and next anchors no longer point to
 * pages absent on disk. Both public cleaners do the same work. Each parses the file with Jsoup and
 * drops every anchor with id prev or next whose href, with each ".." removed and appended to
 * DownloadPaths.BASE_PATH, names no existing file. The document is written back through writeFile
 * only when something was removed; a missing or unparsable file is left alone.
 */
package app.download.shelf;

import app.common.util.StringUtils3;
import app.downloadcenter.adapter.DownloadPaths;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ChapterHtmlFixer {
    /**
     *   将文本写入已存在的文件
     */
    public static void writeFile(File file, String string) {
        // Overwrites the whole file after truncating it; a missing file is not created. Errors are
        // printed, not thrown, so callers cannot tell whether the write succeeded.
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            if (!file.exists()) {
                return;
            }
            fileWriter = new FileWriter(file);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(string);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.flush();
                    bufferedWriter.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *   移除本地不存在页面的上一页/下一页链接
     */
    public static void stripMissingNavLinks(String htmlFilePath) {
        File htmlFile = new File(htmlFilePath);
        if (!htmlFile.exists()) {
            return;
        }

        Document doc = null;
        try {
            // An empty base URI leaves the href values as written, which the path check below
            // relies on.
            doc = Jsoup.parse(htmlFile, "UTF-8", "");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (doc == null) {
            return;
        }

        // 清理下载内容中页面超链接跳转
        Elements as = doc.getElementsByTag("a");
        boolean modified = false;
        for (Element a : as) {
            String id = a.attr("id");
            if (StringUtils3.isEmpty(id)) {
                continue;
            }
            if ("prev".equals(id) || "next".equals(id)) {
                // 首先确认本地对应页面是否存在
                String href = a.attr("href");
                if (StringUtils3.isEmpty(href)) {
                    continue;
                }

                // For example, href "../pages/2.html" becomes "/pages/2.html" and is looked up as
                // BASE_PATH + "/pages/2.html".
                if (!new File(DownloadPaths.BASE_PATH + href.replace("..", "")).exists()) {
                    // Removing the anchor detaches it and its link text from the document, while
                    // the Elements list being iterated stays intact.
                    a.remove();
                    modified = true;
                }
            }
        }

        // Writing only when an anchor was removed leaves unchanged files untouched.
        if (modified) {
            writeFile(htmlFile, doc.html());
        }
    }

    /**
     *   移除本地不存在页面的上一页/下一页链接
     */
    public static void removeBrokenLinks(String htmlFilePath) {
        File htmlFile = new File(htmlFilePath);

        if (!htmlFile.exists()) {
            return;
        }

        Document doc = null;
        try {
            doc = Jsoup.parse(htmlFile, "UTF-8", "");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (doc == null) {
            return;
        }

        // 清理下载内容中页面超链接跳转
        Elements as = doc.getElementsByTag("a");

        boolean modified = false;

        for (Element a : as) {
            String id = a.attr("id");
            if (StringUtils3.isEmpty(id)) {
                continue;
            }

            if ("prev".equals(id) || "next".equals(id)) {
                // 首先确认本地对应页面是否存在
                String href = a.attr("href");

                if (StringUtils3.isEmpty(href)) {
                    continue;
                }

                if (!new File(DownloadPaths.BASE_PATH + href.replace("..", "")).exists()) {
                    a.remove();
                    modified = true;
                }
            }
        }


        if (modified) {
            writeFile(htmlFile, doc.html());
        }
    }

    public static void main(String[] args) {
        removeBrokenLinks("C:/Users/Administrator/Desktop/tmp/88094969/chapters/88094974/course_detail.html");
    }
}
