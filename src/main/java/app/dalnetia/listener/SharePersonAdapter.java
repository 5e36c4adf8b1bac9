/*
 * Lists SharePerson entries, each with an avatar, real name, optional school, a relation button
 * and a flower count. A person whose puid matches the signed-in account gets TYPE_SELF and no
 * relation button. The relation value comes from the ContactManager instance fetched in the
 * constructor. Flower data goes through an optional OnPersonActionListener, whose getFlower is
 * asked on each bind.
 */
package app.dalnetia.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.dalnetia.bean.SharePerson;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.common.util.ImageLoader;
import app.common.util.StringUtil;
import app.contacts.ContactManager;

public class SharePersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Chosen by getItemViewType. Both types inflate the same layout, so the type only keeps self
     * rows in their own recycling pool.
     */
    public final static int TYPE_SELF = 1;
    public final static int TYPE_OTHER = 0;

    public Context context;
    public List<SharePerson> persons;
    /**
     * Fetched once in the constructor and queried on every bind for the person's relation value.
     */
    public ContactManager friendManager;

    public SharePersonAdapter(Context context, List<SharePerson> persons) {
        this.context = context;
        this.persons = persons;
        this.friendManager = ContactManager.getInstance(context);
    }

    /**
     * Static accessor for the listener field, in the same style as ImportFileAdapter.getListener.
     */
    public static OnPersonActionListener getListener(SharePersonAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Flowers are drawn only when a listener is set and returns data. When it returns null, the
     * flower view is hidden so a recycled view shows no count.
     */
    private void bindFlower(PersonViewHolder holder, SharePerson entity,int pos) {
        if (listener == null) {
            return;
        }
        // An Account built from the person's puid and real name is handed, with the flower count,
        // to setFlowerData.
        Account account = new Account();
        account.setPuid(entity.getPuid());
        account.setName(entity.getUserInfo().getRealname());
        // The click listener is attached before the null check, so it is set even when the flower
        // view ends up hidden.
        holder.flowerView.setOnClickListener(new SharePersonClickListener2(this, entity));
        UserFlower userFlower = listener.getFlower(entity);
        if (userFlower!=null) {
            holder.flowerView.setVisibility(View.VISIBLE);
            holder.flowerView.setFlowerData(userFlower.getCount(), account);
        } else {
            holder.flowerView.setVisibility(View.GONE);
        }
    }

    private void bindContent(PersonViewHolder holder, SharePerson entity,int pos) {
        //头像
        ImageLoader.loadWithFallback(context,entity.getUserInfo().getPhoto(),holder.avatarView,R.drawable.icon_user_head_portrait,R.drawable.icon_user_head_portrait);
        holder.nameView.setText(entity.getUserInfo().getRealname());
        //学校
        if (!StringUtil.isEmpty(entity.getUserInfo().getSchoolname())) {
            holder.schoolView.setVisibility(View.VISIBLE);
            holder.schoolView.setText(entity.getUserInfo().getSchoolname());
        }else {
            holder.schoolView.setVisibility(View.GONE);
        }

        //好友关系
        bindAttention(holder, entity,pos);
        // bindFlower returns at once when no listener is set.
        bindFlower(holder, entity,pos);

    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    @Override
    public int getItemViewType(int position) {
        SharePerson person = persons.get(position);
        // Looks up the current account on each call. For example, a person whose puid equals the
        // account's puid gets TYPE_SELF (1); anyone else gets TYPE_OTHER (0).
        if (StringUtil.isEqual(AccountManager.getInstance().getAccount().getPuid(),person.getPuid())) {
            return TYPE_SELF;
        }else {
            return TYPE_OTHER;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SharePerson person = persons.get(position);
        if (holder instanceof PersonViewHolder) {
            bindContent((PersonViewHolder) holder,person,position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both known view types inflate item_rv_share_person into the same PersonViewHolder.
        if (viewType == TYPE_OTHER || viewType == TYPE_SELF) {
            View view = LayoutInflater.from(context).inflate(com.elnoren.mobile.R.layout.item_rv_share_person,parent,false);
            return new PersonViewHolder(view);
        }
        return null;
    }

    class PersonViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatarView;
        public TextView nameView;
        public TextView schoolView;
        public TextView attentionView;
        public StatisUserDataView flowerView;

        public PersonViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(com.elnoren.mobile.R.id.ivLogo);
            nameView = itemView.findViewById(com.elnoren.mobile.R.id.tvName);
            schoolView = itemView.findViewById(R.id.tvContent);
            attentionView = itemView.findViewById(com.elnoren.mobile.R.id.tv_attention);
            flowerView = itemView.findViewById(com.elnoren.mobile.R.id.flower);
        }
    }

    private void bindAttention(PersonViewHolder holder, final SharePerson entity,final int pos) {
        // Self rows hide the relation button and return before any text or click listener is set.
        if (StringUtil.isEqual(AccountManager.getInstance().getAccount().getPuid(),entity.getPuid())) {
            holder.attentionView.setVisibility(View.GONE);
            return;
        }
        holder.attentionView.setVisibility(View.VISIBLE);
        int relation = friendManager.getRelationByPuid(entity.getPuid());
        // Relation 0 gets the pcenter_message_addfirend_addFriend string, a blue style and
        // SharePersonActionClickListener. Relation 1 gets a gray style, the Added string and
        // SharePersonFriendClickListener. Any other value, for example 2, is also gray with
        // SharePersonFriendClickListener but uses persioninfo_added_friend. Each case sets text,
        // color, background and click listener, so a reused row keeps none of the previous look.
        switch (relation) {
            case 0:
                holder.attentionView.setText(context.getString(R.string.pcenter_message_addfirend_addFriend));
                holder.attentionView.setTextColor(context.getResources().getColor(R.color.user_change_btn));
                holder.attentionView.setBackgroundResource(com.elnoren.mobile.R.drawable.blue_btn_border_top5_left7);
                holder.attentionView.setOnClickListener(new SharePersonActionClickListener(this,entity));
                break;
            case 1:
                holder.attentionView.setText(context.getString(R.string.pcenter_message_addfirend_Added));
                holder.attentionView.setTextColor(context.getResources().getColor(R.color.account_gray));
                holder.attentionView.setBackgroundResource(com.elnoren.mobile.R.drawable.gray_btn_border_top5_left7);
                holder.attentionView.setOnClickListener(new SharePersonFriendClickListener(this,entity));
                break;
            default:
                holder.attentionView.setText(context.getString(R.string.persioninfo_added_friend));
                holder.attentionView.setTextColor(context.getResources().getColor(R.color.account_gray));
                holder.attentionView.setBackgroundResource(com.elnoren.mobile.R.drawable.gray_btn_border_top5_left7);
                holder.attentionView.setOnClickListener(new SharePersonFriendClickListener(this,entity));
                break;
        }

    }

    public void setListener(OnPersonActionListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; bindFlower skips all flower setup while this is null.
     */
    public OnPersonActionListener listener;

    /**
     * getFlower is called on each bind, and a null result hides the flower view. The other three
     * methods are callbacks for row actions.
     */
    public interface OnPersonActionListener {
        UserFlower getFlower(SharePerson model);
        void onAddFriend(SharePerson model);
        void onRemoveFriend(SharePerson model);
        void onFlowerClick(SharePerson model);
    }
}
