/*
 * List adapter that shows forwardable resources, each unwrapped into a Course or a Clazz, in rows
 * with an icon, title, tag and content text. getView inflates or reuses a row, hides the three
 * text views, and passes the unwrapped object to bindCourse or bindClazz, which turn back on only
 * the views they fill. A holder kept in the view tag lets recycled rows skip the findViewById
 * calls.
 */
package app.chat.forward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.resource.ui.ResourceUtils2;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.R;
import com.fanzhou.widget.CircleImageView;

import java.util.List;

/**
 * 转发资源适配器
 */
public class ForwardResourceAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Held by reference and read live by getCount and getItem, so changes to it need
     * notifyDataSetChanged.
     */
    public List<Resource> resources;

    public ForwardResourceAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resources = resources;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Object getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params of the row layout are not
            // applied against the list.
            convertView = inflater.inflate(com.elnoren.mobile.R.layout.item_forward_course, null);
            viewHolder = new ResourceViewHolder();
            viewHolder.icon = (CircleImageView) convertView.findViewById(com.elnoren.mobile.R.id.ga_icon);
            // The title id comes from com.fanzhou.R, while the other views use
            // com.elnoren.mobile.R.
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tag = (TextView) convertView.findViewById(com.elnoren.mobile.R.id.tv_tag);
            viewHolder.content = (TextView) convertView.findViewById(com.elnoren.mobile.R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResourceViewHolder) convertView.getTag();
        }
        // Every bind starts from hidden text views, because a recycled row may still show views
        // turned on for an item of the other kind.
        viewHolder.title.setVisibility(View.GONE);
        viewHolder.content.setVisibility(View.GONE);
        viewHolder.tag.setVisibility(View.GONE);

        Resource resource = (Resource) getItem(position);
        Object object = ResourceUtils2.getContent(resource);
        // Anything that is not a Course is cast to Clazz. Another type throws ClassCastException,
        // and null reaches bindClazz and fails there.
        if (object instanceof Course) {
            bindCourse(viewHolder, (Course) object);
        } else {
            bindClazz(viewHolder, (Clazz) object);
        }
        return convertView;
    }

    private void bindCourse(ResourceViewHolder viewHolder, Course course) {
        // The default drawable is passed along with the course image url.
        ImageLoader.loadImage(context, course.imageurl, viewHolder.icon, R.drawable.ic_elnoren_default);
        String title = course.name;
        viewHolder.title.setText(title);
        viewHolder.title.setVisibility(View.VISIBLE);
        String content = course.teacherfactor;
        viewHolder.content.setText(content);
        viewHolder.content.setVisibility(View.VISIBLE);
        // Course rows always show content and tag, even when teacherfactor is empty.
        viewHolder.tag.setVisibility(View.VISIBLE);
    }

    private void bindClazz(ResourceViewHolder viewHolder, Clazz clazz) {
        // Class rows read everything from the nested course, so clazz.course must be non-null.
        ImageLoader.loadImage(context, clazz.course.imageurl, viewHolder.icon, R.drawable.ic_elnoren_default);
        String title = clazz.course.name;
        viewHolder.title.setText(title);
        viewHolder.title.setVisibility(View.VISIBLE);
        String content = clazz.course.teacherfactor;
        // Blank teacher text keeps the content view in the hidden state that getView set.
        if (!StringUtils3.isBlank(content)) {
            viewHolder.content.setText(content);
            viewHolder.content.setVisibility(View.VISIBLE);
        }
        // The tag stays hidden for classes, which is how they look different from courses.
        viewHolder.tag.setVisibility(View.GONE);
    }

    private void loadAvatar(GroupAvatar avatarIMG, String url, int placeholderResId) {
        // Shows a single-avatar GroupAvatar. An empty url shows the placeholder resource;
        // otherwise a 100 by 100 image url is built with ImageLoader.buildImageUrl and the
        // placeholder is passed along.
        avatarIMG.setVisibility(View.VISIBLE);
        avatarIMG.setAvatarCount(1);
        if (StringUtils3.isEmpty(url)) {
            avatarIMG.setImageResource(placeholderResId);
        } else {
            String suffix = ImageLoader.buildImageUrl(url, 100, 100, 1);
            avatarIMG.setAvatarUrl(suffix, placeholderResId);
        }
        avatarIMG.setAvatarCount(1);
    }

    /**
     * Caches the row's four views in the row's tag so reuse avoids new lookups.
     */
    static class ResourceViewHolder {
        public CircleImageView icon;
        public TextView title;
        public TextView content;
        public TextView tag;
    }
}
