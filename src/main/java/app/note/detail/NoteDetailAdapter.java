/*
 * RecyclerView adapter for a note detail page that mixes headers, text, images, attachments and
 * replies in one Parcelable list. getViewType maps each item to a numeric view type, and seven
 * provider objects created in registerItemProvider render the rows. The set and bind methods
 * render nothing themselves: they push flags, modes, note data, callbacks and permissions into
 * those providers, often the same value into two of them. The providers are created while the
 * constructor runs, so the provider fields are filled once it returns.
 */
package app.note.detail;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import app.note.DynamicDataActionListener;

import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.note.NoteDetailHeader;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.NoteText;
import com.elnoren.mobile.note.bean.AttachmentList;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.elnoren.mobile.note.widget.ViewNoteBody;
import com.fanzhou.R;

import java.util.List;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NoteDetailAdapter extends MultipleItemRvAdapter<Parcelable, BaseViewHolder> {
    /**
     * View type codes returned by getViewType; 400/450 and 500/600 each split one bean class by
     * one of its fields.
     */
    public static final int TYPE_TEXT = 100;
    public static final int TYPE_IMAGE = 200;
    public static final int TYPE_ATTACHMENT = 300;
    public static final int TYPE_REPLY = 400;
    public static final int TYPE_SUB_REPLY = 450;
    public static final int TYPE_HEADER = 500;
    public static final int TYPE_HEADER_NUMBERED = 600;

    /**
     * Provider fields assigned in registerItemProvider; the set and bind methods below forward to
     * them.
     */
    public NoteDetailHeaderAdapter bodyHolder;
    public NoteTextAdapter praiseHolder;
    public NoteImageAdapter infoHolder;
    public NoteAttachmentBinder attachmentHolder;
    public NoteDetailHeaderAdapter2 replyHolder;
    public TopicReplyAdapter authHolder;
    public TopicReplyAdapter2 menuHolder;

    public Context context;
    public ReplyClickListener replyListener;
    public List<Parcelable> items;
    public boolean expanded;
    /** The footer under the list; it shows only when the whole list fits on screen. */
    public View footerView;
    public boolean allItemsVisible;

    /**
     * 构造方法
     */
    public NoteDetailAdapter(@Nullable List<Parcelable> data) {
        super(data);
        // finishInitialize sets up the library's provider delegate and calls registerItemProvider,
        // so it has to follow super(data), and the provider fields are null until it returns.
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        this.bodyHolder = new NoteDetailHeaderAdapter();
        mProviderDelegate.registerProvider(bodyHolder);

        this.praiseHolder = new NoteTextAdapter();
        mProviderDelegate.registerProvider(praiseHolder);

        this.infoHolder = new NoteImageAdapter();
        mProviderDelegate.registerProvider(infoHolder);

        attachmentHolder = new NoteAttachmentBinder();
        mProviderDelegate.registerProvider(attachmentHolder);

        this.replyHolder = new NoteDetailHeaderAdapter2();
        mProviderDelegate.registerProvider(replyHolder);

        this.authHolder = new TopicReplyAdapter();
        mProviderDelegate.registerProvider(authHolder);
        
        this.menuHolder = new TopicReplyAdapter2();
        mProviderDelegate.registerProvider(menuHolder);
    }

    /** Every item has a view: the list fits on screen without scrolling. */
    public void setAllItemsVisible(boolean allItemsVisible) {
        this.allItemsVisible = allItemsVisible;
    }

    /**
     * Does nothing while footerView is null.
     */
    public void setFooterVisible(boolean visible) {
        if (footerView != null) {
            footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setReplyClickListener(ReplyClickListener listener) {
        this.replyListener = listener;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setInfoEnabled(boolean enabled) {
        infoHolder.setReleased(enabled);
    }

    public void setReplyEnabled(boolean enabled) {
        replyHolder.setRewardEnabled(enabled);
    }

    public void setBodyEnabled(boolean b) {
        this.bodyHolder.setShowOpenedState(b);
    }

    public void setReplyEditable(boolean b) {
        replyHolder.setCanReward(b);
    }

    /**
     * The one mode goes to both the header provider and the second header provider.
     */
    public void setStatus(int mode) {
        this.bodyHolder.setMode(mode);
        this.replyHolder.setViewMode(mode);
    }

    public void setReplyStatus(int status){
        replyHolder.setRewardVisibility(status);
    }

    public void setReplyLevel(int level){
        replyHolder.setPraiseVisibility(level);
    }

    public void setReplyCount(int count) {
        this.replyHolder.setPosition(count);
    }

    /**
     * The same int is used as the source type by TopicReplyAdapter and as the highlighted reply id
     * by TopicReplyAdapter2.
     */
    public void setMenuMode(int mode){
        authHolder.setSourceType(mode);
        menuHolder.setHighlightedReplyId(mode);
    }

    public void setReplyState(int replyState) {
        this.replyHolder.setReplyOrderMode(replyState);
    }

    /**
     * Headers whose number is 0 map to 500, and any other number maps to 600; replies whose parent
     * id is -1 map to 400, and others map to 450. Example: a TopicReply with parent id 12 gives
     * 450. An item of any other class falls back to TYPE_REPLY.
     */
    @Override
    public int getViewType(Parcelable item) {
        if (item instanceof NoteDetailHeader) {
            return ((NoteDetailHeader) item).getNumber() == 0 ? TYPE_HEADER : TYPE_HEADER_NUMBERED;
        }
        if (item instanceof NoteText) {
            return TYPE_TEXT;
        }
        if (item instanceof NoteImage) {
            return TYPE_IMAGE;
        }
        if (item instanceof AttachmentList) {
            return TYPE_ATTACHMENT;
        }
        if (item instanceof TopicReply) {
            return ((TopicReply) item).getParent_id() == -1 ? TYPE_REPLY : TYPE_SUB_REPLY;
        }
        return TYPE_REPLY;
    }
    
    /**
     * Both reply providers get the same listener, so actions from either kind of reply row reach
     * one handler.
     */
    public void bindReplyListener(NoteReplyItem.ReplyActionListener listener){
        authHolder.setReplyListener(listener);
        menuHolder.setReplyListener(listener);
    }
    
    /**
     * The image and attachment providers both get the same NoteInfo.
     */
    public void bindNoteInfo(NoteInfo info) {
        infoHolder.setNote(info);
        attachmentHolder.setNote(info);
    }

    public void bindBodyListener(ViewNoteBody.NoteBodyCallback callback) {
        bodyHolder.setBodyListener(callback);
        replyHolder.setCallback(callback);
    }

    public void bindReplyHint(String replyHint, int count) {
        replyHolder.setRewardInfo(replyHint, count);
    }

    /**
     * One listener serves as the text provider's callback and as the image provider's image
     * callback.
     */
    public void bindPraise(DynamicDataActionListener listener) {
        praiseHolder.setCallback(listener);
        infoHolder.setImageCallback(listener);
    }

    /**
     * User permissions go to both reply providers so that both kinds of reply row check the same
     * rights.
     */
    public void bindUserAuth(UserAuth userAuth){
        authHolder.setUserAuth(userAuth);
        menuHolder.setUserAuth(userAuth);
    }

    /**
     * Operation permissions are shared the same way between the two reply providers.
     */
    public void bindOperationAuth(OperationAuth operationAuth){
        authHolder.setOperationAuth(operationAuth);
        menuHolder.setOperationAuth(operationAuth);
    }

    /**
     * Only rows of TYPE_TEXT are touched: tv_item is cast to TextView, and its enabled state is
     * turned off and back on every time such a row is attached, including after recycling.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == TYPE_TEXT) {
            TextView view = (TextView) holder.getView(R.id.tv_item);
            view.setEnabled(false);
            view.setEnabled(true);
        }
    }

    public interface ReplyClickListener {
        void onReplyClick(TopicReply reply);
    }
}
