/*
 * Builds and shows a popup list of strings anchored to a view. The setters fill in the items,
 * width, background, dismiss behaviour and selection listener, and return the menu for chaining.
 * showAsDropDown then sizes the popup, inflates the list layout and wires a
 * MenuItemClickAdapterListener back to this menu; that listener reads listener and cancelable at
 * click time. dismiss has an effect only after a popup has been shown.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import core.util.CheckUtils;
import core.util.DimensionUtil;

import com.elnoren.library.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PopupMenu {

    /**
     * Items are copied in, so later changes to a list passed to setItems do not reach the menu.
     */
    public List<String> items = new ArrayList<>();
    /**
     * A value of 0 or -2 (ViewGroup.LayoutParams.WRAP_CONTENT) makes showAsDropDown measure the
     * items; any other value is used directly as the popup width.
     */
    public int width;
    public Drawable background;
    /**
     * When true, a click dismisses the popup after the listener runs.
     */
    public boolean cancelable = true;
    public PopupWindow.OnDismissListener dismissListener;
    /**
     * Set only by showAsDropDown; each show replaces it with a new window.
     */
    public PopupWindow popup;
    public ItemSelectListener listener;

    public PopupMenu setItemsFromArray(Context context, int arrayRes) {
        // Items are cleared before the resource is read, so an exception from getStringArray
        // leaves the menu empty.
        items.clear();
        ArrayList<String> newItems = new ArrayList<>();
        newItems.addAll(Arrays.asList(context.getResources().getStringArray(arrayRes)));
        this.items.addAll(newItems);

        return this;
    }

    public PopupMenu setItems(List<String> items) {
        this.items.clear();
        // A null list simply empties the menu.
        if (items != null) {
            this.items.addAll(items);
        }

        return this;
    }

    public PopupMenu setWidth(int width) {
        this.width = width;

        return this;
    }

    public PopupMenu setBackground(Drawable drawable) {
        this.background = drawable;

        return this;
    }

    public PopupMenu setOnMenuItemClickListener(ItemSelectListener listener) {
        this.listener = listener;

        return this;
    }

    /**
     * Alias for setOnMenuItemClickListener.
     */
    public PopupMenu setOnItemClickListener(ItemSelectListener listener) {
        return setOnMenuItemClickListener(listener);
    }

    public PopupMenu setCancelable(boolean cancelable) {
        this.cancelable = cancelable;

        return this;
    }

    public PopupMenu setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;

        return this;
    }

    public PopupMenu showAsDropDown(View anchorView) {
        return this.showAsDropDown(anchorView, 0, 0);
    }

    public PopupMenu showAsDropDown(View anchorView, int xoff, int yoff) {
        // TOP | START is the default alignment relative to the anchor.
        return this.showAsDropDown(anchorView, xoff, yoff, Gravity.TOP | Gravity.START);
    }

    public PopupMenu showAsDropDown(View anchorView, int xoff, int yoff, int gravity) {
        if (anchorView == null) {
            return this;
        }
        // With no anchor or an empty item list, nothing is shown and popup keeps its previous
        // value.
        if (CheckUtils.isEmpty(new Collection[]{this.items})) {
            return this;
        }

        Context context = anchorView.getContext();

        // Measures every item in the item layout with unspecified specs and adds 8 dp. For
        // example, items of 120 and 180 px at 2x density give 180 + 16 = 196 px. The result is
        // stored in width, so later shows reuse it even after the items change.
        if (width == -2 || width == 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.cl_toolbar_menu_item, null);
            TextView menu = (TextView) view.findViewById(R.id.tv_menu);
            int maxWidth = 0;
            for (String item : this.items) {
                menu.setText(item);
                menu.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int itemWidth = menu.getMeasuredWidth();
                if (itemWidth > maxWidth) {
                    maxWidth = itemWidth;
                }
            }
            this.width = maxWidth + DimensionUtil.dpToPx(context, 8.0F);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.cl_toolbar_menu, null);

        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        popup = new PopupWindow(contentView, this.width, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A white ColorDrawable is used when no background was given.
        if (this.background == null) {
            popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        } else {
            popup.setBackgroundDrawable(this.background);
        }
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(this.dismissListener);

        ListView list = (ListView) contentView.findViewById(R.id.lv_menu);
        list.setAdapter(new MenuAdapter(anchorView.getContext(), this.items));
        list.setOnItemClickListener(new MenuItemClickAdapterListener(this));

        popup.showAsDropDown(anchorView, xoff, yoff, gravity);

        return this;
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Inflates a fresh item view for every position without reusing convertView, and puts the item
     * text in tv_menu.
     */
    private final class MenuAdapter extends ArrayAdapter<String> {

        public LayoutInflater inflater;

        public MenuAdapter(Context context, List<String> items) {
            super(context, R.layout.cl_toolbar_menu_item, items);
            this.inflater = LayoutInflater.from(context);
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            View view = this.inflater.inflate(R.layout.cl_toolbar_menu_item, null);
            TextView menu = (TextView) view.findViewById(R.id.tv_menu);
            menu.setText(getItem(position));

            return view;
        }
    }

    /**
     * Receives the text of the clicked item.
     */
    public interface ItemSelectListener {

        void onMenuItemClick(String menu);
    }

}
