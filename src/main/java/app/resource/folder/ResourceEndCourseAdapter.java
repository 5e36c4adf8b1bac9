/*
 * ArrayAdapter that renders end-course list rows, each holding a Resource whose detail is either a
 * Course or a Clazz. getView recycles rows through an EndCourseViewHolder kept in the view tag,
 * resets the optional views to GONE, and then dispatches on the detail type to bindCourse or
 * bindClazz. Course rows also get recovery and delete buttons, which are shown only for roletype 1
 * and report through handlers that reach the listener set by setListener. Both bind paths finish
 * by giving the row container a negative right margin equal to the options view's width.
 */
package app.resource.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.resource.ui.ResourceUtils2;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceEndCourseAdapter extends ArrayAdapter {

    public Context context;
    public List<Resource> resources;
    public LayoutInflater inflater;
    /**
     * Null until setListener is called. The click handlers read it through getListener and skip
     * the callback while it is null.
     */
    public ResourceActionListener listener;

    public ResourceEndCourseAdapter(Context context, List<Resource> list) {
        // getView inflates this same layout itself, so the superclass's default row creation is
        // never used.
        super(context, R.layout.item_end_course, list);
        this.context = context;
        resources = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Static accessor the click handler classes use to fetch the current listener at click time
     * instead of at bind time.
     */
    public static ResourceActionListener getListener(ResourceEndCourseAdapter adapter) {
        return adapter.listener;
    }

    private void bindCourseButtons(EndCourseViewHolder holder, Resource resource, Course course, View view) {
        holder.optionButton.setBackgroundColor(context.getResources().getColor(R.color.common_move));
        // Listeners are attached on every bind, even when the buttons end up hidden, so a recycled
        // row always points at its current resource and course.
        holder.optionButton.setOnClickListener(new ResourceCourseClickListener(this, resource, course));
        // Only roletype 1 shows the recovery and delete buttons; any other value hides both.
        if (course.roletype == 1) {
            holder.deleteButton.setText(R.string.common_delete);
            holder.optionButton.setText(context.getResources().getString(R.string.common_recovery));
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.optionButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.optionButton.setVisibility(View.GONE);
        }

        holder.deleteButton.setBackgroundColor(context.getResources().getColor(com.fanzhou.R.color.common_delete));
        holder.deleteButton.setOnClickListener(new ResourceCourseClickListener2(this, resource, course));

        layoutOptionsOffset(holder);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        EndCourseViewHolder holder;
        // A null convertView means there is no row to recycle. The row is inflated with
        // attachToRoot false so the list attaches it, and the child lookups are cached in a
        // holder.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_end_course, parent, false);

            holder = new EndCourseViewHolder();
            holder.container = view.findViewById(com.fanzhou.R.id.itemContainer);
            holder.icon = view.findViewById(com.fanzhou.R.id.icon);
            holder.avatar = (GroupAvatar) view.findViewById(R.id.ga_icon);
            holder.title = (TextView) view.findViewById(com.fanzhou.R.id.tv_title);
            holder.content = (TextView) view.findViewById(R.id.tv_content);
            holder.options = view.findViewById(R.id.options);
            holder.optionButton = (TextView) view.findViewById(com.fanzhou.R.id.tv_option);
            holder.deleteButton = (TextView) view.findViewById(R.id.tv_option1);
            holder.tag = (TextView) view.findViewById(R.id.tv_tag);
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled row carries the holder that the branch above stored in its tag.
            holder = (EndCourseViewHolder) view.getTag();
        }

        Resource resource = (Resource) getItem(position);
        // Every optional view is reset first, because a recycled row may still show the previous
        // item's title, content, tag or buttons.
        holder.title.setVisibility(View.GONE);
        holder.content.setVisibility(View.GONE);
        holder.tag.setVisibility(View.GONE);
        holder.optionButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        Object detail = ResourceUtils2.getResourceDetail(resource);
        // A detail that is neither a Course nor a Clazz leaves the row with those views hidden,
        // while the avatar and margin keep whatever the recycled row had.
        if (detail instanceof Course) {
            bindCourse(holder, resource, (Course) detail, view);
        } else if (detail instanceof Clazz) {
            bindClazz(holder, resource, (Clazz) detail);
        }
        return view;
    }

    private void bindCourse(EndCourseViewHolder holder, Resource resource, Course course, View view) {
        loadAvatar(holder.avatar, course.imageurl, com.fanzhou.R.drawable.ic_elnoren_default);
        holder.title.setText(course.name);
        holder.title.setVisibility(View.VISIBLE);

        String content = course.teacherfactor;
        holder.content.setText(content);
        holder.content.setVisibility(View.VISIBLE);
        // The tag view is made visible here but given no text in this adapter.
        holder.tag.setVisibility(View.VISIBLE);

        bindCourseButtons(holder, resource, course, view);
    }

    /**
     * Measures the options view with UNSPECIFIED specs, which gives its natural size, and sets the
     * container's right margin to minus that width. For example, options measuring 240 px give
     * rightMargin -240, extending the container 240 px past its parent's right edge.
     */
    private void layoutOptionsOffset(EndCourseViewHolder holder) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.options.measure(widthSpec, heightSpec);

        int width = holder.options.getMeasuredWidth();
        // The container's parent must supply MarginLayoutParams, otherwise this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
        params.rightMargin = -width;
        holder.container.setLayoutParams(params);
    }

    /**
     * Always makes the avatar visible. An empty url shows defRes directly; otherwise a 100 by 100
     * thumbnail url is requested with defRes as the fallback. Avatar mode 0 is applied in both
     * cases.
     */
    private void loadAvatar(GroupAvatar iv, String url, int defRes) {
        iv.setVisibility(View.VISIBLE);
        if (StringUtils3.isEmpty(url)) {
            iv.setImageResource(defRes);
        } else {
            iv.setAvatarUrl(ImageLoader.getThumbnailUrl(url, 100, 100, 1), defRes);
        }
        iv.setAvatarMode(0);
    }

    /**
     * Clazz rows read the image, name and teacher text from the clazz's nested course and bind no
     * option buttons, so both buttons keep the GONE set in getView.
     */
    private void bindClazz(EndCourseViewHolder holder, Resource resource, Clazz clazz) {
        loadAvatar(holder.avatar, clazz.course.imageurl, com.fanzhou.R.drawable.ic_elnoren_default);

        String title;
        String desc;

        title = clazz.course.name;
        holder.title.setText(title);
        holder.title.setVisibility(View.VISIBLE);

        desc = clazz.course.teacherfactor;
        // A blank description keeps the content line hidden instead of showing an empty line.
        if (!StringUtils3.isBlank(desc)) {
            holder.content.setText(desc);
            holder.content.setVisibility(View.VISIBLE);
        }
        layoutOptionsOffset(holder);
    }

    public void setListener(ResourceActionListener l) {
        listener = l;
    }

    /**
     * Callbacks through which row buttons report a resource together with its course.
     */
    public static interface ResourceActionListener {
        void onResourceOpen(Resource res, Course course);

        void onResourceDelete(Resource res, Course course);
    }

    /**
     * Caches a row's child views so that recycled rows avoid repeated findViewById lookups.
     */
    static class EndCourseViewHolder {
        public View container;
        public View icon;
        public GroupAvatar avatar;
        public TextView title;
        public TextView content;
        public View options;
        public TextView optionButton;
        public TextView deleteButton;
        public TextView tag;

        public EndCourseViewHolder() {}
    }
}
