/*
 * Holder for one list row's text view and checkbox references.
 */
package app.settings.ui;

import android.widget.CheckBox;
import android.widget.TextView;

public class ItemViewHolder {
    public TextView textView;
    public CheckBox checkBox;

    public ItemViewHolder() {
    }
}
