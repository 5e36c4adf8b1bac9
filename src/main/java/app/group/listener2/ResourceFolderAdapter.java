/*
 * List adapter that shows resource folders for selection. Each row shows the folder name from the
 * resource's FolderInfo, and either an enter button, when the folder has sub-resources, or a
 * right-side tag, when it has none. Rows are recycled through a view holder kept in the view's
 * tag, and the enter button gets a click listener built with this adapter and the row's resource;
 * the adapter exposes its ItemSelectListener to such helpers through the static getListener.
 */
package app.group.listener2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.ui.ResourceUtils2;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceFolderAdapter extends BaseAdapter
{
    public Context context;
    public List<Resource> items;
    /**
     * Created once from the context and reused for every row inflation.
     */
    public LayoutInflater inflater;

    public ResourceFolderAdapter(Context context, List<Resource> items)
    {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // items must be non-null; the list is read directly, so later changes to it show after
        // notifyDataSetChanged.
        return items.size();
    }

    @Override
    public Resource getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are positions, so they do not follow a resource when items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return bindView(position,convertView);
    }

    /**
     * Inflates a row only when there is no view to recycle, otherwise reuses the holder from the
     * tag; either way the row is then bound to the item at position.
     */
    private View bindView(int position, View convertView)
    {
        ResourceViewHolder holder = null;
        if(convertView == null)
        {
            // A null parent means the layout params of the XML root are not applied.
            convertView = inflater.inflate(R.layout.item_group_resource_folder_forselect_groupres,null);
            holder = new ResourceViewHolder();
            holder.icon = (ImageView) convertView.findViewById(com.fanzhou.R.id.ivIcon);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.rightTag = (ImageView) convertView.findViewById(R.id.ivRightTag);
            holder.enter = (TextView) convertView.findViewById(R.id.tvEnter);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ResourceViewHolder) convertView.getTag();
        }
        bindItem(holder, getItem(position));
        return convertView;
    }

    private void bindItem(ResourceViewHolder holder, Resource resource)
    {
        FolderInfo folderInfo = ResourceUtils2.getFolderInfo(resource);
        holder.name.setCompoundDrawablesWithIntrinsicBounds(0,0,com.fanzhou.R.drawable.ic_group_info_right_arrow,0);
        holder.name.setText(folderInfo.getFolderName());
        {
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        // A new listener is set on every bind, since a recycled row may now hold a different
        // resource.
        holder.enter.setOnClickListener(new ResourceClickListener4(this,resource));
        // A null sub-resource list counts as empty. Example: a folder with two sub-resources shows
        // the enter button and hides the tag, while one with none or a null list shows the tag
        // instead; both views are set each time because rows are reused.
        if(resource.getSubResource() == null || resource.getSubResource().isEmpty())
        {
            holder.enter.setVisibility(View.GONE);
            holder.rightTag.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.enter.setVisibility(View.VISIBLE);
            holder.rightTag.setVisibility(View.GONE);
        }    }

    /**
     * Holds the four views of one row so rebinding skips findViewById.
     */
    static class ResourceViewHolder
    {
        public ImageView icon;
        public TextView name;
        public ImageView rightTag;
        public TextView enter;
    }

    /**
     * Null until setListener is called; getListener returns whatever is set, possibly null.
     */
    public ItemSelectListener listener;

    public void setListener(ItemSelectListener listener)
    {
        this.listener = listener;
    }

    public static ItemSelectListener getListener(ResourceFolderAdapter adapter)
    {
        return adapter.listener;
    }

    /**
     * Callback that takes a chosen Resource.
     */
    public interface ItemSelectListener
    {
        public void onSelect(Resource resource);
    }

}
