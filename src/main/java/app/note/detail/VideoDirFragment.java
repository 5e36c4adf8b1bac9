/*
 * Lists video directories and passes the picked result back to the host. onActivityCreated shows
 * the loading view and asks VideoDirLoader to load directories, with a VideoDirLoadTask as
 * callback. That task fills the shared dirs list through the static accessors and hides the
 * loading view. A tapped directory opens VideoDirFragment2 for a result with its path, and an OK
 * result goes straight to the host activity, which then finishes.
 */
package app.note.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.note.bean.VideoDirBean;

import app.activity.FragmentLauncher;
import app.datalist.DataListFragment2;
import app.note.video.VideoDirLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体文件列表
 */
public class VideoDirFragment extends DataListFragment2 {

    public static final int REQUEST_PICK_DIR = 0x1;

    /**
     * Shared with the adapter and refilled in place by VideoDirLoadTask.
     */
    public List<VideoDirBean> dirs;
    
    public VideoDirAdapter adapter;
    
    /***********************************************
     * 
     * override method
     * 
     ***********************************************
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleBar.titleView.setText("SD卡视频");

        dirs = new ArrayList<>();
        adapter = new VideoDirAdapter(dirs);
        listView.setAdapter(adapter);
        
        // Stays visible until VideoDirLoadTask hides it.
        loadingView.setVisibility(View.VISIBLE);
        
        loadVideoDirs();

        listView.setOnItemClickListener(
                new VideoDirItemClickListener(this)
        );
        
        titleBar.backButton.setOnClickListener(
                new FinishClickListener(this)
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so an OK from any request is forwarded. Other results
        // leave this screen open.
        if (resultCode == Activity.RESULT_OK) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }
    }
    
    /**********************************************
     * 
     * method
     * 
     **********************************************
     */
    
    /**
     * 刷新列表数据
     */
    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 打开数据列表
     * @param bean 数据列表必要信息
     */
    private void openDirectory(
            VideoDirBean bean
    ) {
        Bundle args = new Bundle();
        // The nested screen receives only the directory path, under dirPath.
        args.putString("dirPath", bean.getDir().getPath());
        FragmentLauncher.startFragmentForResult(
                this,
                VideoDirFragment2.class,
                args,
                REQUEST_PICK_DIR
        );
    }

    /**
     * 外部调用
     * @param bean 数据列表信息
     */
    public static void openDirectoryOf(
            VideoDirFragment outter,
            VideoDirBean bean
    ) {
        outter.openDirectory(bean);
    }

    public static List getDirs(
            VideoDirFragment outter
    ) {
        return outter.dirs;
    }
    
    public static void refreshDirs(
            VideoDirFragment outter
    ) {
        outter.refreshAdapter();
    }
    
    public static View getStatusView(
            VideoDirFragment outter
    ) {
        return outter.loadingView;
    }

    private void loadVideoDirs() {
        VideoDirLoader.getInstance(
                getContext()
        ).loadVideoDirs(
                new VideoDirLoadTask(this)
        );
    }
}
