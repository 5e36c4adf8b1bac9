/*
 * Subclass of SearchSuggestFragment that adds nothing and inherits all of its behavior.
 */
package app.note.detail;

import app.main.module.history.suggest.SearchSuggestFragment;

public class RecordAdapter extends SearchSuggestFragment {
}
