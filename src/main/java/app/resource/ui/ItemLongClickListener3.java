/*
 * Marks every long press as handled by returning true, so it does not also register as a click.
 */
package app.resource.ui;

import android.view.View;

public class ItemLongClickListener3 implements View.OnLongClickListener {
    public final ItemClickHandler owner;

    public ItemLongClickListener3(ItemClickHandler owner) {
        this.owner = owner;
    }
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
