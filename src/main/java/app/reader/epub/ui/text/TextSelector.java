/*
 * Keeps one shared selection state, the start and end word plus a selecting flag, in a singleton
 * built from the application context. Touches are mapped to words through the page's PageInfo.
 * Selected text and mark coverage are worked out by turning words into file, content and offset
 * positions. The cursor handles are hit-tested in an area grown around each end word. Marks are
 * read from whichever page view is passed in, and other views give none.
 */
package app.reader.epub.ui.text;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.EpubDocument;
import com.elnoren.reader.epub.nativeapi.PageInfo;
import com.elnoren.reader.epub.nativeapi.WordInfo;
import com.elnoren.reader.epub.widget.BookPageView;
import com.elnoren.reader.epub.widget.PageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The text selection on a page: the words under a touch, the selected range between its start and
 * end word with a cursor at each end, and the marks (underlines, notes) under a touch.
 */
public class TextSelector {
    private static TextSelector instance;

    /**
     * Screen density, used to turn the cursor's touch margin from dp into pixels.
     */
    public final float density;
    public WordInfo startWord;
    public WordInfo endWord;
    public boolean selecting;

    public TextSelector(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static synchronized TextSelector getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity. The density
            // read for the first caller is kept from then on.
            instance = new TextSelector(context.getApplicationContext());
        }
        return instance;
    }

    public float getDensity() {
        return density;
    }

    public void setStartWord(WordInfo word) {
        startWord = word;
    }

    public void setEndWord(WordInfo word) {
        endWord = word;
    }

    public void setSelection(WordInfo start, WordInfo end) {
        startWord = start;
        endWord = end;
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    /**
     * Cursors show only when both ends are set; the selecting flag plays no part.
     */
    public boolean isCursorVisible() {
        return startWord != null && endWord != null;
    }

    /**
     * Hit-tests the touch against the start word's rect grown by 20 dp on every side, as
     * cursorArea builds it.
     */
    public boolean isOnStartCursor(int x, int y) {
        return startWord != null && cursorArea(startWord).contains(x, y);
    }

    public boolean isOnEndCursor(int x, int y) {
        return endWord != null && cursorArea(endWord).contains(x, y);
    }

    /** The word under the point, or null. */
    public WordInfo getWordAt(float x, float y, PageInfo pageInfo) {
        if (pageInfo == null) {
            return null;
        }
        for (WordInfo word : pageInfo.textInfo.words) {
            // Coordinates are truncated to ints, and the first word in page order whose rect
            // contains the point wins; words without a rect are skipped.
            if (word.rect != null && word.rect.contains((int) x, (int) y)) {
                return word;
            }
        }
        return null;
    }

    /**
     * The word a dragged cursor is over; between words, the last word before the point for the
     * end cursor and the first word after it for the start cursor.
     */
    public WordInfo getCursorWordAt(float x, float y, PageInfo pageInfo, boolean end) {
        WordInfo word = getWordAt(x, y, pageInfo);
        if (word != null || pageInfo == null) {
            return word;
        }
        WordInfo found = null;
        for (WordInfo candidate : pageInfo.textInfo.words) {
            if (candidate.rect == null) {
                continue;
            }
            // A word counts as before the point when its top is at or above y and it either ends
            // above y (an earlier line) or starts left of x (the same line). With lines at y 0-40
            // and 50-90, a touch at (300, 45) makes every word of the first line count as before
            // and no word of the second.
            boolean before = candidate.rect.top <= y && (candidate.rect.bottom <= y || candidate.rect.left <= x);
            // The end cursor keeps the last word before the point, and the start cursor takes the
            // first word that is not before it; when none qualifies, the result is null.
            if (end && before) {
                found = candidate;
            } else if (!end && !before) {
                return candidate;
            }
        }
        return found;
    }

    /** The selected text, as the engine reads it between the start and end word. */
    public String getSelectedText(View view) {
        if (startWord == null || endWord == null) {
            return "";
        }
        // The engine reads the text between the two word positions built by place(); a null from
        // the engine becomes "".
        String text = EpubDocument.get().nativeGetTextByBookmark(place(startWord), place(endWord));
        return text == null ? "" : text;
    }

    public PageMark findUnderlineAt(float x, float y, View view) {
        return findMarkAt(x, y, view, PageMark.TYPE.UNDERLINE.ordinal());
    }

    public PageMark findNoteAt(float x, float y, View view) {
        for (PageMark mark : marksOf(view)) {
            // Any mark with a non-empty note id counts, whatever its type, when it covers the word
            // under the point.
            if (!TextUtils.isEmpty(mark.getNoteCid()) && covers(mark, wordAt(x, y, view))) {
                return mark;
            }
        }
        return null;
    }

    /** The place a link of the page leads to: "fileId" or "fileId#offset"; null when it is no such link. */
    public Bookmark findBookmark(String target) {
        if (target == null) {
            return null;
        }
        try {
            // "12#340" gives file 12 and offset 340, while "12" gives file 12 with the offset left
            // at Bookmark's default. "", "#5" or a non-numeric part makes parseInt throw, which
            // gives null. Text after a second '#' is ignored.
            String[] parts = target.split("#");
            Bookmark bookmark = new Bookmark();
            bookmark.fileId = Integer.parseInt(parts[0].trim());
            if (parts.length > 1) {
                bookmark.offset = Integer.parseInt(parts[1].trim());
            }
            return bookmark;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Plays an audio or video file of the book in the app that takes it. */
    public void playMedia(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Only a path ending in ".mp3", with that exact case, is offered as audio; every other
        // file is offered as video.
        intent.setDataAndType(Uri.fromFile(new File(filePath)), filePath.endsWith(".mp3") ? "audio/*" : "video/*");
        // The flag is needed when the context is not an activity. If no app takes the intent,
        // startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The top of the start word and the bottom of the end word, in pixels; null without a selection. */
    public int[] getSelectionBounds() {
        if (startWord == null || endWord == null || startWord.rect == null || endWord.rect == null) {
            return null;
        }
        return new int[]{startWord.rect.top, endWord.rect.bottom};
    }

    /** Above the middle of the selection. */
    public int[] getMiddleLocation(PageInfo pageInfo) {
        int[] bounds = getSelectionBounds();
        // Needs a full selection: without one, bounds is null and this line throws. The start
        // word's left at 100 and the end word's right at 500 give x 300, and a top of 200 with a
        // bottom of 260 gives y 230.
        return new int[]{(startWord.rect.left + endWord.rect.right) / 2, (bounds[0] + bounds[1]) / 2};
    }

    public int[] getTopLocation(PageInfo pageInfo) {
        // Centre of the start word's top edge; startWord and its rect must be set.
        return new int[]{startWord.rect.centerX(), startWord.rect.top};
    }

    public int[] getBottomLocation(PageInfo pageInfo) {
        // Centre of the end word's bottom edge; endWord and its rect must be set.
        return new int[]{endWord.rect.centerX(), endWord.rect.bottom};
    }

    private PageMark findMarkAt(float x, float y, View view, int type) {
        WordInfo word = wordAt(x, y, view);
        for (PageMark mark : marksOf(view)) {
            if (mark.getType() == type && covers(mark, word)) {
                return mark;
            }
        }
        return null;
    }

    private WordInfo wordAt(float x, float y, View view) {
        // Only a PageView or BookPageView that holds a page carries words. Any other view, or one
        // without a page, gives null, so no mark is found.
        if (view instanceof PageView && ((PageView) view).getEpubPage() != null) {
            return getWordAt(x, y, ((PageView) view).getEpubPage().getPageInfo());
        } else if (view instanceof BookPageView && ((BookPageView) view).getEpubPage() != null) {
            return getWordAt(x, y, ((BookPageView) view).getEpubPage().getPageInfo());
        }
        return null;
    }

    private static List<PageMark> marksOf(View view) {
        if (view instanceof PageView) {
            return ((PageView) view).getMarks();
        } else if (view instanceof BookPageView) {
            return ((BookPageView) view).getMarks();
        }
        // Other views get a fresh empty list, so callers can loop without a null check.
        return new ArrayList<>();
    }

    private static boolean covers(PageMark mark, WordInfo word) {
        // A mark flagged with the DELETE operation never covers anything, and a null word is never
        // covered.
        if (word == null || mark.getOperation() == PageMark.OPERATION.DELETE.ordinal()) {
            return false;
        }
        long at = key(word.fileId, word.contentId, word.offset);
        // Both ends are inclusive: a word at the mark's start or end position is covered.
        return key(mark.getFileId(), mark.getContentId(), mark.getOffset()) <= at
                && at <= key(mark.getFileId2(), mark.getContentId2(), mark.getOffset2());
    }

    private static long key(int fileId, int contentId, int offset) {
        // Packs a position into one long that orders by file, then content, then offset: file 1,
        // content 2, offset 3 gives 2^42 + 2·2^21 + 3. The order holds only while content ids and
        // offsets stay below 2^21 (2,097,152).
        return ((long) fileId << 42) + ((long) contentId << 21) + offset;
    }

    private static Bookmark place(WordInfo word) {
        // Only file, content and offset are copied; other Bookmark fields keep their defaults.
        Bookmark bookmark = new Bookmark();
        bookmark.fileId = word.fileId;
        bookmark.contentId = word.contentId;
        bookmark.offset = word.offset;
        return bookmark;
    }

    private Rect cursorArea(WordInfo word) {
        if (word.rect == null) {
            // A word without a rect gets an empty Rect, which contains no point, so its cursor
            // can't be hit.
            return new Rect();
        }
        // The margin is 20 dp in pixels, truncated. At density 2.75 that is 55 px, so a word rect
        // (100,200,140,240) gives a touch area of (45,145,195,295).
        int reach = (int) (20 * density);
        return new Rect(word.rect.left - reach, word.rect.top - reach, word.rect.right + reach, word.rect.bottom + reach);
    }
}
