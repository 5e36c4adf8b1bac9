/*
 * ResourceAdapter for subjects, laid out with R.layout.subject_item unless another layout is
 * passed, that stretches covers to fill their frame and falls back to a default home icon when
 * there is no bitmap. While the adapter is selectable every cover shows its badge, and the add
 * tile shows a centred add icon.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.elnoren.mobile.IResourceInfo;
import com.elnoren.mobile.R;

import java.util.List;

public class SubjectAdapter extends ResourceAdapter {
    public SubjectAdapter(Context context, List<IResourceInfo> data) {
        super(context, data, R.layout.subject_item);
    }

    @Override
    public void initViewHolder(View view, ViewHolder holder) {
        super.initViewHolder(view, holder);
    }

    /**
     * The layout passed here must provide the same view ids the holder looks up.
     */
    public SubjectAdapter(Context context, List<IResourceInfo> data, int layout) {
        super(context, data, layout);
    }

    @Override
    public void bindCover(ViewHolder holder, Bitmap bmp) {
        holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.cover.setImageResource(R.drawable.default_cover_bg);

        if (selectable) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        if (bmp != null) {
            holder.cover.setImageBitmap(bmp);
        } else {
            // Unlike the newspaper and RSS adapters, a missing bitmap shows a default icon rather
            // than an empty cover.
            holder.cover.setImageResource(R.drawable.home_icon_default);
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
        // Touches on the option bar darken the row's overlay through SubjectTouchListener.
        optionBar.setOnTouchListener(new SubjectTouchListener(this));
    }
}
