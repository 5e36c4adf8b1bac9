/*
 * Renders the chosen members into recycled rows of one layout, where each member is a person, a
 * department or a group, and wires each row's delete text to a click listener. getView reuses a
 * holder cached in the row's tag, then picks one bind method by comparing the member type with the
 * MEMBER_TYPE ordinals. Because rows are recycled, each bind method sets the visibility of every
 * view it depends on rather than relying on the layout's defaults. The delete listener stored here
 * is kept on the adapter so the per-row click listener can reach it.
 */
package app.contacts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.image.loader.ImageLoadManager;
import app.common.util.ImageLoader;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.study.contacts.ChooseMember;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;
import com.fanzhou.widget.CircleImageView;

import java.util.List;

public class ChooseMemberAdapter extends ArrayAdapter<ChooseMember> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Null until setDeleteListener is called.
     */
    public OnMemberDeleteListener deleteListener;
    public ImageLoadManager imageLoader = ImageLoadManager.getInstance();

    public ChooseMemberAdapter(Context context, List<ChooseMember> data) {
        super(context, R.layout.item_choose_member, data);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, a new row is inflated, its child views are looked up once, and the
        // holder is stored as the view tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_member, parent, false);
            holder = new ViewHolder();
            holder.avatarLayout = convertView.findViewById(R.id.rlAvatar);
            holder.avatarImage = convertView.findViewById(R.id.ivAvatar);
            holder.groupAvatar = convertView.findViewById(R.id.ivGroupAvatar);
            holder.emailIcon = convertView.findViewById(R.id.ivEmail);
            holder.phoneIcon = convertView.findViewById(R.id.ivPhone);
            holder.nameText = convertView.findViewById(R.id.tvName);
            holder.tagText = convertView.findViewById(R.id.tvTag);
            holder.deleteText = convertView.findViewById(R.id.tvDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChooseMember member = getItem(position);
        // Member type is an int matched against enum ordinals; a value matching none of the three
        // binds nothing, so the row keeps whatever the previous item showed.
        if (member.getMemberType() == ChooseMember.MEMBER_TYPE.PERSONAL.ordinal()) {
            bindPersonal(holder, member);
        } else if (member.getMemberType() == ChooseMember.MEMBER_TYPE.DEPARTMENT.ordinal()) {
            bindDepartment(holder, member);
        } else if (member.getMemberType() == ChooseMember.MEMBER_TYPE.GROUP.ordinal()) {
            bindGroup(holder, member);
        }
        // A new listener is attached on every bind so a recycled row deletes the member it now
        // shows, not the one it showed before.
        holder.deleteText.setOnClickListener(new ChooseMemberClickListener(this, member));
        return convertView;
    }

    /**
     * Person type 2 shows the phone number with a phone icon, and type 3 shows the email with an
     * email icon. Any other type loads the picture into the avatar, with the head-portrait
     * drawable as a placeholder, and shows the name.
     */
    private void bindPersonal(ViewHolder holder, ChooseMember member) {
        ContactPersonInfo personal = member.getPersonal();
        // For people the avatar container is shown and the group avatar and tag are hidden,
        // undoing what a group or department row may have set.
        holder.avatarLayout.setVisibility(View.VISIBLE);
        holder.groupAvatar.setVisibility(View.GONE);
        holder.tagText.setVisibility(View.GONE);

        if (personal.getType() == 2) {
            holder.avatarImage.setVisibility(View.GONE);
            holder.emailIcon.setVisibility(View.GONE);
            holder.phoneIcon.setVisibility(View.VISIBLE);
            holder.nameText.setText(personal.getPhone());
        } else if (personal.getType() == 3) {
            holder.avatarImage.setVisibility(View.GONE);
            holder.phoneIcon.setVisibility(View.GONE);
            holder.emailIcon.setVisibility(View.VISIBLE);
            holder.nameText.setText(personal.getEmail());
        } else {
            holder.emailIcon.setVisibility(View.GONE);
            holder.phoneIcon.setVisibility(View.GONE);
            ImageLoader.loadImage(context, personal.getPic(), holder.avatarImage, R.drawable.icon_user_head_portrait);
            holder.avatarImage.setVisibility(View.VISIBLE);
            holder.nameText.setText(personal.getName());
        }
    }

    /**
     * Departments show no avatar or icon, only the department name followed by a fixed department
     * tag.
     */
    private void bindDepartment(ViewHolder holder, ChooseMember member) {
        holder.avatarLayout.setVisibility(View.GONE);
        holder.groupAvatar.setVisibility(View.GONE);
        holder.avatarImage.setVisibility(View.GONE);
        holder.phoneIcon.setVisibility(View.GONE);
        holder.emailIcon.setVisibility(View.GONE);
        holder.nameText.setText(member.getDepartment().getName());
        holder.tagText.setText("（部门）");
        holder.tagText.setVisibility(View.VISIBLE);
    }

    private void bindGroup(ViewHolder holder, ChooseMember member) {
        Group group = member.getGroup();
        holder.avatarLayout.setVisibility(View.VISIBLE);
        holder.avatarImage.setVisibility(View.GONE);
        holder.phoneIcon.setVisibility(View.GONE);
        holder.emailIcon.setVisibility(View.GONE);
        // A group with a logo shows the logo's small image; otherwise the group avatar is built
        // from the group's photo list.
        if (group.getLogo_img() != null) {
            holder.groupAvatar.setImage(group.getLogo_img().getLitimg());
        } else {
            holder.groupAvatar.setImage(group.getPhotoList());
        }
        holder.groupAvatar.setVisibility(View.VISIBLE);
        holder.nameText.setText(group.getName());
        holder.tagText.setText("（小组）");
        holder.tagText.setVisibility(View.VISIBLE);

    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        public RelativeLayout avatarLayout;
        public CircleImageView avatarImage;
        public GroupAvatar groupAvatar;
        public ImageView emailIcon;
        public ImageView phoneIcon;
        public TextView nameText;
        public TextView tagText;
        public TextView deleteText;
    }

    public void setDeleteListener(OnMemberDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Callback for removing a member from the chosen list.
     */
    public interface OnMemberDeleteListener {
        void onDelete(ChooseMember member);
    }

}
