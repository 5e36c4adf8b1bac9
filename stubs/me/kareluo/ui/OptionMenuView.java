// Stand-in for kareluo's popup option menu library (me.kareluo.ui): OptionMenuView (not served by any registry).
package me.kareluo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A row of option menu entries; a tap on one tells the click listener. */
public class OptionMenuView extends LinearLayout {

    /** Told which entry was tapped; returns whether the tap was handled. */
    public interface OnOptionMenuClickListener {
        boolean onOptionMenuClick(int position, OptionMenu menu);
    }

    private final List<OptionMenu> optionMenus = new ArrayList<>();
    private OnOptionMenuClickListener menuClickListener;

    public OptionMenuView(Context context) {
        this(context, null);
    }

    public OptionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOptionMenuClickListener(OnOptionMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setOptionMenus(List<OptionMenu> menus) {
        optionMenus.clear();
        optionMenus.addAll(menus);
        removeAllViews();
        for (int i = 0; i < optionMenus.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(optionMenus.get(i).getTitle());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuClickListener != null) {
                        menuClickListener.onOptionMenuClick(position, optionMenus.get(position));
                    }
                }
            });
            addView(item);
        }
    }

    public List<OptionMenu> getOptionMenus() {
        return optionMenus;
    }
}
