/*
 * Backs a grid whose positions 0 to data.size()-1 are resource tiles and whose last position is
 * the add tile. getView inflates the layout only for new views and finds their children through
 * initViewHolder. The ViewHolder is kept as the view's tag. It then binds either an item (a title
 * and a cover from the image loader's cache) or the add tile, and then runs the bindPosition hook.
 * setSelectable redraws all tiles so their badges follow edit mode.
 */
package app.home.adapter;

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

import com.elnoren.mobile.IResourceInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.rss.RssChannelInfo;

import java.util.List;

/**
 * Grid of the user's resources (one tile per item, with a cover and a title) followed by an add
 * tile. Subclasses give the row layout and how covers and the add tile look.
 */
public class ResourceAdapter extends BaseAdapter {

    /**
     * Told when a tile is chosen; fromIcon is true when its state icon was clicked.
     */
    public interface Selector {
        void select(int position, boolean fromIcon);
    }

    public static class ViewHolder {
        public View optionBar;
        public ImageView cover;
        public ImageView overlay;
        public View badge;
        public View titleBar;
        public TextView title;
        public TextView subtitle;
        public ImageView stateIcon;
        public View loadingView;
    }

    public Context context;
    public List<IResourceInfo> data;
    public int layout;
    public LayoutInflater inflater;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Edit mode: every tile shows its badge.
     */
    public boolean selectable;
    public Selector selector;

    public ResourceAdapter(Context context, List<IResourceInfo> data, int layout) {
        this.context = context;
        // The caller's list is read on every call, so changes to it show after
        // notifyDataSetChanged().
        this.data = data;
        this.layout = layout;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public void setSelector(Selector selector) {
        this.selector = selector;
    }

    @Override
    public int getCount() {
        // The last tile is the add tile.
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Null for the add tile; with 3 items, position 3 gives null.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied.
            convertView = inflater.inflate(layout, null);
            holder = new ViewHolder();
            initViewHolder(convertView, holder);
            convertView.setTag(holder);
            // The option bar carries the holder too, so a handler on the bar alone can reach its
            // tile.
            holder.optionBar.setTag(holder);
            // Runs only for newly inflated views; recycled views keep the setup they got then.
            setupTouch(holder.optionBar);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view may last have shown the other kind of tile, so both branches set the
        // title, cover scale, image and badge.
        if (position < data.size()) {
            bindItem(holder, data.get(position));
        } else {
            bindAddItem(holder);
        }
        bindPosition(holder, position);
        return convertView;
    }

    public void initViewHolder(View view, ViewHolder holder) {
        holder.optionBar = view.findViewById(R.id.optionBar);
        // Layouts without an optionBar use the whole tile, so holder.optionBar is never null
        // afterwards.
        if (holder.optionBar == null) {
            holder.optionBar = view;
        }
        // The layout must contain ivCover, ivOverlay, ivSelect and tvTitle, because the bind
        // methods use them without null checks; titleBar and subtitle may be absent.
        holder.cover = (ImageView) view.findViewById(R.id.ivCover);
        holder.overlay = (ImageView) view.findViewById(R.id.ivOverlay);
        holder.badge = view.findViewById(R.id.ivSelect);
        holder.titleBar = view.findViewById(R.id.titleBar);
        holder.title = (TextView) view.findViewById(R.id.tvTitle);
        holder.subtitle = (TextView) view.findViewById(R.id.tvSubtitle);
    }

    public void bindItem(ViewHolder holder, IResourceInfo info) {
        holder.title.setText(getTitle(info));
        // Clears any title background left by a recycled view.
        holder.title.setBackgroundResource(android.R.color.transparent);
        bindCover(holder, getCover(info));
    }

    public String getTitle(IResourceInfo info) {
        // Only RSS channels and apps have a title; other kinds show an empty one.
        if (info instanceof RssChannelInfo) {
            return ((RssChannelInfo) info).getChannel();
        }
        if (info instanceof AppInfo) {
            return ((AppInfo) info).getName();
        }
        return "";
    }

    /**
     * The cached cover of the item, or null while there is none.
     */
    public Bitmap getCover(IResourceInfo info) {
        // Only apps with a logo address get a cover, looked up in the loader's cache under the
        // path made from that address.
        if (info instanceof AppInfo && !StringUtils3.isEmpty(((AppInfo) info).getLogoUrl())) {
            return imageLoader.getBitmap(FileUtils2.urlToPath(((AppInfo) info).getLogoUrl()));
        }
        return null;
    }

    public void bindCover(ViewHolder holder, Bitmap bmp) {
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.cover.setBackgroundResource(R.drawable.default_cover_bg);
        // The badge follows selectable on every item tile, which is why setSelectable redraws the
        // whole grid.
        holder.badge.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // A null bitmap clears any image a recycled view held, leaving the default background.
        holder.cover.setImageBitmap(bmp);
        holder.overlay.setBackgroundResource(android.R.color.transparent);
    }

    public void bindAddItem(ViewHolder holder) {
        holder.title.setText("");
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.cover.setImageResource(R.drawable.bookshelf_add);
        // The add tile never shows a badge, even in edit mode.
        holder.badge.setVisibility(View.GONE);
    }

    /**
     * Sets the press feedback of a tile's option bar.
     */
    public void setupTouch(View optionBar) {
    }

    /**
     * Does nothing here. It runs last for every position, after item or add-tile binding, so an
     * override sees a fully bound tile.
     */
    public void bindPosition(ViewHolder holder, int position) {
    }
}
