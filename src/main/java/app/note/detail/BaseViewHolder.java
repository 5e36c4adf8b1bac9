/*
 * Generic RecyclerView holder that finds child views by id once, caches them, and offers chainable
 * setters for common view properties. Every setter goes through findView and returns this, so
 * calls can be chained, for example holder.setText(a, "x").setVisible(b, false). findView casts to
 * whatever type the call site expects, so the id must name a view of a matching class.
 */
package app.note.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public View itemView;
    /**
     * Cache from view id to the view found under itemView; filled lazily by findView.
     */
    public SparseArray<View> views;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        views = new SparseArray<>();
    }

    public static BaseViewHolder create(Context context, View itemView){
        return new BaseViewHolder(context,itemView);
    }

    /**
     * Inflates with the parent supplied but attachToRoot false, so the layout gets the parent's
     * layout params while RecyclerView stays in charge of adding the view.
     */
    public static BaseViewHolder create(Context context, ViewGroup parent,int layoutId){
        View itemView = LayoutInflater.from(context).inflate(layoutId,parent,false);
        return new BaseViewHolder(context,itemView);
    }

    /**
     * A cache miss searches itemView and stores the result. If the id is not in the layout, null
     * is stored, so every later call searches again and returns null. The unchecked cast only
     * fails when the caller assigns the result to an incompatible type.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getItemView(){
        return itemView;
    }

    @SuppressLint("NewApi")
    public BaseViewHolder setAlpha(int viewId, float value) {
        // From Honeycomb on, View.setAlpha is used directly. Older devices get a zero-length
        // AlphaAnimation whose fillAfter keeps the faded state after it finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // Hidden views use GONE rather than INVISIBLE, so they take no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder addLinks(int viewId) {
        TextView view = findView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * Applies the same typeface to each listed TextView and ORs in the subpixel text flag, keeping
     * the existing paint flags. An empty id list changes nothing.
     */
    public BaseViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds)
        {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public BaseViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    public BaseViewHolder setProgressMax(int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    public BaseViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        // The maximum is set before the progress because ProgressBar clamps progress to the
        // current maximum. For example, progress 150 with a new max of 200 would be cut to 100 if
        // the old max of 100 were still in force.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseViewHolder setRating(int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    public BaseViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = findView(viewId);
        // Same order as setProgressAndMax: RatingBar builds on ProgressBar, so setting the maximum
        // first keeps the rating from being clipped to the old maximum.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag)
    {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * Keyed tag, stored next to the plain tag without replacing it.
     */
    public BaseViewHolder setTag(int viewId, int key, Object tag)
    {
        View view = findView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked)
    {
        // The view must implement Checkable (for example a CheckBox); any other view class fails
        // at this assignment.
        Checkable v = findView(viewId);
        v.setChecked(checked);
        return this;
    }

    public BaseViewHolder setText(int viewId, String text)
    {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor)
    {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setTextColorRes(int viewId, int textColorRes)
    {
        TextView view = findView(viewId);
        // Resolves a color resource id through the holder's context, unlike setTextColor, which
        // takes an already resolved color value.
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId)
    {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap)
    {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable)
    {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color)
    {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;

    }
    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes)
    {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId,
                                             View.OnClickListener listener)
    {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnTouchListener(int viewId,
                                             View.OnTouchListener listener)
    {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId,
                                                 View.OnLongClickListener listener)
    {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
}
