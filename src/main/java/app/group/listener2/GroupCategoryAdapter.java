/*
 * List adapter that shows group categories, each row with a name and a round logo. getView reuses
 * rows through a ViewHolder kept in the view's tag, then binds the category at that position.
 * loadCategoryLogo first shows the default icon. It then either decodes the logo from its cache
 * file or starts a download through ImageLoader with a CircleImageLoadListener. showLogoFor gives
 * code outside the instance access to showLogo.
 */
package app.group.listener2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupCategory;
import com.fanzhou.widget.CircleImageView;

import java.io.File;
import java.util.List;

public class GroupCategoryAdapter extends BaseAdapter {
    public Context context;
    /**
     * Backing list read directly by getCount, getItem and getView; callers that change it must
     * call notifyDataSetChanged afterwards.
     */
    public List<GroupCategory> categories;
    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Row views cached in the row's tag, so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        public TextView name;
        public ImageView image;
        public CircleImageView logo;
        public View divider;
    }

    public GroupCategoryAdapter(Context context, List<GroupCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return this.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when entries are inserted or removed.
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the ListView does not supply layout parameters for
            // the row root.
            view = LayoutInflater.from(this.context).inflate(R.layout.group_category_item, null);
            holder.name = (TextView) view.findViewById(R.id.tvCategoryName);
            holder.logo = (CircleImageView) view.findViewById(R.id.ivCategoryLogo);
            holder.divider = view.findViewById(R.id.list_line_category);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GroupCategory category = this.categories.get(position);
        // Logo and divider are forced visible on every bind, whatever a recycled row held before.
        holder.logo.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);
        holder.name.setText(category.getName());
        loadCategoryLogo(category, holder.logo);
        return view;
    }

    /**
     * The logo starts as the default icon. It is replaced from the cache file right away, or later
     * by the download callback.
     */
    private void loadCategoryLogo(GroupCategory category, CircleImageView logo) {
        this.context.getResources().getDimensionPixelSize(R.dimen.home_image_size_width);
        this.context.getResources().getDimensionPixelSize(R.dimen.home_image_size_height);
        String logoUrl = category.getLogo();
        logo.setImageResource(R.drawable.app_list_default);
        // The cache path is derived from the logo URL; when it is empty, neither branch below runs
        // and the default icon stays.
        String cachePath = FileUtils2.getCachePath(category.getLogo());
        // A download that ends after the row was reused for another category leaves it alone.
        logo.setTag(R.id.ivCategoryLogo, cachePath);
        // use the cached file when present, otherwise download it
        if (!StringUtils3.isEmpty(cachePath) && new File(cachePath).exists()) {
            // A null bitmap from the cache falls back to the default icon inside showLogo.
            showLogo(logo, this.imageLoader.getBitmap(cachePath), "icon_logo_category", R.drawable.app_list_default);
        }
        if (!StringUtils3.isEmpty(cachePath) && !new File(cachePath).exists()) {
            this.imageLoader.loadImage(logoUrl, new CircleImageLoadListener(this, logo, cachePath));
        }
    }

    /**
     * Sets the bitmap, or the defRes drawable when the bitmap is null.
     */
    private void showLogo(CircleImageView logo, Bitmap bitmap, String key, int defRes) {
        if (bitmap != null) {
            logo.setImageBitmap(bitmap);
        } else {
            logo.setImageResource(defRes);
        }
    }

    public static void showLogoFor(GroupCategoryAdapter owner, CircleImageView logo, Bitmap bitmap, String key, int defRes) {
        owner.showLogo(logo, bitmap, key, defRes);
    }
}
