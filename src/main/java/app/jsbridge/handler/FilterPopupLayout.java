/*
 * setItems builds one card per SubjectItem and wires the card, and its arrow when there are sub
 * items, to CardClickListener. showSubItems drops a ListView of the sub items under the card, and
 * clicks on it go to ClazzSelectItemClickListener. The open popup is kept in the popup field,
 * replaced each time a list opens, and getPopup exposes it.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.readsubject.SubjectItem;

import java.util.List;

/**
 * A row of filter cards. A card without sub items is chosen at once; one with sub items opens
 * them in a list under the card. The chosen value goes to the listener. While a card's list is
 * open its arrow is disabled, and it is enabled again a moment after the list closes, so the tap
 * that closes the list does not open it again.
 */
public class FilterPopupLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(String value);
    }

    public static final long ARROW_ENABLE_DELAY = 300;

    public final Activity activity;
    public OnItemSelectedListener listener;
    public PopupWindow popup;

    public FilterPopupLayout(Activity activity, OnItemSelectedListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        setOrientation(HORIZONTAL);
    }

    public void setItems(List<SubjectItem> items) {
        // Earlier cards are removed first, so each call replaces the row rather than adding to it.
        removeAllViews();
        for (SubjectItem item : items) {
            LinearLayout card = new LinearLayout(activity);
            card.setGravity(Gravity.CENTER);
            TextView title = new TextView(activity);
            title.setText(item.getTitle());
            card.addView(title);
            if (!item.getSubItems().isEmpty()) {
                ImageView arrow = new ImageView(activity);
                arrow.setImageResource(android.R.drawable.arrow_down_float);
                card.addView(arrow);
                // The arrow's listener gets the same item and card as the card's own listener.
                arrow.setOnClickListener(new CardClickListener(this, item, card));
            }
            card.setOnClickListener(new CardClickListener(this, item, card));
            // Width 0 with weight 1 gives every card an equal share of the row: four items get a
            // quarter each.
            addView(card, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public static void showSubItems(final FilterPopupLayout owner, SubjectItem item, View anchorView) {
        ListView listView = new ListView(owner.activity);
        listView.setAdapter(new ArrayAdapter<>(owner.activity, android.R.layout.simple_list_item_1, item.getSubItems()));
        listView.setOnItemClickListener(new ClazzSelectItemClickListener(owner, item));
        owner.popup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        owner.popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // The arrow is found by position. setItems adds the title first and the arrow second, so a
        // card without sub items has only one child and gets null here, which skips the disable
        // and the later re-enable.
        final ImageView arrow = anchorView instanceof ViewGroup && ((ViewGroup) anchorView).getChildCount() > 1
                ? (ImageView) ((ViewGroup) anchorView).getChildAt(1) : null;
        if (arrow != null) {
            arrow.setEnabled(false);
            owner.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Re-enabled 300 ms after the dismiss, which is later than the tap that closed
                    // the popup.
                    arrow.postDelayed(new ButtonEnableRunnable(owner, arrow), ARROW_ENABLE_DELAY);
                }
            });
        }
        owner.popup.showAsDropDown(anchorView);
    }

    public static PopupWindow getPopup(FilterPopupLayout owner) {
        return owner.popup;
    }
}
