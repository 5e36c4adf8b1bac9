/*
 * List adapter over a caller-owned list of MessageProfile rows; each row view is inflated once and
 * then recycled, with its title, description, formatted send time and unread mark bound again on
 * every call. The list is held rather than copied, so changes to it show after
 * notifyDataSetChanged.
 */
package app.message.task;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.messagecenter.MessageProfile;

import java.util.List;

/**
 * Rows of a message category: title, description, send time, and a mark while unread.
 */
public class MediaPlayerListener extends BaseAdapter {

    private final Context context;
    private final List<MessageProfile> profiles;

    public MediaPlayerListener(Context context, List<MessageProfile> profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    @Override
    public int getCount() {
        return profiles.size();
    }

    @Override
    public MessageProfile getItem(int position) {
        return profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An id is just the row's position, so it does not follow a message when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one; otherwise inflates without attaching,
        // since the list attaches rows itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_profile, parent, false);
        }
        MessageProfile profile = profiles.get(position);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(profile.getTitle());
        ((TextView) convertView.findViewById(R.id.tvContent)).setText(profile.getDescription());
        ((TextView) convertView.findViewById(R.id.tvTime)).setText(DateFormat.format("yyyy-MM-dd HH:mm", profile.getSendtime()));
        // Any nonzero unread value shows the mark; GONE rather than INVISIBLE means the hidden
        // mark takes no space.
        convertView.findViewById(R.id.ivUnread).setVisibility(profile.getUnread() != 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
