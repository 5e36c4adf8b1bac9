/*
 * Shows PraiseUser entries in rows of up to four. Each list item is an array of users, and getView
 * fills one slot per user with an avatar and a name, leaving unused slots hidden. An avatar loads
 * from a local cache file when one exists for its sized URL, and otherwise from the sized URL.
 * Tapping a filled slot goes through PraiseUserClickListener back to openUserProfile, which starts
 * the login info screen for that uid.
 */
package app.group.listener2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.image.loader.ImageOptions;
import app.common.image.loader.ImageSize;
import app.common.util.ImageUtils;
import app.common.util.StringUtils3;
import app.group.util.ImageUrlUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.fanzhou.widget.CircleImageView;

import java.io.File;
import java.util.List;

public class PraiseUserAdapter extends ArrayAdapter<PraiseUser[]> {
    /**
     * This suffix is appended to each avatar URL and is also part of the cache key lookup, so
     * changing it changes both the request and which cached file is found.
     */
    public static String avatarSizeParams = "w=100&h=100";
    public static int itemLayoutRes = R.layout.item_group_user;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public ImageOptions displayOptions;
    public ImageSize imageSize;
    public Context context;
    public LayoutInflater inflater;

    /**
     * Holds the slot views of one recycled row, indexed 0 to 3 to match the four numbered slot ids
     * in the item layout.
     */
    static class ViewHolder {
        public RelativeLayout[] userItems;
        public CircleImageView[] avatarViews;
        public TextView[] nameViews;

        public ViewHolder() {
        }
    }

    public PraiseUserAdapter(Context context, List<PraiseUser[]> users) {
        super(context, itemLayoutRes, users);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imageSize = new ImageSize(this.context.getResources().getInteger(com.fanzhou.R.integer.avatar_width), this.context.getResources().getInteger(com.fanzhou.R.integer.avatar_height));
        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of four, which halves the memory used by
        // decoded avatars.
        decodingOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        this.displayOptions = new ImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).decodingOptions(decodingOptions).build();
    }

    /**
     * The uid goes in as a String extra, so 42 becomes "42" under the uid key.
     */
    public void openUserProfile(int uid) {
        Intent intent = new Intent(this.context, LoginInfoActivity.class);
        intent.putExtra("uid", "" + uid);
        this.context.startActivity(intent);
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and caches its twelve slot views in the view tag; a
        // recycled row reuses that holder and skips the lookups.
        if (view == null) {
            view = this.inflater.inflate(itemLayoutRes, null);
            holder = new ViewHolder();
            holder.userItems = new RelativeLayout[4];
            holder.avatarViews = new CircleImageView[4];
            holder.nameViews = new TextView[4];
            holder.userItems[0] = (RelativeLayout) view.findViewById(R.id.rlUser0);
            holder.avatarViews[0] = (CircleImageView) view.findViewById(R.id.ivAvatar0);
            holder.nameViews[0] = (TextView) view.findViewById(R.id.tvUserName0);
            holder.userItems[1] = (RelativeLayout) view.findViewById(R.id.rlUser1);
            holder.avatarViews[1] = (CircleImageView) view.findViewById(R.id.ivAvatar1);
            holder.nameViews[1] = (TextView) view.findViewById(R.id.tvUserName1);
            holder.userItems[2] = (RelativeLayout) view.findViewById(R.id.rlUser2);
            holder.avatarViews[2] = (CircleImageView) view.findViewById(R.id.ivAvatar2);
            holder.nameViews[2] = (TextView) view.findViewById(R.id.tvUserName2);
            holder.userItems[3] = (RelativeLayout) view.findViewById(R.id.rlUser3);
            holder.avatarViews[3] = (CircleImageView) view.findViewById(R.id.ivAvatar3);
            holder.nameViews[3] = (TextView) view.findViewById(R.id.tvUserName3);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // All four slots are hidden first, since a recycled row may still show users from an
        // earlier position; INVISIBLE keeps each slot's space, so the row layout does not shift.
        for (int j = 0; j < 4; j++) {
            holder.userItems[j].setVisibility(View.INVISIBLE);
        }
        PraiseUser[] users = getItem(position);
        // The array length sets how many slots are filled, so each array must hold at most four
        // users to fit the holder arrays.
        for (int i = 0; i < users.length; i++) {
            // The placeholder is set before the null check. For [a, null], slot 1 gets the default
            // head but stays hidden, and the loop stops there, leaving any later slots hidden too.
            CircleImageView thumbnail = holder.avatarViews[i];
            thumbnail.setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);
            PraiseUser user = users[i];
            if (user == null) {
                break;
            }
            String avatarUrl = ImageUrlUtils.getLargePhotoUrl(this.context, user.getUphoto());
            // An empty URL keeps the placeholder, but the name is still set and the slot still
            // shown.
            if (!StringUtils3.isEmpty(avatarUrl)) {
                // The cache path is derived from the URL plus the size suffix. If that file exists
                // it is shown through a file URI; otherwise the sized URL is loaded. Both calls
                // pass the default head drawable.
                String key = FileUtils2.getCachePath(avatarUrl + avatarSizeParams);
                if (new File(key).exists()) {
                    ImageUtils.displayImage(this.context, Uri.fromFile(new File(key)).toString(), thumbnail, com.fanzhou.R.drawable.icon_user_head_portrait);
                } else {
                    ImageUtils.displayImage(this.context, avatarUrl + avatarSizeParams, thumbnail, com.fanzhou.R.drawable.icon_user_head_portrait);
                }
            }
            holder.nameViews[i].setText(user.getUname());
            // Only filled slots are shown and made clickable.
            holder.userItems[i].setVisibility(View.VISIBLE);
            // A fresh listener is set on each bind, so a recycled slot opens the user it now
            // shows, not an earlier one.
            holder.userItems[i].setOnClickListener(new PraiseUserClickListener(this, user));
        }
        return view;
    }
}
