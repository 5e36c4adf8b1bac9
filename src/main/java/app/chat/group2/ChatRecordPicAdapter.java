/*
 * Feeds a RecyclerView of chat-record search results where date label rows and picture or video
 * thumbnail rows share one list. Each bean's ItemType ordinal is its view type. onCreateViewHolder
 * turns the label ordinal into a date header holder and every other ordinal into a picture holder,
 * and onBindViewHolder casts by the same test, so the two must keep agreeing. Taps on thumbnails
 * reach the OnItemClickListener together with the tapped bean.
 */
package app.chat.group2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.ChatRecordSearchByPicItemBean;
import com.elnoren.mobile.chat.widget.ChatRecordSearchDateHeader;
import com.elnoren.mobile.note.bean.AttVideo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.ImageLoader;

import java.util.List;

public class ChatRecordPicAdapter extends RecyclerView.Adapter {
    /**
     * The shown list is read by position on every call, and a null list counts as empty for
     * getItemCount.
     */
    public List<ChatRecordSearchByPicItemBean> beans;
    public OnItemClickListener listener;

    public interface OnItemClickListener{
        void onItemClick(View view, ChatRecordSearchByPicItemBean picItemBean);
    }

    public ChatRecordPicAdapter(List<ChatRecordSearchByPicItemBean> beans, OnItemClickListener listener) {
        this.listener = listener;
        this.beans = beans;
    }

    /**
     * Only holders created after this call pick up the new listener, since each PicViewHolder
     * copies the listener when it is constructed.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        return beans==null?0:beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the enum ordinal ties the view type to the declaration order of ItemType, which
        // onCreateViewHolder compares against.
        ChatRecordSearchByPicItemBean bean = beans.get(position);
        ChatRecordSearchByPicItemBean.ItemType itemType = bean.getItemType();
        return itemType.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatRecordSearchByPicItemBean bean = beans.get(position);
        if(bean.getItemType()== ChatRecordSearchByPicItemBean.ItemType.TYPE_LABEL){
            DateHeaderViewHolder holder2 = (DateHeaderViewHolder) holder;
            holder2.bindDate(bean);
        } else {
            PicViewHolder holder2 = (PicViewHolder) holder;
            holder2.bind(bean);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType==ChatRecordSearchByPicItemBean.ItemType.TYPE_LABEL.ordinal()){
            // The header widget is handed to DateHeaderViewHolder as a TextView, so bindDate sets
            // the date text directly on it.
            ChatRecordSearchDateHeader header = new ChatRecordSearchDateHeader(parent.getContext());
            return new DateHeaderViewHolder(header);
        }

        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_chat_record_search_by_pic,null);
        // Every non-label type shares this thumbnail layout and receives the adapter's current
        // listener.
        return new PicViewHolder(view,listener);
    }

    public class DateHeaderViewHolder extends RecyclerView.ViewHolder{
        public TextView dateHeader;
        public DateHeaderViewHolder(TextView dateHeaderView) {
            super(dateHeaderView);
            dateHeader = dateHeaderView;
        }

        public void bindDate(ChatRecordSearchByPicItemBean bean){
            dateHeader.setText(bean.getDateText());
        }

    }

    @NBSInstrumented
    public class PicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView picView;
        public ImageView videoIcon;
        public OnItemClickListener listener;
        /**
         * Set by bind and read by onClick, so a recycled holder reports the bean it was last bound
         * to.
         */
        public ChatRecordSearchByPicItemBean bean;

        public  PicViewHolder(View itemView, OnItemClickListener listener){
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.ivPicture);
            videoIcon = (ImageView) itemView.findViewById(R.id.ivVideo);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        public void bind(ChatRecordSearchByPicItemBean bean){
            this.bean = bean;
            // A video attachment takes precedence: its cover image is shown with the play icon.
            // Otherwise the image attachment's small image is loaded. Both branches set the icon
            // visibility because holders are reused across rows of either kind.
            if(bean.getVideoAttachment()!=null){
                //是视频
                AttVideo video = bean.getVideoAttachment().getAtt_video();
                ImageLoader.loadImage(itemView.getContext(), video.getCoverUrl() ,
                        picView, R.drawable.ic_default_image);
                videoIcon.setVisibility(View.VISIBLE);

            } else {
                //非视频
                ImageLoader.loadImage(itemView.getContext(), bean.getImageAttachment().getLitimg() ,
                        picView, R.drawable.ic_default_image);
                videoIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // With no listener set, the tap does nothing.
            if(listener!=null){
                listener.onItemClick(view, bean);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
