/*
 * Describes a source of per-page drawn annotations. It can append one row per annotated page,
 * remove the annotations of one page, or remove all of them.
 */
package app.reader.marks.data;

import android.os.Handler;

import java.util.List;
import java.util.Map;

/**
 * 本地页面批注（手绘线条、矩形、便签、链接）的来源：按页列出、删除一页或全部
 */
public interface NoteSource {

    /**
     * Adds one row per page that has notes: "pageNum" (String), "pageType" (Integer),
     * "haszoomimg" (Boolean) and the drawing lists "lines", "liberalLs", "highLts", "notes",
     * "links". The handler, when given, is told when rows change.
     */
    void fillNotes(List<Map<String, Object>> notes, Handler handler);

    void removeNote(String pageNo, String pageType);

    void clearNotes();
}
