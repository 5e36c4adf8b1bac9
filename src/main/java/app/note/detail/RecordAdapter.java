package app.note.detail;

import app.search.SearchSuggestFragment;

/**
 * Adds nothing to the search suggestion fragment it extends.
 */
public class RecordAdapter extends SearchSuggestFragment {
}
