/*
 * addEntries wraps each entry in its own map and refreshes the list, and getView reads the title
 * and author back out of those maps. openItem takes the map of a tapped row, inspects its entry's
 * link and calls exactly one JsCallback method.
 */
package app.opds.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fanzhou.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.opds.model.OpdsEntry;
import app.core.opds.model.OpdsLink;

/**
 * Rows of an OPDS page, one entry each (kept in a map under "entry"), and what a tap on a row
 * does: open a web link outside, ask for a login, remove a site's record, show a book, or go
 * into a sub-catalogue.
 */
public class OpdsEntryAdapter extends BaseAdapter {
    public static final String KEY_ENTRY = "entry";

    public interface JsCallback {
        void openExternal(OpdsEntry entry);

        void openSite(OpdsEntry entry);

        void openOrLogin(OpdsEntry entry);

        void deleteEntry(OpdsEntry entry);

        void navigateTo(OpdsEntry entry);

        void onCancel();
    }

    private final LayoutInflater inflater;
    /**
     * Rows are kept in display order. The position passed to getItem and getView indexes this list
     * directly, and getItemId returns that same position.
     */
    private final List<Map<String, OpdsEntry>> rows = new ArrayList<Map<String, OpdsEntry>>();

    public OpdsEntryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addEntries(List<OpdsEntry> entries) {
        for (OpdsEntry entry : entries) {
            Map<String, OpdsEntry> row = new HashMap<String, OpdsEntry>();
            row.put(KEY_ENTRY, entry);
            rows.add(row);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        rows.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Map<String, OpdsEntry> getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given. Both text fields are set below, so a reused
        // row keeps nothing from its previous entry.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.book_store_catagory_item, parent, false);
        OpdsEntry entry = rows.get(position).get(KEY_ENTRY);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(entry.getTitle());
        ((TextView) view.findViewById(R.id.tvAutor)).setText(entry.getAuthor() == null ? "" : entry.getAuthor());
        return view;
    }

    public void openItem(JsCallback callback, Map<String, OpdsEntry> row) {
        OpdsEntry entry = row == null ? null : row.get(KEY_ENTRY);
        OpdsLink link = entry == null ? null : entry.getLink();
        // A missing row, entry, link or href ends in onCancel and nothing else.
        if (link == null || link.getLinkhref() == null) {
            callback.onCancel();
            return;
        }
        // A null rel or type becomes an empty string, so the contains and startsWith tests below
        // simply fail.
        String rel = link.getRel() == null ? "" : link.getRel();
        String type = link.getType() == null ? "" : link.getType();
        // The type is tested before the rel, so the order settles overlaps. For example, a link
        // with rel "acquisition" and type "text/html;charset=utf-8" goes to openExternal.
        if (type.startsWith("text/html")) {
            callback.openExternal(entry);
        } else if (rel.contains("acquisition")) {
            callback.openSite(entry);
        } else if (rel.contains("auth") || rel.contains("login")) {
            callback.openOrLogin(entry);
        } else if (rel.contains("delete") || rel.contains("remove")) {
            callback.deleteEntry(entry);
        } else {
            // Anything not matched above, including an empty rel, is treated as a sub-catalogue.
            callback.navigateTo(entry);
        }
    }
}
