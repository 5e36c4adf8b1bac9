/*
 * Draws one list of mixed rows. Section headers and footers are Option objects, told apart by
 * whether the footers list holds them, and everything else is a result row with a title and
 * buttons. Both lists belong to the caller and are read live on every call, so the caller changes
 * them and then calls notifyDataSetChanged. Buttons and footers get small click listener classes
 * that take this adapter and reach the listeners set here through the static getters; a footer tap
 * reaches the more listener through MoreForwarder.
 */
package com.elnoren.mobile.resource.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

import app.datalist.Option;
import app.home.search.HomeGroupDetailClickListener;
import app.home.search.HomeGroupItemClickListener;
import app.home.search.HomeGroupLeaveClickListener;
import app.home.search.HomeGroupMenuClickListener;
import app.home.search.HomeGroupPinClickListener;
import app.home.search.HomeGroupSettingsClickListener;
import app.home.search.HomeGroupShareClickListener;
import app.home.search.HomeItemClickListener;
import app.home.search.HomeResourceClickListener;
import app.home.search.HomeResourceDetailClickListener;
import app.home.search.HomeResourceEditClickListener;
import app.home.search.HomeResourceMenuClickListener;
import app.home.search.HomeResourceOpenClickListener;
import app.home.search.HomeResourceRemoveClickListener;
import app.home.search.HomeResourceSubscribeClickListener;
import app.resource.ui.ResourceUtils2;

/**
 * The rows of the home search: section headers and "more" footers (Option), resources, groups,
 * notebooks, notes and contacts, in the order of the list it is given.
 */
public class HomeSearchAdapter extends BaseAdapter {

    /**
     * View types must stay within 0 to getViewTypeCount minus 1, which is 0 to 2 here, because
     * ListView recycles rows by these values.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;

    private Context context;
    /**
     * Held by reference, never copied, so getCount, getItem and getView always read the caller's
     * current contents.
     */
    private List<Object> items;
    private List<Option> footers;
    private ResourceListener resourceListener;
    private GroupOperationListener groupListener;
    private ShareListener shareListener;
    /**
     * Created at construction. It looks up moreClickListener only when a footer is tapped, so
     * setOnMoreClickListener may be called before or after the footers are drawn.
     */
    private OnOptionClickListener optionListener = new MoreForwarder();
    private OnMoreClickListener moreClickListener;
    private ResourceCallback resourceCallback;

    public HomeSearchAdapter(Context context, List<Object> items, List<Option> footers) {
        this.context = context;
        this.items = items;
        this.footers = footers;
    }

    /**
     * These static getters let the click listener classes reach the listeners. Each one returns
     * null if its setter was never called.
     */
    public static ResourceListener getResourceListener(HomeSearchAdapter adapter) {
        return adapter.resourceListener;
    }

    public static GroupOperationListener getGroupListener(HomeSearchAdapter adapter) {
        return adapter.groupListener;
    }

    public static ShareListener getShareListener(HomeSearchAdapter adapter) {
        return adapter.shareListener;
    }

    public static OnOptionClickListener getOptionListener(HomeSearchAdapter adapter) {
        return adapter.optionListener;
    }

    public void setResourceListener(ResourceListener resourceListener) {
        this.resourceListener = resourceListener;
    }

    public void setGroupListener(GroupOperationListener groupListener) {
        this.groupListener = groupListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setResourceCallback(ResourceCallback resourceCallback) {
        this.resourceCallback = resourceCallback;
    }

    /** A footer's tap is a "more" of its section. */
    private class MoreForwarder implements OnOptionClickListener {
        @Override
        public void onOptionClick(Option option) {
            if (moreClickListener != null) {
                moreClickListener.onMoreClick(option);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Option) {
            // An Option is a footer only if the footers list contains it by equals. Any other
            // Option, including one the caller did not add to footers, is drawn as a header.
            return footers.contains(item) ? TYPE_FOOTER : TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only result rows take the list's item click. Headers never react, and footers use their
        // own click listener set in getView.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        Object item = items.get(position);
        // A recycled view always comes from a row of the same view type, so the layout is chosen
        // only when a new view is inflated. Headers and footers share the section layout.
        if (convertView == null) {
            int layout = type == TYPE_ITEM ? R.layout.item_home_search : R.layout.item_home_search_section;
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        if (type == TYPE_HEADER) {
            title.setText(((Option) item).getLabel());
            convertView.setOnClickListener(null);
        } else if (type == TYPE_FOOTER) {
            title.setText(((Option) item).getLabel());
            // A footer tap goes through HomeItemClickListener together with its Option.
            convertView.setOnClickListener(new HomeItemClickListener(this, (Option) item));
        } else {
            title.setText(getTitle(item));
            bindButtons(convertView, item);
        }
        return convertView;
    }

    /**
     * A resource row's and a group row's buttons; the row's own tap is the list's item click, a
     * resource's title opens it too.
     */
    private void bindButtons(View row, Object item) {
        View open = row.findViewById(R.id.btn_open);
        View edit = row.findViewById(R.id.btn_edit);
        View more = row.findViewById(R.id.btn_more);
        View subscribe = row.findViewById(R.id.btn_subscribe);
        View pin = row.findViewById(R.id.btn_pin);
        View settings = row.findViewById(R.id.btn_settings);
        View share = row.findViewById(R.id.btn_share);
        View leave = row.findViewById(R.id.btn_leave);
        View detail = row.findViewById(R.id.btn_detail);
        View remove = row.findViewById(R.id.btn_remove);
        View title = row.findViewById(R.id.tv_title);
        // Buttons show only when the matching listener is set. A resource row without a
        // ResourceListener shows none of them, and the share button also needs a ShareListener.
        boolean isResource = item instanceof Resource && resourceListener != null;
        boolean isGroup = item instanceof Group && groupListener != null;
        // Every visibility is set on every bind, because a recycled row may have shown another
        // kind's buttons. Notebook, note and contact rows hide all of them.
        open.setVisibility(isResource || isGroup ? View.VISIBLE : View.GONE);
        edit.setVisibility(isResource || isGroup ? View.VISIBLE : View.GONE);
        more.setVisibility(isResource ? View.VISIBLE : View.GONE);
        subscribe.setVisibility(isResource ? View.VISIBLE : View.GONE);
        pin.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        settings.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        share.setVisibility(isGroup && shareListener != null ? View.VISIBLE : View.GONE);
        leave.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        detail.setVisibility(isResource ? View.VISIBLE : View.GONE);
        remove.setVisibility(isResource || isGroup ? View.VISIBLE : View.GONE);
        // The title's listener is cleared and the title made unclickable first, so on non-resource
        // rows a tap on the title falls through to the row's item click. Only a resource row binds
        // the title again below.
        title.setOnClickListener(null);
        title.setClickable(false);
        if (isResource) {
            Resource resource = (Resource) item;
            // New listeners are created on every bind, each holding this adapter and the row's
            // resource, and they replace the ones left from the view's previous row.
            open.setOnClickListener(new HomeResourceOpenClickListener(this, resource));
            edit.setOnClickListener(new HomeResourceEditClickListener(this, resource));
            more.setOnClickListener(new HomeResourceMenuClickListener(this, resource));
            subscribe.setOnClickListener(new HomeResourceSubscribeClickListener(this, resource));
            title.setOnClickListener(new HomeResourceClickListener(this, resource));
            detail.setOnClickListener(new HomeResourceDetailClickListener(this, resource));
            remove.setOnClickListener(new HomeResourceRemoveClickListener(this, resource));
        } else if (isGroup) {
            Group group = (Group) item;
            // Group rows bind open, edit, pin, settings, share, leave and remove; more, subscribe
            // and detail stay hidden.
            open.setOnClickListener(new HomeGroupItemClickListener(this, group));
            edit.setOnClickListener(new HomeGroupMenuClickListener(this, group));
            pin.setOnClickListener(new HomeGroupPinClickListener(this, group));
            settings.setOnClickListener(new HomeGroupSettingsClickListener(this, group));
            share.setOnClickListener(new HomeGroupShareClickListener(this, group));
            leave.setOnClickListener(new HomeGroupLeaveClickListener(this, group));
            remove.setOnClickListener(new HomeGroupDetailClickListener(this, group));
        }
    }

    private String getTitle(Object item) {
        if (item instanceof Resource) {
            Resource resource = (Resource) item;
            // The callback's copy replaces the row's resource only when it is not null.
            // resolveResource is asked twice here.
            if (resourceCallback != null && resourceCallback.resolveResource(resource) != null) {
                resource = resourceCallback.resolveResource(resource);
            }
            // The title comes from the parsed content: a course's name, a class's course name or a
            // folder's name. Any other content, including none, gives an empty title.
            Object content = ResourceUtils2.parseContent(resource);
            if (content instanceof Course) {
                return ((Course) content).name;
            } else if (content instanceof Clazz) {
                return ((Clazz) content).course.name;
            } else if (content instanceof FolderInfo) {
                return ((FolderInfo) content).getFolderName();
            }
            return "";
        } else if (item instanceof Group) {
            return ((Group) item).getName();
        } else if (item instanceof NoteBook) {
            return ((NoteBook) item).getName();
        } else if (item instanceof Note) {
            return ((Note) item).getTitle();
        } else if (item instanceof ContactPersonInfo) {
            return ((ContactPersonInfo) item).getName();
        }
        // Any other kind of item shows String.valueOf, so a null item reads as null.
        return String.valueOf(item);
    }

    public interface ResourceListener {
        void onResourceClick(Resource resource);

        void onResourceEdit(Resource resource);

        void onResourceMenu(Resource resource);

        void onResourceSubscribe(Resource resource);
    }

    public interface GroupOperationListener {
        void onEditFolder(Group group);

        void onGroupClick(Group group);

        void onPinGroup(Group group);

        void onGroupSettings(Group group);

        void onOpenGroupList(Group group);

        void onGroupOpen(Group group);

        void onGroupMore(Group group);

        void onLeaveGroup(Group group);
    }

    public interface ShareListener {
        void onShareGroup(Group group);
    }

    public interface OnOptionClickListener {
        void onOptionClick(Option option);
    }

    public interface OnMoreClickListener {
        void onMoreClick(Option separator);
    }

    /**
     * resolveResource may return null, and getTitle then keeps the row's own resource.
     */
    public interface ResourceCallback {
        Resource resolveResource(Resource resource);

        void handleResource(Resource resource);
    }
}
