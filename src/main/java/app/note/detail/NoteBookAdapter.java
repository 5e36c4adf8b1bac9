/*
 * List adapter that renders each NoteBook as a NoteBookItem row and marks the row whose cid
 * matches selectedCid. setSelectedCid only stores the choice, so the change shows once rows are
 * bound again through getView.
 */
package app.note.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ui2.BaseListAdapter;

import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.widget.NoteBookItem;
import com.fanzhou.R;

import java.util.List;

public class NoteBookAdapter extends BaseListAdapter<NoteBook> {
    public String selectedCid;
    public Context context;

    public NoteBookAdapter(Context context, List<NoteBook> list) {
        super(context, list);
        this.context = context;
    }

    public void setSelectedCid(String cid) {
        this.selectedCid = cid;
    }

    /**
     * Null and empty cids count as equal, so a notebook with no cid is marked when no cid is
     * selected. Otherwise this is a null-aware string compare.
     */
    private boolean isSameCid(String cid, String otherCid) {
        if (TextUtils.isEmpty(cid) && TextUtils.isEmpty(otherCid)) {
            return true;
        }
        return TextUtils.equals(cid, otherCid);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Row views are reused, so each branch below sets visibility both ways instead of relying
        // on the view's previous state.
        if (view == null) {
            view = new NoteBookItem(this.context);
        }
        NoteBookItem noteBookItem = (NoteBookItem) view;
        NoteBook noteBook = (NoteBook) getItem(i);
        noteBookItem.setNoteBook(noteBook);
        noteBookItem.operateLayout.setVisibility(View.GONE);
        if (isSameCid(this.selectedCid, noteBook.getCid())) {
            noteBookItem.selectedIcon.setVisibility(View.VISIBLE);
            noteBookItem.selectedIcon.setImageResource(R.drawable.iv_selected);
        } else {
            noteBookItem.selectedIcon.setVisibility(View.GONE);
        }
        // Notebooks with an empty cid get no arrow icon.
        if (TextUtils.isEmpty(noteBook.getCid())) {
            noteBookItem.arrowIcon.setVisibility(View.GONE);
        } else {
            noteBookItem.arrowIcon.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
