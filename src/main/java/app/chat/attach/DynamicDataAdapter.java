/*
 * Feeds a list widget with DynamicDataInfo rows, each drawn by a GroupDynamicItemView. setItems,
 * setContentItemListener and setFromNoteBook only store values. getView applies the current flag
 * and listener to every row it binds, so a change shows on the next redraw.
 */
package app.chat.attach;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.note.DynamicDataActionListener;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.widget.GroupDynamicItemView;
import com.elnoren.study.account.AccountManager;

import java.util.List;

public class DynamicDataAdapter extends BaseAdapter {
    public List<DynamicDataInfo> items;
    public DynamicDataActionListener contentListener;
    public boolean fromNoteBook = false;
    /**
     * The uid is read from the current account once, when the adapter is constructed.
     */
    public String uid = AccountManager.getInstance().getCurrentAccount().getUid();

    public DynamicDataAdapter(Context context) {
    }

    public void setItems(List<DynamicDataInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public DynamicDataInfo getItem(int position) {
        // Only positions below getCount() are valid here; the index is not checked.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is cast and reused, which holds because this adapter supplies
        // only GroupDynamicItemView rows; without one, a new view is built from the parent's
        // context.
        GroupDynamicItemView view = (GroupDynamicItemView) convertView;
        if (convertView == null) {
            view = new GroupDynamicItemView(parent.getContext());
        }
        view.setFromNoteBook(fromNoteBook);
        view.setDynamicDataInfo(getItem(position));
        if (position == 0) {
            view.dividerView.setVisibility(View.GONE);
        } else {
            view.dividerView.setVisibility(View.GONE);
        }
        view.setContentItemListener(contentListener);
        return view;
    }

    public void setContentItemListener(DynamicDataActionListener listener) {
        this.contentListener = listener;
    }

    public void setFromNoteBook(boolean fromNoteBook) {
        this.fromNoteBook = fromNoteBook;
    }
}
