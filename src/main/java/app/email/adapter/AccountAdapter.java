/*
 * Adapts the shared list of User objects into rows of login names, marking at most one row with a
 * check image. The selected row is tracked by index: setSelectedIndex stores it and triggers a
 * full redraw, and getView compares each position against it. Row views are recycled through a
 * tag-held view holder, so every bound row must reset its check image.
 */
package app.email.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.email.common.CollectionUtils;
import app.email.common.PreferenceStore;

import com.elnoren.email.R;
import com.elnoren.email.bean.User;

public class AccountAdapter extends BaseListAdapter<User> {

    /**
     * Holder of the row most recently bound; it is reassigned on every getView call.
     */
    public AccountViewHolder holder;
    /**
     * -1 is never a valid position, so no row shows the check image until setSelectedIndex is
     * called.
     */
    public int selectedIndex = -1;
    public PreferenceStore prefs;

    public AccountAdapter(Context context) {
        super(context);
        this.prefs = new PreferenceStore(context, "spConfigInfo");
    }

    public void setSelectedIndex(int position) {
        this.selectedIndex = position;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its two child views are cached in a holder stored as the
        // view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_delete_account_list, null);
            holder = new AccountViewHolder();
            holder.setNameView((TextView) convertView.findViewById(R.id.switch_account_textview));
            holder.setCheckView((ImageView) convertView.findViewById(R.id.switch_account_imageview));
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
            // A recycled view may still show the check image from its previous row, so it is
            // hidden before rebinding.
            holder.getCheckView().setVisibility(View.INVISIBLE);
        }
        if (!CollectionUtils.isEmpty(items)) {
            holder.getNameView().setText(items.get(position).getLoginName());
            // When the list has items, the check image is always set to VISIBLE or GONE here. For
            // example, with selectedIndex 2, only position 2 shows it.
            if (selectedIndex == position) {
                holder.getCheckView().setVisibility(View.VISIBLE);
            } else {
                holder.getCheckView().setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class AccountViewHolder {
        public TextView nameView;
        public ImageView checkView;

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public ImageView getCheckView() {
            return checkView;
        }

        public void setCheckView(ImageView checkView) {
            this.checkView = checkView;
        }
    }
}
