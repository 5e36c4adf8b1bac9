/*
 * Async task callbacks for uploading a group logo. onPreExecute shows the fragment's loading view,
 * and onPostExecute hides it and applies the server Response unless the fragment's upload task was
 * cancelled. On success it copies the returned logo onto the group, points the avatar view at the
 * thumbnail URL, copies the local file and notifies contact listeners. On failure it restores the
 * old avatar and toasts an error.
 */
package app.group.listener2;

import android.view.View;

import app.common.file.FileUtils2;
import app.common.task.BaseAsyncTask;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.reply.ContactChangeNotifier;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Response;

import java.io.File;

public class GroupLogoLoadTask extends BaseAsyncTask {
    public final GroupFragment host;

    public GroupLogoLoadTask(GroupFragment host) {
        this.host = host;
    }

    @Override
    public void onPostExecute(Object o) {
        // The loading view hides before the cancel check, so it never stays
        // visible.
        GroupFragment.getLoadingView(this.host).setVisibility(View.GONE);
        // The check uses the upload task held by the fragment, not this instance, so a cancelled
        // upload skips both success and failure handling.
        if (!GroupFragment.getUploadTask(this.host).isCancelled()) {
            Response response = (Response) o;
            if (response.isResult()) {
                if (response.getData() != null) {
                    // Only the logo_img object is taken from the returned Group; the fragment's
                    // other group fields stay as they were.
                    GroupFragment.getGroup(this.host).setLogo_img(((Group) response.getData()).getLogo_img());
                    if (!(GroupFragment.getAvatarView(this.host) == null || GroupFragment.getGroup(this.host).getLogo_img() == null)) {
                        GroupFragment.getAvatarView(this.host).setUrl(GroupFragment.getGroup(this.host).getLogo_img().getLitimg());
                    }
                }
                if (!(response.getData() == null || ((Group) response.getData()).getLogo_img() == null)) {
                    // Copies the picked logo file from getLogoPath to the local path that
                    // FileUtils2 derives from the new thumbnail URL.
                    ImageLoader.copyFile(new File(GroupFragment.getLogoPath(this.host)), new File(FileUtils2.getLocalPath(((Group) response.getData()).getLogo_img().getLitimg())));
                }
                // Contact listeners are notified whenever the result succeeds, even if the
                // response carried no data.
                ContactChangeNotifier.getInstance().notifyChanged();
                return;
            }
            // Restoring the avatar undoes the preview the header showed before the upload.
            GroupFragment.getProfileHeader(this.host).restoreAvatar();
            String msg = response.getMsg();
            // An empty server message falls back to the generic upload-error string resource.
            if (StringUtils3.isEmpty(msg)) {
                msg = GroupFragment.getHostActivity(this.host).getString(R.string.message_upload_group_photo_error);
            }
            ToastUtils2.showText(GroupFragment.getHostActivity(this.host), msg);
        }
    }

    @Override
    public void onPreExecute() {
        // Makes the loading view visible; onPostExecute is the counterpart that hides it.
        GroupFragment.getLoadingView(this.host).setVisibility(View.VISIBLE);
    }
}
