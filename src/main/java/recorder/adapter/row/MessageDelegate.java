/*
 * Renders comment records as received-message rows with a rounded avatar, the comment text and the
 * user name. A record is claimed when it has a userid other than this delegate's userId and none
 * of the sign, like, unlike, doubt or task flags is 1. Binding then builds the avatar address from
 * that userid.
 */
package recorder.adapter.row;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.core.util.CornerTransform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;

public class MessageDelegate implements ItemDelegate {
    /**
     * Type id 1, returned by getViewType and compared by MultiTypeAdapter in its dispatch.
     */
    public static int viewType = 1;
    public Context context;
    public String userId;

    public MessageDelegate(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    // A plain comment from another user, not a sign/like/unlike/doubt/task entry
    @Override
    public boolean matches(JSONArray items, int position) {
        JSONObject item = items.getJSONObject(position);
        // Only a value of exactly 1 excludes a record; for userId "u1", a record with userid "u2"
        // and like 0 still matches.
        boolean isMatch = (item.containsKey("sign") && 1 == (item.getInteger("sign"))) ||
                (item.containsKey("like") && 1 == (item.getInteger("like"))) ||
                (item.containsKey("unlike") && 1 == (item.getInteger("unlike"))) ||
                (item.containsKey("doubt") && 1 == (item.getInteger("doubt"))) ||
                (item.containsKey("task") && 1 == (item.getInteger("task")));
        // userId has to be non-null, since equals is called on it; a record from the current user
        // never matches here.
        return items != null && (item.containsKey("userid")) && !userId.equals(items.getJSONObject(position).getString("userid")) & !isMatch;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.ease_row_received_message ,parent, false));
    }

    @Override
    public void bindViewHolder(JSONArray items, int position, RecyclerView.ViewHolder holder) {
        JSONObject item = items.getJSONObject(position);
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        if (item != null ) {
            // The avatar address is the userid with a _50 suffix appended, loaded with custom
            // User-Agent and Referer headers and rounded through CornerTransform.
            String avatarUrl = "http://photo.example/p/" + item.getString("userid") + "_50";
            GlideUrl urlModel = new GlideUrl(avatarUrl,
                    new LazyHeaders.Builder().addHeader("User-Agent", "SampleApp").addHeader("Referer", "app.example").build());
            RequestOptions imageOptions = new RequestOptions();
            imageOptions.transform(new CornerTransform(context, 2));
            Glide.with(context).load(urlModel).apply(imageOptions).into(messageViewHolder.avatar);
            messageViewHolder.contentText.setText(item.getString("comment"));
            messageViewHolder.userName.setText(item.getString("username"));
        }
    }

    /**
     * Caches the message row's child views; userName is the view with id tv_userid.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView avatar;
        public TextView contentText;
        public TextView userName;

        public MessageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            avatar = (ImageView)itemView.findViewById(R.id.iv_userhead);
            contentText = (TextView)itemView.findViewById(R.id.tv_chatcontent);
            userName = (TextView)itemView.findViewById(R.id.tv_userid);
        }
    }

}
