/*
 * Routes a tap in the course resource list to one of four openers. The choice depends first on the
 * row's view type and then on the resource's cataid string.
 */
package app.course.chapter;

import android.view.View;

import app.resource.ui.ResourceUtils;
import app.common.util.StringUtils3;

import app.widget.swipe.ItemClickListener;

import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;

public class ResourceItemClickListener2 implements ItemClickListener {

    public final CourseResourceFragment2 fragment;

    public ResourceItemClickListener2(CourseResourceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The same position indexes both the fragment's resource list and the adapter, so the two
        // must stay aligned.
        Resource resource = fragment.resources.get(position);
        int type = CourseResourceFragment2.getAdapter(fragment).getItemViewType(position);
        // Folder rows open with the folder id and name from ResourceUtils.getFolderInfo, with the
        // numeric id turned into a string.
        if (type == CourseResourceDataAdapter.ViewType.TYPE_FOLDER.ordinal()) {
            CourseResourceFragment2.invokeOpenFolder(fragment, CourseResourceFragment2.getCourseId(fragment),
                    String.valueOf(ResourceUtils.getFolderInfo(resource).getCfid()),
                    ResourceUtils.getFolderInfo(resource).getFolderName());
        } else if (StringUtils3.isEqual(resource.getCataid(), "100000001")) {
            // A cataid equal to "100000001" opens the resource directly. The match is exact string
            // equality on the raw cataid.
            CourseResourceFragment2.invokeOpenResource(fragment, resource);
        } else if (StringUtils3.isEqual(resource.getCataid(), "100000019")) {
            // For cataid "100000019", contents of any type other than YunPan make the tap do
            // nothing.
            Object contents = resource.getContents();
            if (contents instanceof YunPan) {
                YunPan yunPan = (YunPan) contents;
                CourseResourceFragment2.invokeOpenCloudDetails(fragment, resource, yunPan);
            }
        } else {
            // Every other cataid goes to the load helper, together with the fragment's context and
            // the fragment itself.
            CourseResourceFragment2.getLoadHelper(fragment).openResource(fragment.getContext(), fragment, resource);
        }
    }
}
