/*
 * Backs the OPDS library list. Each row shows a library title with a right arrow, or in edit mode
 * with a delete button for libraries whose type is below zero. The list is held by reference, so
 * the fragment's add, delete and refresh change the rows directly and only need
 * notifyDataSetChanged. Delete clicks go through LibraryDeleteClickListener to the listener set by
 * setListener.
 */
package app.opds.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.bookstore.document.OpdsLibraryInfo;

import java.util.List;

import core.reader.opds.logic.LibraryHelper;

public class OpdsLibraryAdapter extends BaseAdapter {
    public Context context;
    /**
     * getView reads this on every bind. setEditMode does not redraw, so callers follow it with
     * notifyDataSetChanged.
     */
    public boolean editMode = false;
    public LayoutInflater inflater;
    public List<OpdsLibraryInfo> libraries;
    public OnLibraryDeleteListener listener;

    /**
     * Caches the row's three child views in the view tag, so a recycled convertView skips
     * findViewById.
     */
    private class ViewHolder {
        public ImageView arrowView;
        public ImageView deleteButton;
        public TextView titleView;

        public ViewHolder() {
        }
    }

    public interface OnLibraryDeleteListener {
        void onLibraryDelete(OpdsLibraryInfo opdsLibraryInfo);
    }

    public OpdsLibraryAdapter(Context context, List<OpdsLibraryInfo> libraryInfoList) {
        this.libraries = libraryInfoList;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.libraries.size();
    }

    @Override
    public Object getItem(int position) {
        return this.libraries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever a row is inserted or removed.
        return (long) position;
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            View itemView = this.inflater.inflate(R.layout.other_source_content_item, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) itemView.findViewById(R.id.tvLibTitle);
            viewHolder.deleteButton = (ImageView) itemView.findViewById(R.id.ibtnLibDelete);
            viewHolder.arrowView = (ImageView) itemView.findViewById(R.id.ivRightArrow);
            itemView.setTag(viewHolder);
            view = itemView;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        OpdsLibraryInfo libraryInfo = this.libraries.get(position);
        // A null row hides the title and the delete button, so a reused view shows no earlier
        // library.
        if (libraryInfo != null) {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(this.libraries.get(position).getTitle());
            // only user-added libraries can be deleted
            if (this.editMode && LibraryHelper.getLibraryType(libraryInfo) < 0) {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.arrowView.setVisibility(View.GONE);
            } else {
                viewHolder.arrowView.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, because a recycled row's button would otherwise
        // still point at the library it showed before. Null rows also get one, holding null.
        viewHolder.deleteButton.setOnClickListener(new LibraryDeleteClickListener(this, libraryInfo));
        return view;
    }

    public void setEditMode(boolean flag) {
        this.editMode = flag;
    }

    /**
     * Does not notify, so the caller must call notifyDataSetChanged.
     */
    public void removeLibrary(OpdsLibraryInfo info) {
        this.libraries.remove(info);
    }

    /**
     * Needs a non-empty list: with size 0 the index is -1 and List.add throws
     * IndexOutOfBoundsException. With rows [A, B, null] the new library goes to index 2, just
     * before the null.
     */
    public void addLibrary(OpdsLibraryInfo info) {
        List<OpdsLibraryInfo> list = this.libraries;
        // insert before the last row
        list.add(list.size() - 1, info);
        notifyDataSetChanged();
    }

    public void clear() {
        this.libraries.clear();
        notifyDataSetChanged();
    }

    /**
     * Swaps the list reference without notifying the view.
     */
    public void setLibraries(List<OpdsLibraryInfo> list) {
        this.libraries = list;
    }

    public void setListener(OnLibraryDeleteListener onLibraryDeleteListener) {
        this.listener = onLibraryDeleteListener;
    }

    /**
     * Static accessor used by LibraryDeleteClickListener. It returns null until setListener has
     * been called.
     */
    public static OnLibraryDeleteListener getListener(OpdsLibraryAdapter opdsLibraryAdapter) {
        return opdsLibraryAdapter.listener;
    }
}
