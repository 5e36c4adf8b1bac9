/*
 * Builds the contacts drop-down menu in two variants and forwards row clicks to a
 * ContactsMenuListener. Each createPopup call first replaces labels with resource strings. It then
 * inflates the list, binds an adapter that reads labels, and attaches a click listener whose
 * position-to-callback mapping matches that label order. Because the adapter reads the shared
 * labels field, the most recent createPopup call decides the rows of any popup made from the same
 * instance. setListener must be called for clicks to have an effect.
 */
package app.contacts.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.study.contacts.R;

import app.common.util.DisplayUtils;

public class ContactsMenuPopup {
    public ContactsMenuListener listener;
    /**
     * Both createPopup overloads replace these literal labels before any adapter sees them. They
     * only show through getLabels before the first createPopup.
     */
    public String[] labels = new String[]{"新建分组", "添加个人"};

    private class ContactsMenuAdapter extends BaseAdapter {
        private ContactsMenuAdapter() {
        }

        @Override
        public int getCount() {
            return ContactsMenuPopup.this.labels.length;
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
            // Reuses convertView when given one; only the row text is rebound on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_popupwindow_item, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_item)).setText(ContactsMenuPopup.this.labels[position]);
            return convertView;
        }
    }

    public interface ContactsMenuListener {
        void onAddMember();

        void onApplicationRanks();

        void onCreateGroup();

        void onInviteCode();
    }

    public PopupWindow createPopup(Context context) {
        // This order must stay in step with ContactsMenuItemListener: new group, add member, then
        // invite code for positions 0 to 2.
        this.labels = new String[]{context.getString(R.string.pcenter_new_grrop), context.getString(R.string.myfriend_addmember), context.getString(R.string.inviteCode_title)};
        View popupView = LayoutInflater.from(context).inflate(R.layout.note_popupwindow, null);
        PopupWindow window = new PopupWindow(popupView, DisplayUtils.dp2px(context, 112.0f), -2);
        ListView listView = (ListView) popupView.findViewById(R.id.listView);
        listView.setAdapter(new ContactsMenuAdapter());
        listView.setOnItemClickListener(new ContactsMenuItemListener(this, window));
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        return window;
    }

    public PopupWindow createPopup(Context context, boolean showAddMember) {
        // With showAddMember true the list has three rows, starting with add member. Otherwise it
        // has two rows: ranks, then invite code. ContactsMenuBoolItemListener gets the same flag
        // so its positions line up.
        if (showAddMember) {
            this.labels = new String[]{context.getString(R.string.myfriend_addmember), context.getString(R.string.pcenter_contents_ApplicationRanks), context.getString(R.string.inviteCode_title)};
        } else {
            this.labels = new String[]{context.getString(R.string.pcenter_contents_ApplicationRanks), context.getString(R.string.inviteCode_title)};
        }
        View popupView = LayoutInflater.from(context).inflate(R.layout.note_popupwindow, null);
        PopupWindow window = new PopupWindow(popupView, DisplayUtils.dp2px(context, 112.0f), -2);
        ListView listView = (ListView) popupView.findViewById(R.id.listView);
        listView.setAdapter(new ContactsMenuAdapter());
        listView.setOnItemClickListener(new ContactsMenuBoolItemListener(this, showAddMember, window));
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        return window;
    }

    public void setListener(ContactsMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null until setListener is called. Both item listeners check for that before calling
     * back.
     */
    public static ContactsMenuListener getListener(ContactsMenuPopup contactsMenuPopup) {
        return contactsMenuPopup.listener;
    }

    public static String[] getLabels(ContactsMenuPopup contactsMenuPopup) {
        return contactsMenuPopup.labels;
    }
}
