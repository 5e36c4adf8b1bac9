/*
 * Builds the sort-option popup, a list of SortOptions.SORT_OPTIONS_WITH_LETTER string resources in
 * which the row at selectedIndex shows a check icon. The two factories differ in height and in the
 * listener classes they attach. Both close the popup on a backdrop tap and report a new row index
 * through SortPopupCallback before dismissing. selectedIndex is set only by the constructor, so
 * both the check mark and the same-row test use that value.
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

import app.common.util.DisplayUtils;
import app.contacts.SortOptions;

import com.elnoren.study.contacts.R;

public class SortPopupHelper {
    public SortPopupCallback callback;
    public int[] units;
    /**
     * This is an index into units. A value outside 0..units.length-1 marks no row, and every tap
     * then counts as a new selection.
     */
    public int selectedIndex;

    public SortPopupHelper(int selectedIndex) {
        units = SortOptions.SORT_OPTIONS_WITH_LETTER;
        this.selectedIndex = 0;
        this.selectedIndex = selectedIndex;
    }

    public static int getSelectedIndex(SortPopupHelper helper) {
        return helper.selectedIndex;
    }

    public static SortPopupCallback getCallback(SortPopupHelper helper) {
        return helper.callback;
    }

    public PopupWindow createPopupWindow(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.friends_sort_popwindow, null);
        PopupWindow popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A tap on the rlContainer backdrop around the list closes the popup without reporting a
        // selection.
        rootView.findViewById(R.id.rlContainer).setOnClickListener(new SortPopupDismissListener(this, popupWindow));
        ListView listView = (ListView) rootView.findViewById(R.id.lvUnit);
        listView.setAdapter(new SortUnitAdapter());
        listView.setOnItemClickListener(new SortItemClickListener(this, popupWindow));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    public PopupWindow createPopupWindowWithHeight(Context context, int height) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.friends_sort_popwindow, null);
        // Full width, but the height is the caller's value in pixels instead of the whole screen;
        // the rest is wired like createPopupWindow.
        PopupWindow popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        rootView.findViewById(R.id.rlContainer).setOnClickListener(new SortPopupCancelListener(this, popupWindow));
        ListView listView = (ListView) rootView.findViewById(R.id.lvUnit);
        listView.setAdapter(new SortUnitAdapter());
        listView.setOnItemClickListener(new SortPopupItemListener(this, popupWindow));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    public void setCallback(SortPopupCallback callback) {
        this.callback = callback;
    }

    public interface SortPopupCallback {
        void onUnitSelected(int sortIndex);
    }


    /**
     * Returns x and y screen coordinates that place pop against the right screen edge, directly
     * under anchorView, or directly above it when the space below is too short.
     */
    public int[] calculateLocation(View anchorView, View pop) {
        final int[] location = new int[2];
        final int[] anchor = new int[2];
        anchorView.getLocationOnScreen(anchor);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = DisplayUtils.screenHeight(anchorView.getContext());
        int screenWidth = DisplayUtils.screenWidth(anchorView.getContext());
        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the view's natural size
        // and is not limited by the screen.
        pop.measure(0, 0);
        int popHeight = pop.getMeasuredHeight();
        int popWidth = pop.getMeasuredWidth();
        // Example: a screen height of 1920, an anchor top of 1700 and an anchor height of 100
        // leave 120 px below. A 300 px popup does not fit, so y becomes 1700 - 300 = 1400.
        boolean isNeedShowUp = screenHeight - anchor[1] - anchorHeight < popHeight;
        if (isNeedShowUp) {
            location[0] = screenWidth - popWidth;
            location[1] = anchor[1] - popHeight;
        } else {
            location[0] = screenWidth - popWidth;
            location[1] = anchor[1] + anchorHeight;
        }
        return location;
    }

    class SortUnitViewHolder {
        public View itemView;
        public TextView nameText;
        public ImageView selectIcon;
        public ImageView deleteIcon;
    }

    protected class SortUnitAdapter extends BaseAdapter {

        public SortUnitAdapter() {
        }

        @Override
        public int getCount() {
            return units.length;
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
        public View getView(int index, View convertView, ViewGroup parent) {
            SortUnitViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_sub_list_item, null);
                viewHolder = new SortUnitViewHolder();
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvUnitName);
                viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.ivSelect);
                viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.ivUnitDel);
                viewHolder.itemView = convertView.findViewById(R.id.itemView);
                // The holder is stored as the tag so a recycled row skips the findViewById
                // lookups.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SortUnitViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(units[index]);
            // Visibility is set in both branches because a recycled row may still show the icon
            // from its previous position.
            if (index == getSelectedIndex(SortPopupHelper.this)) {
                viewHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectIcon.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
