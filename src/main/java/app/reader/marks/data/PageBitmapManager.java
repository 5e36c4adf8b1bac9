/*
 * Serves text selection, highlighting, text extraction and search from the word boxes that
 * MuPDFCore gives for a page. Words come in page points, in a tree of blocks, lines, spans and
 * words. getPageWords copies that tree with every box scaled to the shown page size, and the
 * selection methods walk the scaled copy in the core's order. Between onTouchDown and onTouchUp
 * the touched page's words are cached, so repeated lookups during one gesture skip the core. Page
 * indexes are 0-based, while PageInfo.pageNo is 1-based.
 */
package app.reader.marks.data;

import android.graphics.PointF;
import android.graphics.RectF;

import com.artifex.mupdf.BlockInfo;
import com.artifex.mupdf.LineInfo;
import com.artifex.mupdf.MuPDFCore;
import com.artifex.mupdf.PageWordInfo;
import com.artifex.mupdf.SpanInfo;
import com.artifex.mupdf.WordInfo;
import com.elnoren.reader.document.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面文字层：从文档取一页的文字框（单位为页面的点），按显示尺寸换算后给划词、高亮、取文字和页内搜索用。
 * 手指按下时留住当前页的文字层，抬起后放掉。
 */
public class PageBitmapManager {
    public final MuPDFCore core;
    /**
     * -1 means no page is held; it always changes together with heldWords.
     */
    private int heldIndex = -1;
    private PageWordInfo heldWords;

    public PageBitmapManager(MuPDFCore core) {
        this.core = core;
    }

    /** The 1-based number of the page in the document; the document holds its pages in one run. */
    public int getPageNumber(int pageType, int pageNo) {
        return pageNo;
    }

    public PointF getPageSize(int pageIndex, PageInfo pageInfo) {
        return core.getPageSize(pageIndex);
    }

    public synchronized void onTouchDown(PageInfo pageInfo) {
        if (pageInfo != null) {
            // Converts the 1-based page number to an index: page 3 is index 2.
            heldIndex = pageInfo.pageNo - 1;
            heldWords = core.getPageWords(heldIndex);
        }
    }

    public synchronized void onTouchUp() {
        heldIndex = -1;
        // Clearing the cache stops the next gesture from using words of the previous one.
        heldWords = null;
    }

    private synchronized PageWordInfo words(int pageIndex) {
        // The cached words serve only the held index; any other page goes to the core every time.
        if (heldWords != null && heldIndex == pageIndex) {
            return heldWords;
        }
        return core.getPageWords(pageIndex);
    }

    /** The page's words scaled to a page shown width x height. */
    public PageWordInfo getPageWords(int pageIndex, int width, int height, PageInfo pageInfo) {
        PageWordInfo src = words(pageIndex);
        PointF size = getPageSize(pageIndex, pageInfo);
        // Example: a page of 600 x 800 points shown at 300 x 400 gives sx = sy = 0.5, so the point
        // (100, 200) becomes (50, 100).
        float sx = width / size.x;
        float sy = height / size.y;
        // A new tree is built so the source, which may be the cached one, stays in page points.
        PageWordInfo out = new PageWordInfo();
        out.pageIndex = pageIndex;
        // Null arrays become empty ones, so later walks need no null checks.
        out.blocks = new BlockInfo[src.blocks == null ? 0 : src.blocks.length];
        for (int b = 0; b < out.blocks.length; b++) {
            BlockInfo sb = src.blocks[b];
            BlockInfo block = new BlockInfo();
            block.x0 = sb.x0 * sx; block.y0 = sb.y0 * sy; block.x1 = sb.x1 * sx; block.y1 = sb.y1 * sy;
            block.lines = new LineInfo[sb.lines == null ? 0 : sb.lines.length];
            for (int l = 0; l < block.lines.length; l++) {
                LineInfo sl = sb.lines[l];
                LineInfo line = new LineInfo();
                line.x0 = sl.x0 * sx; line.y0 = sl.y0 * sy; line.x1 = sl.x1 * sx; line.y1 = sl.y1 * sy;
                line.spans = new SpanInfo[sl.spans == null ? 0 : sl.spans.length];
                for (int s = 0; s < line.spans.length; s++) {
                    SpanInfo ss = sl.spans[s];
                    SpanInfo span = new SpanInfo();
                    span.x0 = ss.x0 * sx; span.y0 = ss.y0 * sy; span.x1 = ss.x1 * sx; span.y1 = ss.y1 * sy;
                    span.words = new WordInfo[ss.words == null ? 0 : ss.words.length];
                    for (int w = 0; w < span.words.length; w++) {
                        WordInfo sw = ss.words[w];
                        WordInfo word = new WordInfo();
                        word.x0 = sw.x0 * sx; word.y0 = sw.y0 * sy; word.x1 = sw.x1 * sx; word.y1 = sw.y1 * sy;
                        // Text is shared rather than scaled; only the coordinates change.
                        word.text = sw.text;
                        span.words[w] = word;
                    }
                    line.spans[s] = span;
                }
                block.lines[l] = line;
            }
            out.blocks[b] = block;
        }
        return out;
    }

    /** The lines of words, in reading order, from the word at (x0, y0) to the word at (x1, y1), in view units. */
    private List<List<WordInfo>> selectedLines(int pageIndex, float x0, float y0, float x1, float y1, int width, int height,
                                               PageInfo pageInfo) {
        // Each source line gives at most one list, and lines with no picked words are dropped.
        List<List<WordInfo>> lines = new ArrayList<List<WordInfo>>();
        PageWordInfo page = getPageWords(pageIndex, width, height, pageInfo);
        boolean started = false;
        for (BlockInfo block : page.blocks) {
            for (LineInfo line : block.lines) {
                List<WordInfo> picked = new ArrayList<WordInfo>();
                for (SpanInfo span : line.spans) {
                    for (WordInfo word : span.words) {
                        // Selection starts at the first word that reaches the start line (bottom
                        // at or below y0) and ends at or right of x0. It also starts at any word
                        // wholly below y0, such as the first word of the next line when x0 lies
                        // past the end of a line.
                        if (!started && (word.y1 >= y0 && word.x1 >= x0 || word.y0 > y0)) {
                            started = true;
                        }
                        if (started) {
                            // Selection stops before the first word past the end: one whose top is
                            // below y1, or one that reaches y1 and starts right of x1. The partial
                            // line collected so far is kept.
                            if (word.y0 > y1 || word.y1 >= y1 && word.x0 > x1) {
                                if (!picked.isEmpty()) {
                                    lines.add(picked);
                                }
                                return lines;
                            }
                            picked.add(word);
                        }
                    }
                }
                if (!picked.isEmpty()) {
                    lines.add(picked);
                }
            }
        }
        return lines;
    }

    public RectF[] getSelectionBoxes(int pageIndex, float x0, float y0, float x1, float y1, int width, int height,
                                     PageInfo pageInfo) {
        List<List<WordInfo>> lines = selectedLines(pageIndex, x0, y0, x1, y1, width, height, pageInfo);
        // Null, not an empty array, when nothing is selected.
        if (lines.isEmpty()) {
            return null;
        }
        RectF[] boxes = new RectF[lines.size()];
        for (int i = 0; i < boxes.length; i++) {
            RectF box = null;
            // The word boxes of a line are joined into one box. Example: (10,0,30,12) and
            // (35,0,60,12) give (10,0,60,12).
            for (WordInfo word : lines.get(i)) {
                RectF r = new RectF(word.x0, word.y0, word.x1, word.y1);
                if (box == null) {
                    box = r;
                } else {
                    box.union(r);
                }
            }
            boxes[i] = box;
        }
        return boxes;
    }

    public RectF[] getHighlightBoxes(int pageIndex, float x0, float y0, float x1, float y1, int width, int height,
                                     PageInfo pageInfo) {
        return getSelectionBoxes(pageIndex, x0, y0, x1, y1, width, height, pageInfo);
    }

    public String getSelectedText(int pageIndex, float x0, float y0, float x1, float y1, int width, int height,
                                  PageInfo pageInfo) {
        StringBuilder text = new StringBuilder();
        for (List<WordInfo> line : selectedLines(pageIndex, x0, y0, x1, y1, width, height, pageInfo)) {
            for (WordInfo word : line) {
                if (word.text != null) {
                    // Words are joined with no separator, so "foo" and "bar" give "foobar". Words
                    // with null text are skipped.
                    text.append(word.text);
                }
            }
        }
        return text.toString();
    }

    /** The boxes, in page points, of the words holding the text. */
    public RectF[] searchText(int pageIndex, String search, PageInfo pageInfo) {
        // Null or empty search text finds nothing and returns null.
        if (search == null || search.length() == 0) {
            return null;
        }
        List<RectF> found = new ArrayList<RectF>();
        // Unscaled words are used here, so the boxes stay in page points, unlike the selection
        // methods.
        PageWordInfo page = words(pageIndex);
        if (page.blocks != null) {
            for (BlockInfo block : page.blocks) {
                for (LineInfo line : block.lines) {
                    for (SpanInfo span : line.spans) {
                        for (WordInfo word : span.words) {
                            // Matching is case-sensitive and within one word only, so a phrase
                            // spread over two words is not found.
                            if (word.text != null && word.text.contains(search)) {
                                found.add(new RectF(word.x0, word.y0, word.x1, word.y1));
                            }
                        }
                    }
                }
            }
        }
        return found.isEmpty() ? null : found.toArray(new RectF[found.size()]);
    }
}
