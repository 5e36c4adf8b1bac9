/*
 * Lists MessageItem entries, one row per item, each with an unread badge, time, highlighted title,
 * subtitle, avatar and an optional delete button. The adapter reads the list it was given
 * directly, and setMessages only swaps the reference, so the caller must notify for the change to
 * appear. Each row's MessageViewHolder binds an item and wires the delete button to
 * MessageClickListener4, which reports through this adapter's listener.
 */
package app.chat.group2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attachment.media.KeywordHighlighter;
import chat.text.MessageTimeFormatter;
import app.common.image.ImageLoader;
import app.common.util.DisplayUtils;
import app.common.view.ViewFinder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.MessageItem;
import com.elnoren.mobile.group.ui.GroupAvatar;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    public Context context;
    public List<MessageItem> messages;

    public static ImageLoader imageLoader = ImageLoader.getInstance();

    public OnMessageListener listener;

    public static final int TYPE_MESSAGE = 0;

    public MessageAdapter(Context context,List<MessageItem> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setListener(OnMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count comes straight from the list, so messages must not be null.
        return messages.size();
    }

    @Override
    public MessageItem getItem(int position) {
        return messages.get(position);
    }

    public void setMessages(List<MessageItem> messages) {
        this.messages = messages;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageViewHolder holder;

        // A holder is created once per inflated view and kept as its tag; recycled rows reuse it.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_species_message,null);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MessageViewHolder) convertView.getTag();
        }

        MessageItem item = getItem(position);

        holder.bind(item);

        return convertView;
    }

    /**
     * Declared as an inner class so getAdapter can reach the enclosing adapter and its listener.
     */
    public class MessageViewHolder{

        public ViewGroup container;
        public View imageLayout;
        public GroupAvatar avatar;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;

        public TextView deleteView;
        public TextView unreadView;

        public View noticeBody;
        public LinearLayout rewardLayout;

        public MessageViewHolder(View itemView) {

            container=(ViewGroup) ViewFinder.findView(itemView, com.fanzhou.R.id.itemContainer);
            imageLayout=ViewFinder.findView(itemView, R.id.fl_imageView);
            avatar = (GroupAvatar) ViewFinder.findView(itemView, com.fanzhou.R.id.iv_icon);
            nameView = (TextView) ViewFinder.findView(itemView,R.id.tvName);
            timeView = (TextView) ViewFinder.findView(itemView,com.fanzhou.R.id.tvTime);
            contentView = (TextView) ViewFinder.findView(itemView,com.fanzhou.R.id.tvContent);
            deleteView = (TextView) ViewFinder.findView(itemView,R.id.tvDelete);
            unreadView = (TextView) ViewFinder.findView(itemView,R.id.tv_unread_count);
            noticeBody = ViewFinder.findView(itemView,R.id.vNoticeBody);
            rewardLayout = (LinearLayout) ViewFinder.findView(itemView,R.id.vReward);
            // The avatar style is set once when the view is created, not on each bind.
            avatar.setStyle(1);
        }

        public void bind(MessageItem item)
        {
            // Reward and notice visibility are reset on each bind, because a recycled row may hold
            // another item's state.
            rewardLayout.setVisibility(View.GONE);
            noticeBody.setVisibility(View.VISIBLE);

            //未读红点角标
            if (item.getIsRead()==0)
            {
                unreadView.setVisibility(View.VISIBLE);
                unreadView.setText("1");
            }else{
                unreadView.setVisibility(View.GONE);
            }

            //时间
            timeView.setText(MessageTimeFormatter.format(item.getTime(), context));

            //标题
            KeywordHighlighter.setHighlightedText(nameView, item.getTitle());
            //内容
            contentView.setText(item.getSubtitleStr());

            // With an empty logo the avatar is cleared, so a recycled row shows no earlier item's
            // image.
            if (!TextUtils.isEmpty(item.getLogo())) {
                avatar.setImage(item.getLogo());
            } else {
                avatar.setImage((String) null);
            }

            // A new listener is set on each bind, so the delete button always acts on the item
            // currently shown.
            deleteView.setOnClickListener(new MessageClickListener4(this,item));

            // The delete button is offered only when the item has a non-empty delete URL.
            if (TextUtils.isEmpty(item.getDeleteUrl())){
                setDeleteVisible(false);
            }else{
                setDeleteVisible(true);
            }

        }

        /**
         * Shows or hides the delete button and sets the container's right margin to match. When
         * visible, the margin is 81dp in pixels, made negative: about -162 at a density of 2. When
         * hidden, the margin is 0.
         */
        public void setDeleteVisible(boolean visible) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            if(visible){
                deleteView.setVisibility(View.VISIBLE);
            }else{
                deleteView.setVisibility(View.GONE);
            }

            int margin = visible?81:0;//dp

            layoutParams.rightMargin = -DisplayUtils.dpToPx(container.getContext(),margin);
            container.setLayoutParams(layoutParams);
        }

        /**
         * Lets MessageClickListener4 reach the adapter's listener field from a holder.
         */
        public MessageAdapter getAdapter() {
            return MessageAdapter.this;
        }

    }

    /**
     * Receives the row's item when its delete button is tapped.
     */
    public interface OnMessageListener{
        void onMessageDelete(MessageItem item);
    }

}
