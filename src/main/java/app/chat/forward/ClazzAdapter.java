/*
 * Backs a list of selectable classes: each row shows the class avatar, its name, optional course
 * text and a checkbox. The checked state is read from a ClazzSelectionListener, and toggles are
 * reported back to it. getView reuses rows through a holder kept in the view tag. bindView
 * detaches the old checkbox listener, sets the checked state, and then attaches a new
 * ClazzCheckedListener for the row's class. setListener must be called before the list is drawn,
 * because bindView calls the listener without a null check.
 */
package app.chat.forward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupAvatar;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

import java.util.List;

public class ClazzAdapter extends android.widget.BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<Clazz> clazzes;
    public ClazzSelectionListener listener;

    public ClazzAdapter(Context context, List<Clazz> groups) {
        this.clazzes = groups;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return clazzes.size();
    }

    @Override
    public Object getItem(int position) {
        return clazzes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot rather than the class and changes if
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClazzViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_forward_clazz, null);
            viewHolder = new ClazzViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_selector);
            viewHolder.avatar = (GroupAvatar) convertView.findViewById(R.id.ga_icon);
            viewHolder.titleView = (TextView) convertView.findViewById(com.fanzhou.R.id.tv_title);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            // The holder is stored in the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClazzViewHolder) convertView.getTag();
        }
        Clazz clazz = (Clazz) getItem(position);
        bindView(viewHolder, clazz);
        return convertView;
    }

    private void bindView(ClazzViewHolder viewHolder, Clazz clazz) {
        // Detach first: setChecked below would otherwise fire the recycled row's previous listener
        // and report a change for the wrong class.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // clazz.course must be non-null, since both the image url and the content text are read
        // from it.
        loadAvatar(viewHolder.avatar, clazz.course.imageurl, com.fanzhou.R.drawable.ic_elnoren_default);
        String title = clazz.name;
        viewHolder.titleView.setText(title);
        viewHolder.titleView.setVisibility(View.VISIBLE);
        String content = clazz.course.teacherfactor;
        // Blank course text hides the second line instead of showing an empty gap.
        if (!StringUtils3.isBlank(content)) {
            viewHolder.contentView.setText(content);
            viewHolder.contentView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.contentView.setVisibility(View.GONE);
        }
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        boolean isChecked = listener.isSelected(clazz);
        viewHolder.checkBox.setChecked(isChecked);
        viewHolder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
        viewHolder.checkBox.setOnCheckedChangeListener(new ClazzCheckedListener(this, clazz));
    }

    /**
     * A non-empty url is resized to 100 by 100 with mode 1 and loaded with defaultImg as fallback.
     * An empty url shows defaultImg directly. Shape 1 is set both before and after loading.
     */
    private void loadAvatar(GroupAvatar avatar, String imageUrl, int defaultImg) {
        avatar.setVisibility(View.VISIBLE);
        avatar.setShape(1);
        if (!StringUtils3.isEmpty(imageUrl)) {
            int w = 100;
            int h = 100;
            String url = ImageLoader.getResizedUrl(imageUrl, w, h, 1);
            avatar.setImageUrl(url, defaultImg);
        } else {
            avatar.setImageResource(defaultImg);
        }
        avatar.setShape(1);
    }

    public void setListener(ClazzSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor used by ClazzCheckedListener to reach whatever listener is set at toggle
     * time.
     */
    public static ClazzSelectionListener getListener(ClazzAdapter adapter) {
        return adapter.listener;
    }

    static class ClazzViewHolder {
        public GroupAvatar avatar;
        public TextView titleView;
        public TextView contentView;
        public CheckBox checkBox;
    }

    /**
     * isSelected is consulted on every bind; onSelectionChanged fires on each checkbox toggle,
     * including ones caused by row clicks.
     */
    public interface ClazzSelectionListener {
        boolean isSelected(Clazz clazz);
        void onSelectionChanged(boolean isSelected, Clazz clazz);
    }
}
