/*
 * Supplies the per-item readers that NoteSortComparator calls, plus context-bound helpers that
 * check and repair notebook sort values against NoteBookManager. resortIfNeeded sorts a list in
 * place, and if it finds a zero or repeated notebook sort it renumbers every notebook by list
 * position. persistSortOrder then writes the notebooks back to the store. findMinSort reads a
 * parent's child notebooks to find the smallest sort in the pinned or unpinned group.
 */
package app.note;

import android.content.Context;
import android.os.Parcelable;

import app.common.util.StringUtils3;
import app.datalist.ContextHolder;
import app.note.forward.NoteBookManager;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorting helpers for NoteBooks and Notes.
 * Groups items into notebook vs note segments, applies pinned status, and
 * repairs sort values when disorder is detected.
 */
public class NoteSortUtil extends ContextHolder {

    /**
     * This comparator is shared and static. Its order comes entirely from the static readers
     * below, which treat an object that is neither NoteBook nor Note as a notebook-group item with
     * sort 1, top 0 and update time 0.
     */
    public static Comparator<Object> sortComparator = new NoteSortComparator();

    public NoteSortUtil(Context context) {
        super(context);
    }

    public static int getGroupOrder(Object item) {
        return resolveGroupOrder(item);
    }

    public static boolean isSystemBookItem(Object item) {
        return isSystemBook(item);
    }

    public static int getTopValue(Object item) {
        return getTopFlag(item);
    }

    public static long getUpdateTimeValue(Object item) {
        return readUpdateTime(item);
    }

    public static double getSortValue(Object item) {
        if (item instanceof NoteBook) {
            return ((NoteBook) item).getSort();
        } else if (item instanceof Note) {
            return ((Note) item).getSort();
        }
        return 1;
    }

    public static long readUpdateTime(Object item) {
        if (item instanceof NoteBook) {
            return ((NoteBook) item).getUpdateTime();
        } else if (item instanceof Note) {
            return ((Note) item).getUpdateTime();
        }
        return 0;
    }

    public static int getTopFlag(Object item) {
        if (item instanceof NoteBook) {
            return ((NoteBook) item).getTop();
        } else if (item instanceof Note) {
            return ((Note) item).getTop();
        }
        return 0;
    }

    public static int resolveGroupOrder(Object item) {
        if (item instanceof NoteBook) {
            // 书籍优先于笔记
            return 0;
        }
        if (item instanceof Note) {
            return 1;
        }
        return 0;
    }

    public static boolean isSystemBook(Object item) {
        // The system book is recognised by cid -2 alone. The comparator puts it first, and
        // resortIfNeeded skips it.
        return item instanceof NoteBook && StringUtils3.isEqual(((NoteBook) item).getCid(), "-2");
    }

    // Sort the list and renumber notebook sort values starting at 2
    private void reassignSorts(List<? extends Parcelable> items) {
        // After sorting, each notebook's sort becomes its list index plus 2, while note sorts are
        // left alone. For example, [system book, book A, book B, note] yields sorts 2, 3 and 4.
        Collections.sort(items, sortComparator);
        for (int i = 0; i < items.size(); i++) {
            Object obj = items.get(i);
            if (obj instanceof NoteBook) {
                ((NoteBook) obj).setSort(i + 2);
            } else if (obj instanceof Note) {
                // Note sort stays unchanged
            }
        }
    }

    // Smallest sort value (at most 3) among the notebooks of parentCid
    // targetTopFlag: true looks at pinned notebooks (top == 1), false at unpinned ones (top == 0)
    public double findMinSort(String parentCid, boolean targetTopFlag) {
        List<NoteBook> siblings = NoteBookManager.getInstance(context).getNoteBooks(parentCid);
        // The search starts at 3, so nothing above 3 is ever returned. If there are no siblings,
        // or none in the requested group, the result is 3.
        double result = 3;
        if (siblings == null || siblings.isEmpty()) {
            return result;
        }
        for (NoteBook nb : siblings) {
            if (targetTopFlag) {
                // Pinned group
                if (nb.getTop() == 1 && nb.getSort() < result) {
                    result = nb.getSort();
                }
            } else {
                // Unpinned group
                if (nb.getTop() == 0 && nb.getSort() < result) {
                    result = nb.getSort();
                }
            }
        }
        return result;
    }

    // Persist adjusted sort indexes to the backing store
    public void persistSortOrder(List<? extends Parcelable> ordered) {
        // Each notebook gets one updateNoteBook call, and notes in the list are ignored.
        NoteBookManager store = NoteBookManager.getInstance(context);
        for (Object item : ordered) {
            if (item instanceof NoteBook) {
                store.updateNoteBook((NoteBook) item);
            } else if (item instanceof Note) {
                // Note sort not persisted here
            }
        }
    }

    // Reorder when duplicate sort values or invalid state is detected
    public boolean resortIfNeeded(List<? extends Parcelable> items) {
        // A null list counts as not reordered. Any other list is sorted in place even when false
        // is returned.
        if (items == null) {
            return false;
        }

        Collections.sort(items, sortComparator);

        // prevBooks tracks the last sort seen among pinned notebooks and prevNotes the last among
        // unpinned ones. Both start at 1, so a first notebook whose sort is 1 counts as a repeat.
        double prevBooks = 1;
        double prevNotes = 1;

        for (int i = 0; i < items.size(); i++) {
            Object obj = items.get(i);
            int grp = resolveGroupOrder(obj);

            // Notes and the system book are not checked.
            if (grp == 1) continue;
            if (isSystemBook(obj)) continue;

            double current = getSortValue(obj);
            // A zero sort on any checked notebook causes a full renumber and a return of true.
            if (current == 0) {
                reassignSorts(items);
                return true;
            }

            double baseline = getTopFlag(obj) == 1 ? prevBooks : prevNotes;
            // For example, unpinned notebooks with sorts 2 and 2 match within 1e-12, so the list
            // is renumbered. Sorts 2 and 3 pass this check.
            if (isNearlyEqual(baseline, current)) {
                reassignSorts(items);
                return true;
            }

            if (getTopFlag(obj) == 1) {
                prevBooks = current;
            } else {
                prevNotes = current;
            }
        }

        return false;
    }

    /**
     * Sets the sort on a notebook or note; any other object is left unchanged.
     */
    public static void setSortValue(Object item, double value) {
        if (item instanceof NoteBook) {
            ((NoteBook) item).setSort(value);
        } else if (item instanceof Note) {
            ((Note) item).setSort(value);
        }
    }

    /**
     * The tolerance is an absolute 10^-12, so 2 and 2.0000000000001 count as equal.
     */
    public static boolean isNearlyEqual(double a, double b) {
        return Math.abs(b - a) < Math.pow(10, -12);
    }
}
