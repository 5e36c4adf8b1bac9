/*
 * Shows subscribed resources as tiles with a logo, a title and a delete button, and lets rows be
 * reordered. getView parses each resource's content and binds only the ones that parse to app
 * info. bindLogo shows a cached bitmap when one exists; otherwise it shows a default image while
 * LogoLoadCallback fetches the logo and refreshes the adapter. Edit mode controls the delete
 * buttons.
 */
package app.home.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.ui.ResourceUtils2;
import lib.file.FileUtils2;
import lib.image.loader.ImageLoader;
import lib.image.loader.ImageSize;
import app.common.util.StringUtils3;
import app.ui2.BaseListAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class SubscriptionAdapter extends BaseListAdapter<Resource> {

    public boolean editMode = false; // 编辑模式

    public SubscriptionAdapter(Context context, List<Resource> items) {
        super(context, items);
    }

    private void bindLogo(SubscriptionViewHolder holder, AppInfo appInfo,
                          int defaultLogoResource) {
        // Zero or a negative value means no default was given, so the home default icon is used;
        // getView always passes 0.
        if (defaultLogoResource <= 0) {
            defaultLogoResource = R.drawable.home_icon_default;
        }
        if (StringUtils3.isEmpty(appInfo.getLogoUrl())) {
            holder.cover.setImageResource(defaultLogoResource);
        } else {
            // The cache is checked under the local path derived from the logo URL, which is the
            // same key handed to the callback for saving.
            String url = FileUtils2.getLocalPath(appInfo.getLogoUrl());
            Bitmap bitmap = ImageLoader.getInstance().getCachedBitmap(url);
            if (bitmap != null) {
                holder.cover.setImageBitmap(bitmap);
            } else {
                holder.cover.setImageResource(defaultLogoResource);
                int width = context.getResources()
                        .getDimensionPixelSize(R.dimen.home_unit_image_width);
                int height = context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.home_unit_image_height);
                ImageSize imageSize = new ImageSize(width, height);
                String logoUrl = appInfo.getLogoUrl();
                // The logo URL is a template. For a unit 120 by 90 pixels, {WIDTH} and {HEIGHT}
                // become 120 and 90 before loading.
                logoUrl = logoUrl.replace("{WIDTH}", width + "")
                        .replace("{HEIGHT}", height + "");
                ImageLoader.getInstance().loadImage(logoUrl, imageSize, null,
                        new LogoLoadCallback(this, url), null);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscriptionViewHolder holder;
        if (convertView == null) {
            // Rows are inflated once and their views kept in a holder in the tag; later calls
            // reuse them.
            convertView = inflater.inflate(R.layout.subscription_unit_item, null);
            holder = new SubscriptionViewHolder();
            holder.cover = convertView.findViewById(R.id.ivSubscriptionItemCover);
            holder.title = convertView.findViewById(R.id.tvSubscriptionItemTitle);
            holder.deleteButton = convertView.findViewById(R.id.ibtnSubscriptionDelete);
            convertView.setTag(holder);
        } else {
            holder = (SubscriptionViewHolder) convertView.getTag();
        }

        Resource resource = items.get(position);
        if (resource != null) {
            Object extra = ResourceUtils2.parseContent(resource);
            if (extra instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) extra;
                bindLogo(holder, appInfo, 0);
                holder.title.setText(appInfo.getName());

                // The delete button shows only in edit mode and only for items whose focus value
                // is 0.
                if (editMode && appInfo.getFocus() == 0) {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteButton.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    public void moveItem(int fromPosition, int toPosition) {
        // The removal happens first, so toPosition counts in the shortened list. Moving 0 to 2 in
        // [A, B, C, D] gives [B, C, A, D].
        items.add(toPosition, items.remove(fromPosition));
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // Stores the flag only; rows change when they are next bound.
        this.editMode = editMode;
    }

    public class SubscriptionViewHolder {
        public ImageView cover;
        public TextView title;
        public ImageButton deleteButton;
    }
}
