/*
 * ResourceAdapter for newspapers that stretches covers to fill their frame, shows a badge on every
 * cover while the adapter is selectable, and draws the add tile as a centred add icon. Touches on
 * a row's option bar darken its overlay through NewspaperTouchListener.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.elnoren.mobile.IResourceInfo;
import com.elnoren.mobile.R;

import java.util.List;

public class NewspaperAdapter extends ResourceAdapter {
    public NewspaperAdapter(Context context, List<IResourceInfo> data) {
        super(context, data, R.layout.newspaper);
    }

    @Override
    public void initViewHolder(View view, ViewHolder holder) {
        super.initViewHolder(view, holder);
    }

    @Override
    public void bindCover(ViewHolder holder, Bitmap bmp) {
        holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
        // The background drawable shows through when there is no bitmap.
        holder.cover.setBackgroundResource(R.drawable.default_cover_bg);

        if (selectable) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        if (bmp != null) {
            holder.cover.setImageBitmap(bmp);
        } else {
            // Cleared explicitly, so a recycled view does not keep another item's bitmap.
            holder.cover.setImageBitmap(null);
        }

        // Resets any overlay tint left on a recycled view.
        holder.overlay.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void bindAddItem(ViewHolder holder) {
        // Title text and title background are cleared so the add tile shows only the icon.
        holder.title.setText("");
        holder.title.setBackgroundResource(android.R.color.transparent);
        holder.overlay.setBackgroundResource(android.R.color.transparent);
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.cover.setImageResource(com.fanzhou.R.drawable.bookshelf_add);
        holder.cover.setBackgroundResource(com.fanzhou.R.drawable.bookshelf_add_bg_xml);
        holder.badge.setVisibility(View.GONE);
    }

    @Override
    public void setupTouch(View optionBar) {
        optionBar.setOnTouchListener(new NewspaperTouchListener(this));
    }
}
