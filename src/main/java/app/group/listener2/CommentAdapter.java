/*
 * Turns validate messages into rows, one CommentValudateBean per row. getView binds each recycled
 * row and attaches new click listeners that carry this adapter and the row's bean. The public
 * static accessors give those listener classes access to the callback, menu, context, items and
 * selection. A state change goes through setCurrentComment and then setCurrentState, which writes
 * the state into that bean and redraws, so the order of those two calls matters.
 */
package app.group.listener2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.bean.AttactionItem;
import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the validate / attention message list: the sender, the message, the group it is about and
 * the accept / refuse / ignore / block actions. The list's events go to its Callback.
 */
public class CommentAdapter extends BaseAdapter {

    /** Receives the row events of the list. */
    public interface Callback {
        void onCommentClick(CommentValudateBean bean);

        void onCommentRetry(CommentValudateBean bean);

        void onSend(int sender, CommentValudateBean bean);

        void onSenderClick(int sender, CommentValudateBean bean);

        void onReplyClick(int sender, CommentValudateBean bean);

        void onCommentLike(CommentValudateBean bean);

        void onCommentReply(CommentValudateBean bean);

        void onCommentAction(CommentValudateBean bean, int action);

        void onValidate(CommentValudateBean bean);

        void onValidate(CommentValudateBean bean, int state);

        void validate(CommentValudateBean bean, int state);
    }

    /** The menu shown for a long-tapped row. */
    public interface CommentMenu {
        void showMenu(CommentValudateBean bean, int from);
    }

    /**
     * Holds a row's views; it is stored as the row's tag so a recycled row skips the findViewById
     * calls.
     */
    public static class CommentViewHolder {
        public TextView tvName;
        public TextView tvContent;
        public TextView tvGroup;
        public TextView tvState;
        public View btnAccept;
        public View btnRefuse;
        public View btnIgnore;
        public View btnBlock;
    }

    private final List<CommentValudateBean> validateMsgs;
    private final List<?> cateList;
    private final List<UserFlower> userFlowers;
    private final Context context;
    private final List<AttactionItem> attentionItems;
    /**
     * Shared list exposed through getItems and emptied by reset; nothing in this adapter adds to
     * it.
     */
    private final List items = new ArrayList();
    /**
     * Compared with CommentValidateFragment.FROM_VALIDATE_MSG in getView; any other value hides
     * the action buttons.
     */
    private int fromType;
    private Callback listener;
    private CommentMenu menu;
    private CommentViewHolder selectedHolder;
    /**
     * Set through the static setters below; this is the bean that setCurrentState writes its state
     * into.
     */
    private CommentValudateBean currentComment;
    private int currentState;

    public CommentAdapter(List<CommentValudateBean> validateMsgs, List<?> cateList, List<UserFlower> userFlowers,
                          Context context, List<AttactionItem> attentionItems) {
        this.validateMsgs = validateMsgs;
        this.cateList = cateList;
        this.userFlowers = userFlowers;
        this.context = context;
        this.attentionItems = attentionItems;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setItemListener(Callback listener) {
        this.listener = listener;
    }

    public void setMenu(CommentMenu menu) {
        this.menu = menu;
    }

    /** Forgets the row that was acted on and the state it was given. */
    public void reset() {
        currentComment = null;
        currentState = 0;
        selectedHolder = null;
        // The shared items list is emptied as well.
        items.clear();
    }

    @Override
    public int getCount() {
        // The row count and the rows come from validateMsgs alone.
        return validateMsgs.size();
    }

    @Override
    public CommentValudateBean getItem(int position) {
        return validateMsgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to a bean when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_validate, parent, false);
            holder = new CommentViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
            holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            holder.btnAccept = convertView.findViewById(R.id.btn_accept);
            holder.btnRefuse = convertView.findViewById(R.id.btn_refuse);
            holder.btnIgnore = convertView.findViewById(R.id.btn_ignore);
            holder.btnBlock = convertView.findViewById(R.id.btn_block);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        CommentValudateBean bean = getItem(position);
        holder.tvName.setText(String.valueOf(bean.getSender()));
        // Listeners are recreated on every bind because a recycled row may now show a different
        // bean.
        holder.tvName.setOnClickListener(new CommentSenderClickListener(this, bean));
        holder.tvGroup.setText(bean.getGname());
        holder.tvGroup.setOnClickListener(new CommentGroupClickListener(this, bean));
        holder.tvContent.setOnClickListener(new CommentValidateClickListener(this, holder, bean));
        // A row is pending unless its status is one of the four final states. For example, a
        // status equal to STATE_ACCEPTED makes pending false, which shows the state label and
        // hides the buttons.
        boolean pending = bean.getStatus() != CommentValidateFragment.STATE_ACCEPTED
                && bean.getStatus() != CommentValidateFragment.STATE_REJECTED
                && bean.getStatus() != CommentValidateFragment.STATE_IGNORED
                && bean.getStatus() != CommentValidateFragment.STATE_BLOCKED;
        holder.tvState.setVisibility(pending ? View.GONE : View.VISIBLE);
        // The text is set even when the label is hidden; for a pending status, stateText returns
        // an empty string.
        holder.tvState.setText(stateText(bean.getStatus()));
        holder.tvState.setOnClickListener(new CommentValidateClick(this, bean));
        // Buttons show only for pending rows in the validate-message list; when fromType has any
        // other value, no row shows them.
        int actionsVisibility = pending && fromType == CommentValidateFragment.FROM_VALIDATE_MSG ? View.VISIBLE : View.GONE;
        holder.btnAccept.setVisibility(actionsVisibility);
        holder.btnRefuse.setVisibility(actionsVisibility);
        holder.btnIgnore.setVisibility(actionsVisibility);
        holder.btnBlock.setVisibility(actionsVisibility);
        // Each button carries its own fixed state code to CommentStateClickListener, and the
        // listeners are attached even while the buttons are hidden.
        holder.btnAccept.setOnClickListener(new CommentStateClickListener(this, bean, 3));
        holder.btnRefuse.setOnClickListener(new CommentStateClickListener(this, bean, 4));
        holder.btnIgnore.setOnClickListener(new CommentStateClickListener(this, bean, 1));
        holder.btnBlock.setOnClickListener(new CommentStateClickListener(this, bean, 2));
        // A tap anywhere else on the row goes to CommentActionClickListener.
        convertView.setOnClickListener(new CommentActionClickListener(this, bean));
        return convertView;
    }

    /**
     * Only the four final states get a label string; every other status maps to empty text.
     */
    private String stateText(int status) {
        switch (status) {
            case CommentValidateFragment.STATE_ACCEPTED:
                return context.getString(R.string.validate_state_accepted);
            case CommentValidateFragment.STATE_REJECTED:
                return context.getString(R.string.validate_state_rejected);
            case CommentValidateFragment.STATE_IGNORED:
                return context.getString(R.string.validate_state_ignored);
            case CommentValidateFragment.STATE_BLOCKED:
                return context.getString(R.string.validate_state_blocked);
            default:
                return "";
        }
    }

    private void openUserInfo(int uid) {
        Intent intent = new Intent(context, LoginInfoActivity.class);
        // The uid goes in as a String extra, built by concatenation, so the receiving activity
        // must read it as a string.
        intent.putExtra("uid", uid + "");
        context.startActivity(intent);
    }

    public static Callback getListener(CommentAdapter adapter) {
        return adapter.listener;
    }

    public static void setListener(CommentAdapter adapter, Callback listener) {
        adapter.listener = listener;
    }

    public static Context getContext(CommentAdapter adapter) {
        return adapter.context;
    }

    public static List getItems(CommentAdapter adapter) {
        return adapter.items;
    }

    public static CommentMenu getMenu(CommentAdapter adapter) {
        return adapter.menu;
    }

    /**
     * setSelectedHolder and setHolder write the same field.
     */
    public static void setSelectedHolder(CommentAdapter adapter, CommentViewHolder holder) {
        adapter.selectedHolder = holder;
    }

    public static void setHolder(CommentAdapter adapter, CommentViewHolder holder) {
        adapter.selectedHolder = holder;
    }

    public static void setCurrentComment(CommentAdapter adapter, CommentValudateBean comment) {
        adapter.currentComment = comment;
    }

    /**
     * Writes the state into the current bean when one is set, then redraws. If setCurrentComment
     * was not called first, only currentState changes and the list simply redraws.
     */
    public static void setCurrentState(CommentAdapter adapter, int state) {
        adapter.currentState = state;
        if (adapter.currentComment != null) {
            adapter.currentComment.setStatus(state);
        }
        adapter.notifyDataSetChanged();
    }

    public static void openUserInfo(CommentAdapter adapter, int uid) {
        adapter.openUserInfo(uid);
    }
}
