/*
 * RecyclerView adapter for a topic's reply list that mixes reward headers, top-level replies and
 * sub-replies in one Parcelable list. registerItemProvider, which the base class runs when the
 * constructor calls finishInitialize, creates the three binders and registers them. The setters
 * pass settings straight to those binders, and getViewType picks each item's type from its class
 * and parent id.
 */
package app.group.listener2;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import app.group.reply.ReplyAdapter;
import app.group.reply.ReplyCallback;
import app.group.reply.ReplyData;
import app.group.reply.TopicRewardBinder;
import app.group.reply.TopicSubReplyAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.bean.TopicRewardHeader;

import java.util.List;

public class TopicListAdapter extends MultipleItemRvAdapter<Parcelable, BaseViewHolder> {
	
	public Context context;
	public List<TopicReply>replies;
	/**
	 * Takes reward, score, footer, praise, tip position and reply-order settings from the setters
	 * below.
	 */
	public TopicRewardBinder replyBinder;
	/**
	 * Takes the topic, keyword, delete and reply listeners and the flower provider.
	 */
	public ReplyAdapter headerBinder;
	/**
	 * Takes the keyword, the selected reply id and the reply callback.
	 */
	public TopicSubReplyAdapter infoBinder;
	
	/**
	 * Type values returned by getViewType(); an item that is neither a reward header nor a reply falls back
	 * to TYPE_TOP_REPLY.
	 */
	public static final int TYPE_HEADER = 0x00000000;
	public static final int TYPE_TOP_REPLY = 0x00000001;
	public static final int TYPE_SUB_REPLY = 0x00000002;
	
	
	
	/**
	 * The data may be null. finishInitialize must run here so the binders exist before any setter
	 * is used.
	 */
	public TopicListAdapter(@Nullable List<Parcelable> data) {
		super(data);
		finishInitialize();
	}

	@Override
	public void registerItemProvider() {
		headerBinder = new ReplyAdapter();
		// Each binder is registered with the base adapter right after creation; the fields stay
		// null until registerItemProvider() has run.
		mProviderDelegate.registerProvider(headerBinder);
		infoBinder = new TopicSubReplyAdapter();
		mProviderDelegate.registerProvider(infoBinder);
		replyBinder = new TopicRewardBinder();
        mProviderDelegate.registerProvider(replyBinder);
	}
	
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}
	
	public void setHeaderListener(ReplyAdapter.DeleteListener callback){
		headerBinder.setDeleteListener(callback);
	}

	public void setReplyListener(ReplyAdapter.ReplyListener listener){
		headerBinder.setReplyListener(listener);
	}
	
	public void addReplyData(ReplyData rewardListener){
        replyBinder.setRewardListener(rewardListener);
	}

	/**
	 * 设置关键字
	 * @param content
	 */
	public void setTopicContent(String content) {
		// The same keyword goes to both the header and the sub-reply binders.
		headerBinder.setKeyword(content);
		infoBinder.setKeyword(content);
	}

	/**
	 * 添加帖子数据
	 * @param topic
	 */
	public void setTopic(Topic topic) {
		headerBinder.setTopic(topic);
	}

	/**
	 * Passes the reply count string and the top reply count to replyBinder unchanged.
	 */
	public void updatePraise(String replyNum,int topReplyNum){
		replyBinder.setRewardInfo(replyNum,topReplyNum);
	}

	/**
	 * 设置打赏的分数
	 * @param replyscore
	 */
	public void setAverageScore(double replyscore) {
		replyBinder.showScore(replyscore);
	}

	/**
	 * 根据参数分发type类型；参数为打赏信息和回复信息
	 * @param item
	 * @return
     */
	@Override
	public int getViewType(Parcelable item) {
		if(item instanceof TopicRewardHeader){//打赏信息
			return TYPE_HEADER;
		}else if(item instanceof TopicReply){
			TopicReply reply=(TopicReply) item;
			// A parent id of -1 marks a top-level reply; any other id, e.g. 42, gives
			// TYPE_SUB_REPLY.
			if(reply.getParent_id()==-1){//回复
				return TYPE_TOP_REPLY;
			}
			else{
				return TYPE_SUB_REPLY;//回复后的回复
			}
		}
		return TYPE_TOP_REPLY;
	}
	
	public void setFooterState(int viewMode){
		replyBinder.setViewMode(viewMode);
	}
	
	public void setFooterVisibility(int visibility){
		replyBinder.setViewAllVisibility(visibility);
	}
	
	public void setPraiseVisibility(int visibility) {
		replyBinder.setPraiseLayoutVisibility(visibility);
	}
	
	public void setTipVisibility(int position){
		replyBinder.setPosition(position);
	}
	
	public void setReplyId(int replyId){
        infoBinder.setSelectedReplyId(replyId);       
	}

	public void setReplyOrder(int replyOrderType){
		replyBinder.setReplyOrderType(replyOrderType);
	}

	public void setExpandReplies(boolean expand){
		// setExpandReplies and setHideReplies both call setPraiseEnabled on replyBinder, so
		// whichever runs last decides the value.
		replyBinder.setPraiseEnabled(expand);
	}

	public void setShowReplyIcon(boolean rewardEnabled){
		replyBinder.setRewardEnabled(rewardEnabled);
	}

	public void setHideReplies(boolean enable){
		replyBinder.setPraiseEnabled(enable);
	}

	/**
	 * One callback serves both the header binder, as its flower provider, and the sub-reply
	 * binder.
	 */
	public void addTopicInfo(ReplyCallback callback){
		headerBinder.setFlowerProvider(callback);
		infoBinder.setCallback(callback);
	}

}
