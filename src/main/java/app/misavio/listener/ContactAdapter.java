/*
 * RecyclerView adapter that shows contacts as rows with an avatar, a display name, an optional
 * school name and a checkbox. The adapter keeps no selection state. A SelectListener, if set,
 * supplies each row's checked state on bind and receives user toggles through a
 * MemberCheckListener created for that row. Every row uses the same layout and holder type, so
 * binding casts the holder directly.
 */
package app.misavio.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Course course;
    /**
     * The caller's list is stored by reference and read by position, so changes the caller makes
     * show up after a notify call.
     */
    public List<ContactPersonInfo> people;
    public Context context;
    /**
     * Optional. Rows get checked state and toggle reporting only when this is set before they are
     * bound.
     */
    public SelectListener selectListener;

    public ContactAdapter(List<ContactPersonInfo> people, Context context){
        this.people = people;
        this.context = context;
    }

    public ContactPersonInfo getItem(int position) {
        return people.get(position);
    }

    @Override
    public int getItemCount() {
        return people.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactPersonInfo person = people.get(position);
        MemberViewHolder memberHolder = (MemberViewHolder) holder;
        bindItem(person,memberHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_teacher_item,parent,false);
        return new MemberViewHolder(view);
    }

    class MemberViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView unitView;
        public ImageView avatar;
        public CheckBox checkBox;
        public MemberViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_selected);
            avatar = (ImageView)itemView.findViewById(com.fanzhou.R.id.iv_icon);
            nameView= (TextView)itemView.findViewById(com.elnoren.email.R.id.tv_name);
            unitView = itemView.findViewById(R.id.tv_unit);
        }
    }

    private void bindItem(ContactPersonInfo person, final MemberViewHolder holder){
        // Detaching the old listener first matters because setChecked below would otherwise fire a
        // recycled row's listener and report a change for the wrong person.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The same drawable serves as both placeholder and fallback, so a missing or failed
        // picture still shows the default head portrait.
        ImageLoader.loadImage(context, person.getPic(), holder.avatar,
                com.fanzhou.R.drawable.icon_user_head_portrait, com.fanzhou.R.drawable.icon_user_head_portrait);
        holder.nameView.setText(person.getShowName());
        // Visibility is set in both branches because holders are recycled. A row with no school
        // name must hide a unit line that an earlier row may have shown.
        if (StringUtils3.isEmpty(person.getSchoolname())){
            holder.unitView.setVisibility(View.GONE);
        }else{
            holder.unitView.setVisibility(View.VISIBLE);
            holder.unitView.setText(person.getSchoolname());
        }
        holder.checkBox.setVisibility(View.VISIBLE);
        if (selectListener != null){
            // The checked state is asked from the listener on each bind, so the selection survives
            // scrolling and view recycling.
            boolean checked = selectListener.isSelected(person);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(checked);
            holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
            // The new listener is attached after setChecked, so the check made in code is not
            // reported as a user change. It also captures this row's person.
            holder.checkBox.setOnCheckedChangeListener(new MemberCheckListener(this, person));
        }
    }

    /**
     * Static accessor that MemberCheckListener uses to reach whatever listener is current when a
     * box is toggled.
     */
    public static SelectListener getSelectListener(ContactAdapter adapter) {
        return adapter.selectListener;
    }

    /**
     * isSelected is queried on each bind, and onSelectChanged is called on each user toggle with
     * the new state.
     */
    public interface SelectListener{
        boolean isSelected(ContactPersonInfo person);
        void onSelectChanged(boolean selected,ContactPersonInfo person);
    }


    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
