/*
 * Shows rows of a multi-type list that carry a non-empty "link": matches claims them,
 * createViewHolder inflates the received-message layout, and bindViewHolder fills in the sender's
 * name and the link's title. Tapping anywhere on the row opens the address in the web viewer,
 * under the same title. It follows the same call order as the other row delegates: matches, then
 * createViewHolder for viewType, then bindViewHolder.
 */
package app.common.recorder.ui.sync.adapter.row;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.ViewSourceWebActivity;

import recorder.adapter.row.ItemDelegate;

/**
 * Renders rows carrying a web link ("link" url, "title" shown); a tap opens it in the web viewer.
 */
public class LinkDelegate implements ItemDelegate {
    /**
     * Must stay unique among delegates, since MultiTypeAdapter dispatches by this value.
     */
    public static int viewType = 3;
    /**
     * Used to inflate rows and to start the web viewer. No new-task flag is added, so this is
     * expected to be an Activity context.
     */
    public Context context;
    public String userId;

    public LinkDelegate(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public boolean matches(JSONArray items, int position) {
        // Only a present object with a non-empty "link" is claimed. Rows without one fall through
        // to other delegates.
        JSONObject item = items.getJSONObject(position);
        return item != null && !TextUtils.isEmpty(item.getString("link"));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Reuses the generic received-message layout, with the link's title placed in its chat
        // content text.
        return new LinkViewHolder(LayoutInflater.from(context).inflate(R.layout.ease_row_received_message, parent, false));
    }

    @Override
    public void bindViewHolder(JSONArray items, int position, RecyclerView.ViewHolder holder) {
        JSONObject item = items.getJSONObject(position);
        LinkViewHolder linkViewHolder = (LinkViewHolder) holder;
        if (item != null) {
            // Example: link L with an empty or missing "title" shows L in the row and also passes
            // L as the viewer's title.
            final String url = item.getString("link");
            // The title is shown when given, else the address itself.
            final String title = TextUtils.isEmpty(item.getString("title")) ? url : item.getString("title");
            linkViewHolder.userName.setText(item.getString("username"));
            linkViewHolder.contentText.setText(title);
            // The listener goes on the whole row rather than the text, so a tap anywhere opens the
            // link. It captures this bind's url and title.
            linkViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer reads the extras "url" and "title". The title is the same text
                    // shown in the row.
                    Intent intent = new Intent(context, ViewSourceWebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                }
            });
        }
    }

    public class LinkViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView contentText;
        public TextView userName;

        public LinkViewHolder(View itemView) {
            super(itemView);
            // root_view must exist in ease_row_received_message, because bindViewHolder sets the
            // click listener on it.
            rootView = itemView.findViewById(R.id.root_view);
            contentText = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            userName = (TextView) itemView.findViewById(R.id.tv_userid);
        }
    }
}
