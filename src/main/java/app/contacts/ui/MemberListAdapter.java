/*
 * Lists the content of one SelPersonInfo, its persons followed by its departments, merged into one
 * position range on each lookup. getView shows a person's display name and avatar, taking the
 * bitmap from the in-memory cache when present and otherwise fetching it asynchronously through
 * AvatarLoadListener. A department shows its name over the default portrait. Each row gets an
 * ObjectClickListener bound to its item.
 */
package app.contacts.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.util.ImageLoader;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked persons and departments of a selection, each with its avatar and name; a tap on one
 * goes to the listener.
 */
public class MemberListAdapter extends BaseAdapter {

    /** Told when a picked item is to be dropped from the selection. */
    public interface ItemRemoveCallback {
        void onItemRemove(Object item);
    }

    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    public final Context context;
    /**
     * Read on every call rather than copied, so changes to its lists show after
     * notifyDataSetChanged.
     */
    public final SelPersonInfo selected;
    public OnItemClickListener listener;

    public MemberListAdapter(Context context, SelPersonInfo selected) {
        this.context = context;
        this.selected = selected;
    }

    public static OnItemClickListener getListener(MemberListAdapter adapter) {
        return adapter.listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The picked persons first, then the picked departments. */
    public List<Object> getItems() {
        // Builds a new combined list on every call, so each getItem copies both lists. For
        // example, with 3 persons and 2 departments, the second department sits at position 4.
        List<Object> items = new ArrayList<Object>(selected.list_person);
        items.addAll(selected.list_dept);
        return items;
    }

    @Override
    public int getCount() {
        return selected.list_person.size() + selected.list_dept.size();
    }

    @Override
    public Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sel_member, parent, false);
        }
        CircleImageView avatarView = (CircleImageView) convertView.findViewById(R.id.ivAvatar);
        TextView nameView = (TextView) convertView.findViewById(R.id.tvName);
        Object item = getItem(position);
        // Reset first so a recycled row starts from the default portrait, which departments and
        // persons without a picture keep.
        avatarView.setImageResource(R.drawable.icon_user_head_portrait);
        if (item instanceof ContactPersonInfo) {
            ContactPersonInfo person = (ContactPersonInfo) item;
            nameView.setText(person.getShowName());
            String url = person.getPic();
            if (url != null && url.length() > 0) {
                // A cache hit is shown at once. On a miss the load runs asynchronously, and
                // AvatarLoadListener receives the view and the URL to apply the result.
                Bitmap cached = ImageLoader.MEMORY.get(url);
                if (cached != null) {
                    avatarView.setImageBitmap(cached);
                } else {
                    app.common.image.loader.ImageLoader.getInstance().loadImage(url,
                            new AvatarLoadListener(this, avatarView, cached, url));
                }
            }
        } else if (item instanceof ContactsDepartmentInfo) {
            nameView.setText(((ContactsDepartmentInfo) item).getName());
        }
        // A new listener is bound on every call, so a recycled row reports its current item.
        convertView.setOnClickListener(new ObjectClickListener(this, item));
        return convertView;
    }
}
