/*
 * Offline viewer fragment for a downloaded topic resource that can also delete the download.
 * applyTheme shows a confirm dialog whose OK button reaches deleteLocalResource through
 * DeleteConfirmListener and confirmDelete. Deletion derives the local directory from the viewer
 * url, removes it and its zip, drops the matching download task through the manager bound in
 * onViewBound, refreshes two lists, and finishes with the task id as the result.
 */
package app.webapp.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.dialog.CustomDialog;
import app.attachment.media.MediaHelper;
import app.downloadcenter.adapter.manager.DownloadManager2;
import app.jsbridge.handler.DownloadHandler;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import java.io.File;

//离线的专题资源的浏览页面
public class DownloadResFragment extends WebAppViewerFragment {

    // 获取下载任务的DownloadManager
    public DownloadManager2 taskManager;

    @Override
    public int getLayoutId() {
        return com.elnoren.mobile.R.layout.layout_webapp_downloadres;
    }

    @Override
    public boolean onBackPressed() {
        // Finishing is requested before updateCloseButton runs; back always ends the screen and is
        // reported as handled.
        getActivity().finish();
        updateCloseButton();
        return true;
    }

    @Override
    public void onViewBound(View rootView) {
        taskManager = DownloadManager2.getInstance(hostActivity);
    }

    public static DownloadResFragment newInstance(WebViewerParams params) {
        DownloadResFragment fragment = new DownloadResFragment();
        WebAppViewerFragment.attachParams(fragment, params);
        return fragment;
    }

    public void applyTheme() {
        CustomDialog dialog = new CustomDialog(hostActivity);
        dialog.setTitle("提示");
        dialog.setMessageText("真的要删除已下载的专题吗?");
        dialog.setOkButton(getString(com.fanzhou.R.string.comment_ok), new DeleteConfirmListener(this))
                .setCancelButton(getString(com.elnoren.mobile.R.string.comment_cancle), null).show();
    }

    /**
     * 删除已下载的专题目录及其zip文件，移除对应的下载任务并关闭页面。
     */
    private void deleteLocalResource() {
        String urlString = webViewerParams.getUrl();
        if (urlString != null) {
            int j;
            // The marker that ends the directory part depends on the course detail mode flag and
            // on whether the url contains index; without the marker nothing is deleted and the
            // screen stays open.
            if (DownloadHandler.courseDetailMode){
                j = urlString.indexOf("/course_detail.html");
            } else if (urlString.contains("index")){
                j = urlString.indexOf("/index.html");
            } else {
                j = urlString.indexOf("/chapters");
            }
            if(j==-1){
                return;
            }
            // Drops the first 8 characters before the marker. Example: if that leaves /a/b/123,
            // the directory name 123 is the task id and the zip path is /a/b/temp/123.zip.
            String webDirPath = urlString.substring(8,j);
            File webDir = new File(webDirPath);
            String id = webDir.getName();
            String zipPath = webDir.getParent()+File.separator+"temp"+File.separator+id+".zip";

            // 删除目录及zip文件
            if (webDir.exists()) {
                MediaHelper.deleteRecursively(webDir);
                File zipFile = new File(zipPath);
                if (zipFile.exists()) {
                    MediaHelper.deleteRecursively(zipFile);
                }
                DownloadTask task = new DownloadTask(id,
                        null, null, null, null, null, 0);
                taskManager.stopTask(task);
                taskManager.removeTask(task);
                MyAndFriendsSubDataFragment.refreshResource2(hostActivity);
                DownloadCenterFragment.refreshDownloads(hostActivity);

                // The caller gets RESULT_OK with the deleted id under taskId, and only when the
                // directory existed.
                Intent data = new Intent();
                data.putExtra("taskId", id);
                hostActivity.setResult(Activity.RESULT_OK, data);
            }
            // The screen closes even when the directory was already gone, in that case without
            // setting a result.
            hostActivity.finish();
        }
    }

    public static void confirmDelete(DownloadResFragment fragment) {
        fragment.deleteLocalResource();
    }
}
