/*
 * Array adapter for suggestion lists that keeps a full copy of its items and shows only the ones
 * the subclass's matchesFilter accepts. Filtering runs through the lazily made Filter, which
 * builds matches from the full copy and then refills the adapter's visible list.
 */
package app.email.popup.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Suggestion adapter of the address fields: keeps all its items and, while the user types, shows
 * those that matchesFilter accepts.
 */
public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {

    private final List<T> allItems;
    private Filter filter;

    public BaseArrayAdapter(Context context, int textViewResourceId, T[] objects) {
        // ArrayAdapter gets its own ArrayList because clear and addAll fail on the fixed-size list
        // that Arrays.asList returns; a null array gives an empty adapter.
        super(context, textViewResourceId, new ArrayList<T>(objects == null ? new ArrayList<T>() : Arrays.asList(objects)));
        // A second copy that filtering never changes, so removing typed text brings every item
        // back.
        allItems = objects == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(objects));
    }

    /** Whether the item matches the typed text. */
    public abstract boolean matchesFilter(T item, String constraintStr);

    @Override
    public Filter getFilter() {
        // Made once and reused for every later call.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> matches = new ArrayList<>();
                    for (T item : allItems) {
                        // An empty or null constraint keeps every item, so clearing the field
                        // shows the full list.
                        if (constraint == null || constraint.length() == 0 || matchesFilter(item, constraint.toString())) {
                            matches.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Notifications stay off while clearing and refilling, so the list redraws
                    // once, at notifyDataSetChanged, which also turns them back on.
                    setNotifyOnChange(false);
                    clear();
                    addAll((List<T>) results.values);
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
