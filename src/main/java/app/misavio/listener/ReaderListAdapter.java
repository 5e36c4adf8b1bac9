/*
 * ListView adapter for reader contacts; each row shows a name, an optional school, a formatted
 * read time and an avatar. In selection mode, each row also shows a checkbox, checked when the
 * reader's puid matches an entry in a separate selected list that can be replaced from outside.
 * Avatars come from the image loader's cache by file name. On a cache miss, a default head image
 * is shown while an asynchronous load starts with a listener that receives the view and the file
 * name. Row views are reused through a holder kept in the view's tag.
 */
package app.misavio.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactPersonInfo;

import app.common.util.StringUtils3;
import app.common.image.loader.ImageLoader;
import app.common.file.FileUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReaderListAdapter extends BaseAdapter {
    /**
     * Matched by puid rather than by reference, so a different object for the same person counts
     * as selected; starts empty.
     */
    public ArrayList<ContactPersonInfo> selectedList;
    /**
     * The default false hides every checkbox.
     */
    public boolean selectable = false;
    public List<ContactPersonInfo> readers;
    public ImageLoader imageLoader;
    public Context context;

    public ArrayList<ContactPersonInfo> getSelectedList() {
        return selectedList;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public ReaderListAdapter(Context context, List<ContactPersonInfo> readers) {
        selectedList = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.readers = readers;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are not asked for positions in that
        // case.
        return readers == null ? 0 : readers.size();
    }

    @Override
    public Object getItem(int position) {
        return readers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot, not the reader.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReaderViewHolder holder;
        // A holder is only built when a view is freshly inflated; reused views carry theirs in the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice_reader, null);
            holder = new ReaderViewHolder();
            holder.checkBox = convertView.findViewById(R.id.cb_selected);
            holder.avatar = convertView.findViewById(com.fanzhou.R.id.iv_icon);
            holder.nameView = convertView.findViewById(com.elnoren.email.R.id.tv_name);
            holder.deleteView = convertView.findViewById(R.id.tvDelete);
            holder.unitView = convertView.findViewById(R.id.tv_unit);
            holder.timeView = convertView.findViewById(R.id.tv_time);
            holder.arrowView = convertView.findViewById(R.id.ivRightArrow);
            holder.countView = convertView.findViewById(R.id.tvCount);
            convertView.setTag(holder);
        } else {
            holder = (ReaderViewHolder) convertView.getTag();
        }

        ImageView avatarIcon = holder.avatar;
        ContactPersonInfo contactPerson = readers.get(position);

        // Visibility is set in both branches because a recycled row may come from either mode.
        if (isSelectable()) {
            holder.checkBox.setVisibility(View.VISIBLE);

            boolean isSelected = isReaderSelected(contactPerson);

            holder.checkBox.setChecked(isSelected);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.nameView.setText(contactPerson.getShowName());
        // The unit row is made visible again in the else branch because a recycled row may have
        // hidden it.
        if (StringUtils3.isBlank(contactPerson.getSchoolname())) {
            holder.unitView.setVisibility(View.GONE);
        } else {
            holder.unitView.setVisibility(View.VISIBLE);
            holder.unitView.setText(contactPerson.getSchoolname());
        }

        holder.timeView.setText(formatReaderTime(contactPerson.getReaderTime()));

        String iconUrl = contactPerson.getPic();
        // Records on the view the URL it should show for this bind, since the view can be reused
        // for another row before a load ends.
        avatarIcon.setTag(iconUrl);
        // Reset to the default first, so a recycled view never keeps the previous row's avatar
        // while this row has no image or is still loading.
        avatarIcon.setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);

        // An empty URL keeps the default image and starts no load.
        if (!TextUtils.isEmpty(iconUrl)) {
            String imagePathName = FileUtils2.getFileName(iconUrl);
            // The cache key is the file name from FileUtils2, the same name handed to the load
            // listener.
            Bitmap res = imageLoader.getBitmap(imagePathName);

            if (res == null) {
                avatarIcon.setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);
                imageLoader.loadImage(iconUrl, new ImageLoadListener(this, imagePathName, avatarIcon));
            } else {
                avatarIcon.setImageBitmap(res);
            }
        }

        return convertView;
    }

    public void setSelectedList(ArrayList<ContactPersonInfo> selectedList) {
        this.selectedList = selectedList;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * 检查读者是否已选中
     */
    private boolean isReaderSelected(ContactPersonInfo person) {
        // A linear scan per bound row, so the cost grows with the size of the selected list.
        for (ContactPersonInfo info : selectedList) {
            if (info.getPuid().equals(person.getPuid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 格式化阅读时间
     * 
     * @param time 时间戳
     * @return 格式化后的时间字符串
     */
    public String formatReaderTime(long time) {
        // Zero means no read time, shown as empty text.
        if (time == 0) {
            return "";
        }

        // Only the years are compared, using the default time zone. A time in the current year
        // drops the year and uses MM-dd HH:mm; a time from any other year keeps it and uses
        // yyyy-MM-dd HH:mm.
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        String currentYear = yearFormat.format(new Date()).toString();
        String targetYear = yearFormat.format(new Date(time)).toString();

        if (currentYear.equals(targetYear)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time)).toString();
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)).toString();
        }
    }

    /**
     * deleteView, arrowView and countView are looked up in getView but never filled there.
     */
    public class ReaderViewHolder {
        public CheckBox checkBox;
        public ImageView avatar;
        public TextView nameView;
        public TextView unitView;
        public TextView deleteView;
        public TextView timeView;
        public ImageView arrowView;
        public TextView countView;
    }
}
