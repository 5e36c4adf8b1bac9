/*
 * Builds a full-width single-choice list popup and reports the chosen row index to a
 * UnitSelectListener. The constructor stores the index to highlight. createPopup inflates the list
 * layout, hides its wait view, and wires a tap area that dismisses. It also attaches an adapter
 * and a UnitSelectItemListener, which both read labels and selectedIndex from this instance.
 * computePosition is a separate helper that works out where a content view fits next to an anchor
 * view on screen.
 */
package app.contacts.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.study.contacts.R;

import app.common.util.DisplayUtils;
import app.contacts.SortOptions;

/**
 * A single-choice unit picker. labels starts as the shared SortOptions.SORT_OPTIONS_WITH_LETTER array and holds
 * string resource ids. selectedIndex marks the highlighted row.
 */
public class UnitSelectPopup {
    public int[] labels = SortOptions.SORT_OPTIONS_WITH_LETTER;
    public UnitSelectListener listener;
    public int selectedIndex = 0;

    public interface UnitSelectListener {
        void onSelect(int i);
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    class UnitViewHolder {
        public View itemView;
        public ImageView deleteIcon;
        public TextView nameText;
        public ImageView selectIcon;

        public UnitViewHolder() {
        }
    }

    protected class UnitSelectAdapter extends BaseAdapter {
        public UnitSelectAdapter() {
        }

        @Override
        public int getCount() {
            return UnitSelectPopup.this.labels.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UnitViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_sub_list_item, null);
                holder = new UnitViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tvUnitName);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.ivSelect);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.ivUnitDel);
                holder.itemView = convertView.findViewById(R.id.itemView);
                convertView.setTag(holder);
            } else {
                holder = (UnitViewHolder) convertView.getTag();
            }
            holder.nameText.setText(UnitSelectPopup.this.labels[position]);
            // Both branches set the text color and the icon visibility. This way a recycled row
            // that was highlighted loses its highlight when it is rebound to another position.
            if (position == UnitSelectPopup.this.selectedIndex) {
                holder.nameText.setTextColor(-16737793);
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(-13421773);
                holder.selectIcon.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    public UnitSelectPopup(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public PopupWindow createPopup(Context context, int height) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.unit_sub_listview, null);
        // -1 is a MATCH_PARENT width; the height in pixels comes from the caller.
        PopupWindow window = new PopupWindow(popupView, -1, height);
        ListView listView = (ListView) popupView.findViewById(R.id.lvUnit);
        popupView.findViewById(R.id.pbWait).setVisibility(View.GONE);
        popupView.findViewById(R.id.viewClick).setOnClickListener(new PopupDismissClickListener(this, window));
        listView.setAdapter(new UnitSelectAdapter());
        listView.setOnItemClickListener(new UnitSelectItemListener(this, window));
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        return window;
    }

    public void setListener(UnitSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns an {x, y} pair in screen pixels. measure(0, 0) is an UNSPECIFIED spec, so the
     * content reports its natural size. x always right-aligns the content with the screen edge,
     * since leftBorder holds the screen width. y puts the content below the anchor. It goes above
     * instead when the space below is smaller than the content height; that space is rightBorder,
     * the screen height, minus the anchor's bottom. Example: screen height 1920, anchor top 1700
     * and anchor height 100 leave 120 pixels. A content height of 400 does not fit, so y = 1700 -
     * 400 = 1300.
     */
    public int[] computePosition(View parentView, View contentView) {
        int[] location = new int[2];
        int[] pos = new int[2];
        parentView.getLocationOnScreen(pos);
        int viewHeight = parentView.getHeight();
        int rightBorder = DisplayUtils.getScreenHeight(parentView.getContext());
        int leftBorder = DisplayUtils.getScreenWidth(parentView.getContext());
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();
        if (rightBorder - pos[1] - viewHeight < height) {
            location[0] = leftBorder - width;
            location[1] = pos[1] - height;
        } else {
            location[0] = leftBorder - width;
            location[1] = pos[1] + viewHeight;
        }
        return location;
    }

    /**
     * Static accessors let UnitSelectItemListener read the current selection and the listener.
     * getListener returns null until setListener has been called.
     */
    public static int getSelectedIndex(UnitSelectPopup unitSelectPopup) {
        return unitSelectPopup.selectedIndex;
    }

    public static UnitSelectListener getListener(UnitSelectPopup unitSelectPopup) {
        return unitSelectPopup.listener;
    }
}
