/*
 * Fills the rows of the invited-friends list from InvitePersonInfo entries: avatar, display name,
 * school name, a formatted verify time and, when available, flower data. Rows are reused through a
 * FriendViewHolder kept as the row's tag, and its static accessors return its views. Flower data
 * comes from an optional FlowerDataProvider set after construction; without one, the flower view
 * is never filled.
 */
package app.settings.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.mobile.settings.InvitePersonInfo;
import com.fanzhou.widget.CircleImageView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InvitePersonAdapter extends ArrayAdapter<InvitePersonInfo> {
    /**
     * The same layout id is passed to ArrayAdapter and is also inflated directly in getView.
     */
    public static int layoutResId = R.layout.item_app_share_friend;
    public Context context;
    public LayoutInflater inflater;
    public FlowerDataProvider flowerDataProvider;

    public InvitePersonAdapter(Context context, List<InvitePersonInfo> persons) {
        super(context, layoutResId, persons);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    // Omits the year when the time lies in the current year
    private String formatTime(long millis) {
        // Both years are formatted with the default time zone, so the year test and the shown time
        // follow the device setting.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String currentStr = sdf.format(new Date()).toString();
        String pastStr = sdf.format(new Date(millis)).toString();
        SimpleDateFormat timeFormat = null;
        // The years are compared as four-digit strings. A time in any other year, earlier or
        // later, keeps the full yyyy-MM-dd HH:mm form.
        if (currentStr.equals(pastStr)) {
            timeFormat = new SimpleDateFormat("MM-dd HH:mm");
        } else {
            timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        return timeFormat.format(new Date(millis)).toString();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        FriendViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the root's layout parameters from the XML
            // are not applied.
            convertView = inflater.inflate(layoutResId, null);
            holder = new FriendViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        InvitePersonInfo info = getItem(position);
        ImageLoader.loadImage(context, info.getPic(), FriendViewHolder.getAvatarOf(holder), com.fanzhou.R.drawable.icon_user_head_portrait);
        // An empty name falls back to the nick, so a person without a name still shows a label.
        if (!StringUtils3.isEmpty(info.getName())) {
            FriendViewHolder.getNameOf(holder).setText(info.getName());
        } else {
            FriendViewHolder.getNameOf(holder).setText(info.getNick());
        }
        FriendViewHolder.getUnitOf(holder).setText(info.getSchoolname());
        // formatTime reads verifytime as epoch milliseconds.
        FriendViewHolder.getTimeOf(holder).setText(formatTime(info.getVerifytime()));
        // When no provider is set, or the provider returns null for this person, the flower view
        // is left as the reused row last showed it.
        if (flowerDataProvider != null) {
            UserFlowerData data = flowerDataProvider.getFlowerData(info);
            if (data != null) {
                FriendViewHolder.getFlowerViewOf(holder).setFlowerViewData(data);
            }
        }
        return convertView;
    }

    /**
     * The provider can be set after the list is shown; rows bound afterwards query the new
     * provider on their next getView.
     */
    public void setFlowerDataProvider(FlowerDataProvider flowerDataProvider) {
        this.flowerDataProvider = flowerDataProvider;
    }

    static class FriendViewHolder {
        public CircleImageView avatar;
        public TextView nameView;
        public StatisUserDataView flowerView;
        public TextView unitView;
        public TextView timeView;

        public FriendViewHolder(View contentView) {
            avatar = (CircleImageView) contentView.findViewById(R.id.ivLogo);
            nameView = (TextView) contentView.findViewById(R.id.tvName);
            flowerView = (StatisUserDataView) contentView.findViewById(R.id.userFlower);
            unitView = (TextView) contentView.findViewById(R.id.tvUnit);
            timeView = (TextView) contentView.findViewById(com.fanzhou.R.id.tvTime);
        }

        public static CircleImageView getAvatarOf(FriendViewHolder holder) {
            return holder.avatar;
        }

        public static TextView getNameOf(FriendViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getUnitOf(FriendViewHolder holder) {
            return holder.unitView;
        }

        public static TextView getTimeOf(FriendViewHolder holder) {
            return holder.timeView;
        }

        public static StatisUserDataView getFlowerViewOf(FriendViewHolder holder) {
            return holder.flowerView;
        }
    }

    /**
     * Returns the flower data for one person, or null when there is none. It is called once for
     * each bound row.
     */
    public interface FlowerDataProvider {
        UserFlowerData getFlowerData(InvitePersonInfo info);
    }
}
