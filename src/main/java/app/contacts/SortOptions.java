/*
 * Lists sort option labels as string resource IDs, in one variant without and one with a
 * sort-by-capital-letter entry.
 */
package app.contacts;

import com.elnoren.study.contacts.R;

public class SortOptions {
    public static final int[] SORT_OPTIONS_NO_LETTER = new int[]{
            R.string.pcenter_contents_DefaultOrder,
            R.string.pcenter_contents_SortbyAuthorStars,
            R.string.pcenter_contents_SortbyApplicationAmount,
            R.string.pcenter_contents_SortbyNotes,
            R.string.pcenter_contents_SortbyCollections,
            R.string.pcenter_contents_SortbyReadingHours};

    /**
     * Same as SORT_OPTIONS_NO_LETTER with the capital-letter option inserted at index 1, so later
     * entries shift by one; SortbyAuthorStars moves from index 1 to 2.
     */
    public static final int[] SORT_OPTIONS_WITH_LETTER = new int[]{
            R.string.pcenter_contents_DefaultOrder,
            R.string.pcenter_contents_SortbyCapitalLetter,
            R.string.pcenter_contents_SortbyAuthorStars,
            R.string.pcenter_contents_SortbyApplicationAmount,
            R.string.pcenter_contents_SortbyNotes,
            R.string.pcenter_contents_SortbyCollections,
            R.string.pcenter_contents_SortbyReadingHours};
}
