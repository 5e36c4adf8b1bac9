/*
 * Turns one flat list of mixed objects into list rows of three kinds: an Option is a section
 * header, or a more footer when it is also in the footers list, and any other object is a result
 * row titled by its type. Both lists are kept as given, so the owner edits them and then calls
 * notifyDataSetChanged. Clicks are wired per row while binding: footers go through the Option
 * listener, and resources and contacts get click objects only while their listener is set. The
 * static getters expose these private listeners.
 */
package com.elnoren.mobile.main.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResVideo;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

import app.clearcache.ui.MineResourceClickListener;
import app.clearcache.ui.MineSearchItemClickListener;
import app.clearcache.ui.SearchContactClickListener;
import app.datalist.Option;
import app.resource.ui.ResourceUtils2;

/**
 * The rows of the "mine" search: section headers and "more" footers (Option), resources, groups,
 * notebooks, notes and contacts, in the order of the list it is given.
 */
public class MineSearchAdapter extends BaseAdapter {

    /**
     * View type numbers returned by getItemViewType; they must stay below getViewTypeCount, which
     * is 3.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;

    private Context context;
    /**
     * Shared with the owner, not copied; getCount, getItem and getView read it live.
     */
    private List<Object> items;
    /**
     * Only membership is used: an Option in this list is drawn as a footer, and any other Option
     * as a header.
     */
    private List<Option> footers;
    private ResourceListener resourceListener;
    private OnSelectChangedListener listener;
    /**
     * Set from the start so a footer tap always has a target; it reads moreClickListener at tap
     * time, so a listener set later still gets the tap.
     */
    private OnOptionClickListener optionListener = new MoreForwarder();
    private OnMoreClickListener moreClickListener;

    public MineSearchAdapter(Context context, List<Object> items, List<Option> footers) {
        this.context = context;
        this.items = items;
        this.footers = footers;
    }

    public static ResourceListener getResourceListener(MineSearchAdapter adapter) {
        return adapter.resourceListener;
    }

    public static OnSelectChangedListener getListener(MineSearchAdapter adapter) {
        return adapter.listener;
    }

    public static OnOptionClickListener getOptionListener(MineSearchAdapter adapter) {
        return adapter.optionListener;
    }

    public void setResourceListener(ResourceListener resourceListener) {
        this.resourceListener = resourceListener;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    public void setOnMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /** A footer's tap is a "more" of its section. */
    private class MoreForwarder implements OnOptionClickListener {
        @Override
        public void onOptionClick(Option option) {
            // With no more-click listener set, a footer tap is dropped.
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
        // Positions serve as ids, so ids change whenever the list is rebuilt.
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
            return footers.contains(item) ? TYPE_FOOTER : TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header and footer rows are disabled, so the ListView's item click only fires for
        // results; footers take taps through their own view listener set in getView.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        Object item = items.get(position);
        if (convertView == null) {
            // Headers and footers share the section layout; both layouts must provide tv_title.
            int layout = type == TYPE_ITEM ? R.layout.item_home_search : R.layout.item_home_search_section;
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        // Clears any listener left on a recycled row, e.g. a resource row reused for a group,
        // which would otherwise keep the resource's click object.
        convertView.setOnClickListener(null);
        if (type == TYPE_HEADER) {
            title.setText(((Option) item).getLabel());
        } else if (type == TYPE_FOOTER) {
            title.setText(((Option) item).getLabel());
            convertView.setOnClickListener(new MineSearchItemClickListener(this, (Option) item));
        } else {
            title.setText(getTitle(item));
            // The Resource is bound into the click object now, so a tap acts on the item this row
            // showed when it was bound.
            if (item instanceof Resource && resourceListener != null) {
                convertView.setOnClickListener(new MineResourceClickListener(this, (Resource) item));
            } else if (item instanceof ContactPersonInfo && listener != null) {
                // In choosing mode a tap toggles the contact: a chosen one is taken out again.
                ContactPersonInfo person = (ContactPersonInfo) item;
                // The selection state is read once while binding, so the row must be rebound
                // through notifyDataSetChanged before a later tap sees a changed state.
                convertView.setOnClickListener(new SearchContactClickListener(this, listener.isSelected(person), person));
            }
        }
        return convertView;
    }

    /**
     * Resources are titled by their parsed content; a Clazz takes the name of its course, and
     * content of any other kind gives an empty title. Items of an unknown type fall back to
     * String.valueOf.
     */
    private String getTitle(Object item) {
        if (item instanceof Resource) {
            Object content = ResourceUtils2.parseContent((Resource) item);
            if (content instanceof Course) {
                return ((Course) content).name;
            } else if (content instanceof Clazz) {
                return ((Clazz) content).course.name;
            } else if (content instanceof FolderInfo) {
                return ((FolderInfo) content).getFolderName();
            } else if (content instanceof AppInfo) {
                return ((AppInfo) content).getName();
            } else if (content instanceof RssChannelInfo) {
                return ((RssChannelInfo) content).getChannel();
            } else if (content instanceof ResVideo) {
                return ((ResVideo) content).getTitle();
            } else if (content instanceof ResWeb) {
                return ((ResWeb) content).getResTitle();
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
        return String.valueOf(item);
    }

    /**
     * Receives taps on resource rows; while none is set, resource rows get no click object.
     */
    public interface ResourceListener {
        void onResourceClick(Resource resource);
    }

    /**
     * Contact rows get a click object only while this is set; isSelected is asked during binding.
     */
    public interface OnSelectChangedListener {
        boolean isSelected(ContactPersonInfo person);

        void onSelectChanged(ContactPersonInfo person, boolean selected);
    }

    public interface OnOptionClickListener {
        void onOptionClick(Option option);
    }

    /**
     * Receives the footer Option that was tapped, forwarded by MoreForwarder.
     */
    public interface OnMoreClickListener {
        void onMoreClick(Option separator);
    }
}
