/*
 * Binds a list of contacts to rows that show avatar, name, school name, an optional flower
 * statistics view and a follow button. getView reuses rows through a ViewHolder kept in the row
 * tag, and it attaches a new ContactSelectClickListener to the follow button on each bind. The
 * list is stored as given and may be null, in which case the adapter reports no rows. A click
 * listener set through setListener can be read back through the static getListener accessor.
 */
package app.note.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.contacts.ContactManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.widget.CircleImageView;

import java.util.List;

/**
 * 通讯录列表适配器
 */
public class ContactPersonAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied, so a caller's change to this list shows up after
     * notifyDataSetChanged.
     */
    public List<ContactPersonInfo> contacts;
    public Context context;
    public ContactManager accountCache;

    public ContactPersonAdapter(List<ContactPersonInfo> con, Context ctx) {
        contacts = con;
        context = ctx;
        // Supplies the relation lookup that decides the friend flag passed to the flower view.
        accountCache = ContactManager.getInstance(context);
    }

    /**
     * Static accessor for the listener field; it returns null until setListener has been called.
     */
    public static OnContactClickListener getListener(ContactPersonAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return (contacts == null ? 0 : contacts.size());
    }

    @Override
    public Object getItem(int position) {
        // A null list gives a null item, but a non-null list with a position out of range throws
        // from List.get.
        return (contacts == null ? null : contacts.get(position));
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_user_shield, null);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.iv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.unit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.flower = (StatisUserDataView) convertView.findViewById(R.id.userFlower);
            holder.attention = (TextView) convertView.findViewById(R.id.tv_attention);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly, so this relies on getCount having returned a non-zero count,
        // which means the list is non-null.
        ContactPersonInfo personInfo = contacts.get(position);
        loadAvatar(personInfo, holder.icon);
        holder.name.setText(personInfo.getName());
        holder.unit.setText(personInfo.getSchoolname());
        // Any relation value other than 0 counts as a friend. A value of 0 passes false to the
        // flower view.
        boolean isFriend = accountCache.getRelationByUid(personInfo.getUid()) != 0;
        UserFlowerData userFlowerData = personInfo.getUserFlowerData();
        // The flower view is hidden when there is no data. It must be reset on every bind because
        // a recycled row may still be showing a previous contact's view.
        if (userFlowerData != null) {
            Account user = personInfo.toUserInfo();
            holder.flower.setData(userFlowerData, user, isFriend);
            holder.flower.setVisibility(View.VISIBLE);
        } else {
            holder.flower.setVisibility(View.GONE);
        }
        // A fresh listener is created on each bind, so a recycled row never keeps the previous
        // person's data.
        holder.attention.setOnClickListener(new ContactSelectClickListener(this, personInfo));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        public CircleImageView icon; // 头像
        public TextView name; // 用户姓名
        public TextView unit; // 单位
        public StatisUserDataView flower; // 动态统计View
        public TextView attention; // 关注用户 or 取消关注
    }

    private void loadAvatar(ContactPersonInfo userInfo, CircleImageView icon) {
        ImageLoader.display(context, userInfo.getPic(), icon, R.drawable.icon_user_head_portrait);
    }

    public interface OnContactClickListener {
        void onContactClick(ContactPersonInfo personInfo);
    }

    public OnContactClickListener listener;

    public void setListener(OnContactClickListener listener) {
        this.listener = listener;
    }
}
