package app.chat.group;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the records (notes, chat rooms) whose attachment uploads are still pending; an id
 * leaves once its upload has failed or finished.
 */
public class SearchHistory {

    private static final SearchHistory INSTANCE = new SearchHistory();

    private final Set<String> pendingIds = Collections.synchronizedSet(new HashSet<String>());

    public static SearchHistory getInstance() {
        return INSTANCE;
    }

    public void remove(String id) {
        pendingIds.remove(id);
    }
}
