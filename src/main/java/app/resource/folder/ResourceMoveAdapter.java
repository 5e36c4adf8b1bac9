/*
 * Lists resources as swipeable rows that each reveal one move option. getView reuses recycled rows
 * through a view holder kept as the view tag. It sets the title and logo from the resource's app
 * info, then wires the move button and shifts the options panel out of view to the right. The move
 * button's click handler receives this adapter and the row's resource. The move listener stored
 * here is read back through the static getter.
 */
package app.resource.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.widget.ViewSwipeListItem;

import java.util.List;

import app.common.util.StringUtils3;
import app.resource.ui.ResourceUtils2;

public class ResourceMoveAdapter extends ArrayAdapter<Resource> {

    public List<Resource> resources;
    public LayoutInflater inflater;
    public Context context;
    public ItemMoveListener itemMoveListener;

    public ResourceMoveAdapter(Context context, List<Resource> resources) {
        // The same row layout is passed to the base adapter and inflated in getView.
        super(context, R.layout.item_system_app, resources);
        this.context = context;
        this.resources = resources;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A null parent means the root's XML layout params are not resolved against the list.
            convertView = inflater.inflate(R.layout.item_system_app, null);
            holder = new ViewHolder();
            holder.contentLayout = (LinearLayout) convertView.findViewById(com.fanzhou.R.id.itemContainer);

            holder.titleText = (TextView) convertView.findViewById(R.id.tvLabel);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.ivLogo);
            holder.optionsLayout = (LinearLayout) convertView.findViewById(R.id.ll_options);
            holder.moveButton = (TextView) convertView.findViewById(R.id.tv_option1);

            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Resource resource = getItem(position);

        bindLogo(holder, resource);
        bindMoveAction(convertView, holder, resource);

        return convertView;
    }


    /**
     * Runs on every bind. It shows and labels the option button, enables swiping when the row
     * supports it, attaches a click listener for this row's resource, and then hides the options
     * panel.
     */
    private void bindMoveAction(View view, ViewHolder holder, Resource resource) {
        holder.moveButton.setVisibility(View.VISIBLE);
        holder.moveButton.setText(R.string.move_resource);
        holder.moveButton.setBackgroundResource(com.fanzhou.R.color.color_commen_move);
        setSlideable(view, true);
        // A new listener on each bind ties the button to the resource now shown. Without it, the
        // button would keep the resource that a recycled view showed before.
        holder.moveButton.setOnClickListener(new ResourceActionClickListener(this, resource));
        measureOptions(holder);
    }

    /**
     * Rows that are not swipe items are left unchanged.
     */
    private void setSlideable(View view, boolean enabled) {
        if (ViewSwipeListItem.class.isInstance(view))
            ((ViewSwipeListItem) view).setSlideable(enabled);
    }

    /**
     * Measures the options panel with unspecified specs to get its natural width. It then sets
     * that width as a negative right margin on the content container, so the options start past
     * the right edge. For example, a panel measuring 180 px gives a right margin of -180.
     */
    private void measureOptions(ViewHolder viewHolder) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        viewHolder.optionsLayout.measure(w, h);
        int width = viewHolder.optionsLayout.getMeasuredWidth();
        // The cast requires the content container's layout params to be margin params.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) viewHolder.contentLayout.getLayoutParams();
        margin.rightMargin = -width;
        viewHolder.contentLayout.setLayoutParams(margin);
    }

    /**
     * Only resources whose extra info is an AppInfo get a title and logo. The app id is compared
     * with four site-id strings in turn, and the first match picks the icon. Any other id sets no
     * logo.
     */
    private void bindLogo(ViewHolder holder, Resource resource) {
        Object extras = ResourceUtils2.getExtraInfo(resource);
        if (extras instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) extras;
            holder.titleText.setText(appInfo.getName());
            if (StringUtils3.isEqual(appInfo.getAppId(), context.getString(R.string.site_id_res_book_mark))) {
                holder.logoImage.setImageResource(R.drawable.ic_resource_bookmark);
            } else if (StringUtils3.isEqual(appInfo.getAppId(), context.getString(R.string.site_id_res_course))) {
                holder.logoImage.setImageResource(R.drawable.ic_resource_course);
            } else if (StringUtils3.isEqual(appInfo.getAppId(), context.getString(R.string.site_id_res_cloud))) {
                holder.logoImage.setImageResource(R.drawable.ic_resource_cloud);
            }else if(StringUtils3.isEqual(appInfo.getAppId(), context.getString(R.string.site_id_res_down))){
                holder.logoImage.setImageResource(R.drawable.img_downloadcenter);
            }
        }
    }

    public void setMoveListener(ItemMoveListener itemMoveListener) {
        this.itemMoveListener = itemMoveListener;
    }

    public interface ItemMoveListener {
        void onItemMove(Resource resource);
    }


    class ViewHolder {
        public LinearLayout contentLayout;
        public TextView titleText;
        public ImageView logoImage;
        public LinearLayout optionsLayout;
        public TextView moveButton;
    }

    /**
     * Returns null if setMoveListener was never called.
     */
    public static ItemMoveListener getMoveListener(ResourceMoveAdapter adapter) {
        return adapter.itemMoveListener;
    }
}
