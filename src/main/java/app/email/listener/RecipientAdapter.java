/*
 * Array adapter for recipient suggestions on the edit screen. Each row shows a recipient's name
 * and address, and filtering keeps recipients whose name or address starts with the typed text,
 * ignoring case.
 */
package app.email.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.activity.EditEmailActivity;
import com.elnoren.email.bean.Recipient;

import app.email.popup.adapter.BaseArrayAdapter;

public class RecipientAdapter extends BaseArrayAdapter<Recipient> {
    public final EditEmailActivity activity;
    
    public RecipientAdapter(EditEmailActivity activity, Context context,
                           int textViewResourceId, Recipient[] recipients) {
        super(context, textViewResourceId, recipients);
        this.activity = activity;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; a recycled view is reused and
        // just rebound.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.name_address_layout, parent, false);
        }
        
        if (getCount() > 0) {
            Recipient recipient = getItem(position);
            // A null item skips binding, and the view is returned as it came in.
            if (recipient != null) {
                TextView nameView = (TextView)convertView.findViewById(R.id.name);
                nameView.setText(recipient.getName());
                TextView emailView = (TextView)convertView.findViewById(R.id.email);
                emailView.setText(recipient.getEmail());
            }
        }
        return convertView;
    }
    
    @Override
    public boolean matchesFilter(Recipient item, String constraintStr) {
        // Both sides are lower-cased, so typing "AL" matches the name "Alice". The match is on a
        // prefix only, so "lic" does not match "Alice".
        constraintStr = constraintStr.toLowerCase();
        // A recipient with an empty name is matched on its address alone; otherwise a prefix of
        // either field is enough.
        if (!TextUtils.isEmpty(item.getName())) {
            return item.getName().toLowerCase().startsWith(constraintStr)
                || item.getEmail().toLowerCase().startsWith(constraintStr);
        }
        return item.getEmail().toLowerCase().startsWith(constraintStr);
    }
}
