/*
 * Shows one row type of a multi-type list: a JSON row with a non-empty "img" field is claimed by
 * matches, given a view holder built from the received-picture layout, and bound with the sender's
 * name and the image loaded from its url. The adapter is expected to call matches to pick this
 * delegate, createViewHolder for a new view of viewType, and then bindViewHolder with the same
 * items and position. A tap on the picture starts the image viewer showing that one url.
 */
package app.common.recorder.ui.sync.adapter.row;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.ViewImageActivity;

import java.util.ArrayList;

import recorder.adapter.row.ItemDelegate;

/**
 * Renders rows carrying an image ("img" url) with the sender's name; a tap opens the image viewer.
 */
public class ImageDelegate implements ItemDelegate {
    /**
     * Must stay unique among delegates, since MultiTypeAdapter dispatches by this value.
     */
    public static int viewType = 2;
    /**
     * Used to inflate rows, to feed Glide and to start the viewer. The intent below adds no
     * new-task flag, so this is expected to be an Activity context.
     */
    public Context context;
    public String userId;

    public ImageDelegate(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public boolean matches(JSONArray items, int position) {
        // A missing object at this position, or a missing or empty "img", leaves the row to
        // another delegate. TextUtils.isEmpty treats null and "" alike.
        JSONObject item = items.getJSONObject(position);
        return item != null && !TextUtils.isEmpty(item.getString("img"));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the adapter adds the row itself. The parent is still passed so
        // the layout's own width and height parameters apply.
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.ease_row_received_picture, parent, false));
    }

    @Override
    public void bindViewHolder(JSONArray items, int position, RecyclerView.ViewHolder holder) {
        JSONObject item = items.getJSONObject(position);
        // The cast expects a holder made by this delegate's createViewHolder.
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        if (item != null) {
            // Final so the click listener can capture it. Each bind installs a fresh listener,
            // which replaces the one a recycled holder carried.
            final String imageUrl = item.getString("img");
            imageViewHolder.userName.setText(item.getString("username"));
            // Glide loads off the main thread and ties the request to the context's lifecycle.
            Glide.with(context).load(imageUrl).into(imageViewHolder.image);
            imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer takes a list of urls and a start index. The list holds only this
                    // row's url, so index 0 selects it: url U gives images [U] and current 0.
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(imageUrl);
                    Intent intent = new Intent(context, ViewImageActivity.class);
                    intent.putStringArrayListExtra("images", photos);
                    intent.putExtra("current", 0);
                    context.startActivity(intent);
                }
            });
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView userName;
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in ease_row_received_picture. If one is missing, its field is
            // null and bindViewHolder fails when it uses the field.
            rootView = itemView.findViewById(R.id.root_view);
            userName = (TextView) itemView.findViewById(R.id.tv_userid);
            image = (ImageView) itemView.findViewById(R.id.iv_picture);
        }
    }
}
