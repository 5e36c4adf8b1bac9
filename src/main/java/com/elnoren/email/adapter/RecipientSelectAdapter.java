/*
 * Keeps, beside its items, the recipients the user picked, and colours their rows. Each call to
 * toggleSelect flips one item in or out of that selection and redraws the list.
 */
package com.elnoren.email.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.Recipient;

import java.util.ArrayList;

import app.email.adapter.BaseListAdapter;

/**
 * 选择收件人列表：每行显示姓名和地址，点中一行即选中或取消选中。
 */
public class RecipientSelectAdapter extends BaseListAdapter<Recipient> {

    /**
     * Held apart from items, so replacing the items leaves the selection as it was.
     */
    private final ArrayList<Recipient> selectedRecipients = new ArrayList<>();

    public RecipientSelectAdapter(Context context) {
        super(context);
    }

    public void toggleSelect(int position) {
        Recipient recipient = items.get(position);
        // remove returns false when the recipient was not chosen, and it is added then. Both this
        // and contains use Recipient's equals.
        if (!selectedRecipients.remove(recipient)) {
            selectedRecipients.add(recipient);
        }
        notifyDataSetChanged();
    }

    /** The chosen recipients, in the order they were chosen. */
    public ArrayList<Recipient> getSelectedRecipients() {
        // Returns the adapter's own list, so later toggles show up in it.
        return selectedRecipients;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.name_address_layout, parent, false);
        }
        Recipient recipient = items.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(recipient.getName());
        ((TextView) convertView.findViewById(R.id.email)).setText(recipient.getEmail());
        // A color of 0 is transparent, which clears the mark from a recycled row.
        convertView.setBackgroundColor(selectedRecipients.contains(recipient)
                ? context.getResources().getColor(R.color.email_recipient_selected) : 0);
        return convertView;
    }
}
