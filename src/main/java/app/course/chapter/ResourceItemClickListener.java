/*
 * Sends a tap on a course resource row to the right opener. The row's Resource comes from the
 * fragment's selected list at the tapped position. Its cataid and the adapter's view type for that
 * position pick the branch, and teacher mode and the fragment's list mode decide whether a file is
 * opened or the row is only checked.
 */
package app.course.chapter;

import android.view.View;
import android.widget.CheckBox;

import app.course.attach.RequestSender;
import app.dalnetia.DalneTiaUtils;
import app.resource.ui.ResourceUtils;
import app.widget.swipe.ItemClickListener;

import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;

/**
 * 资源项点击监听器
 */
public class ResourceItemClickListener implements ItemClickListener {
    public final CourseResourceFragment fragment;

    public ResourceItemClickListener(CourseResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Resource resource = CourseResourceFragment.getSelectedList(fragment).get(position);
        // Rows whose cataid equals "100000017" react only when the adapter also reports
        // TYPE_FOLDER; otherwise the tap does nothing. Rows of any view type other than resource
        // or cloud are ignored as well.
        if (app.common.util.StringUtils3.isEqual(resource.getCataid(), "100000017")) {
            // 文件夹
            if (CourseResourceFragment.getResourceAdapter(fragment).getItemViewType(position) == CourseResourceDataAdapter.ViewType.TYPE_FOLDER.ordinal()) {
                // The folder info's cfid is turned into a string for openFolderChild, alongside
                // the course id and the folder name from the same folder info.
                CourseResourceFragment.openFolderChild(fragment, CourseResourceFragment.getCourseId(fragment), String.valueOf(ResourceUtils.getFolderInfo(resource).getCfid()), ResourceUtils.getFolderInfo(resource).getFolderName());
            }
        } else if ((CourseResourceFragment.getResourceAdapter(fragment).getItemViewType(position) == CourseResourceDataAdapter.ViewType.TYPE_RESOURCE.ordinal()) ||
                   (CourseResourceFragment.getResourceAdapter(fragment).getItemViewType(position) == CourseResourceDataAdapter.ViewType.TYPE_RESOURCE_CLOUD.ordinal())) {
            // 普通资源或云盘资源
            if (!fragment.isTeacherMode()) {
                // Outside teacher mode, rows with cataid "100000019" have their contents cast to
                // YunPan, so those contents must be a YunPan or the cast throws.
                if (app.common.util.StringUtils3.isEqual("100000019", resource.getCataid())) {
                    YunPan yunPan = (YunPan) resource.getContents();
                    // Only when RequestSender reports mode 1 does isCloudFile have a say. A YunPan
                    // it accepts goes to openYunPanFile; everything else, including any other
                    // mode, goes to openCloudFile.
                    if (RequestSender.getInstance().getMode() == 1) {
                        if (DalneTiaUtils.isCloudFile(yunPan)) {
                            CourseResourceFragment.openYunPanFile(fragment, yunPan);
                        } else {
                            CourseResourceFragment.openCloudFile(fragment, resource, yunPan);
                        }
                    } else {
                        CourseResourceFragment.openCloudFile(fragment, resource, yunPan);
                    }
                } else {
                    CourseResourceFragment.getResourceHelper(fragment).openResource(fragment.getContext(), fragment, resource);
                }
            } else {
                // In teacher mode with list mode 0x9001, the tap only flips the row's cb_selector
                // checkbox and opens nothing.
                if (CourseResourceFragment.getListMode(fragment) == 0x9001) {
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_selector);
                    checkBox.setChecked(!checkBox.isChecked());
                } else {
                    // In teacher mode with any other list mode, "100000019" rows go straight to
                    // openCloudFile, without the RequestSender mode check used for students.
                    if (app.common.util.StringUtils3.isEqual("100000019", resource.getCataid())) {
                        YunPan yunPan = (YunPan) resource.getContents();
                        CourseResourceFragment.openCloudFile(fragment, resource, yunPan);
                    } else {
                        CourseResourceFragment.getResourceHelper(fragment).openResource(fragment.getContext(), fragment, resource);
                    }
                }
            }
        }
    }
}
