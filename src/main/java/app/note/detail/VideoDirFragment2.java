/*
 * Screen that lists the videos of one directory in a three-column grid and hands a chosen video to
 * CompressActivity. onActivityCreated loads the directory named by the dirPath argument, builds
 * the adapter over its video list and starts LoadVideosTask on the fragment's executor. That task
 * calls updateVideoLength for each video, then refreshes the adapter through the static accessors
 * here. A successful result from the compress screen is passed up to the host activity, which is
 * then finished.
 */
package app.note.detail;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import app.common.util.ToastUtils2;
import app.datalist.ExecutorFactory;
import app.datalist.RecyclerDataListFragment;
import app.note.video.VideoDirManager;

import com.elnoren.mobile.note.bean.VideoDirBean;
import com.elnoren.mobile.note.bean.VideoFileBean;
import com.elnoren.mobile.note.ui.CompressActivity;

import java.util.concurrent.Executor;

public class VideoDirFragment2 extends RecyclerDataListFragment implements VideoListAdapter.OnVideoClickListener {
    public VideoDirBean dirBean;
    public VideoListAdapter adapter;
    public static final int REQUEST_COMPRESS = 100;
    /**
     * LoadVideosTask runs on this executor instead of the AsyncTask default.
     */
    public Executor executor = ExecutorFactory.createDefaultExecutor();

    public static VideoDirBean getDirBean(VideoDirFragment2 fragment) {
        return fragment.dirBean;
    }

    public static View getLoadingView(VideoDirFragment2 fragment) {
        return fragment.loadingView;
    }

    public static VideoListAdapter getAdapter(VideoDirFragment2 fragment) {
        return fragment.adapter;
    }

    private void loadVideos() {
        new LoadVideosTask(this).executeOnExecutor(executor);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String dirId = this.getArguments().getString("dirPath");
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dirBean = VideoDirManager.getInstance(getContext()).getVideoDir(dirId);
        // An unknown directory closes the activity before the title and adapter are set up, so the
        // adapter field stays null.
        if (dirBean == null) {
            getActivity().finish();
            return;
        }
        titleBar.titleView.setText(dirBean.getDir().getName());
        titleBar.backButton.setOnClickListener(new FinishActivityClickListener(VideoDirFragment2.this));
        adapter = new VideoListAdapter(dirBean.getVideoList());
        recyclerView.setAdapter(adapter);
        // The task fills lengths into the same list objects the adapter shows, so
        // notifyDataSetChanged in its onPostExecute is enough to display them.
        loadVideos();
        adapter.setOnVideoClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result is forwarded, whatever the request code; other results leave the screen
        // open.
        if (resultCode == Activity.RESULT_OK) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }
    }

    public static void updateVideoLength(VideoDirFragment2 fragment, VideoFileBean videoFile) {
        fragment.readVideoLength(videoFile);
    }

    private void readVideoLength(VideoFileBean videoFile) {
        // A length above 0 is taken as already known, so repeated loads skip the metadata read.
        if (videoFile.getVideoLength() > 0)
            return;
        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(videoFile.getPath());
            // The duration metadata is parsed as an int; a missing value or a parse failure is
            // caught and printed, and the length is left unchanged.
            videoFile.setVideoLength(Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoClick(VideoFileBean videoFile) {
        // Null entries and anything that is not a file are ignored.
        if (videoFile == null || !videoFile.isFile()) return;
        // 200 * 1024 * 1024 = 209715200 bytes; a larger file gets a toast and is not opened.
        if (videoFile.length() > 200 * 1024 * 1024) {
            ToastUtils2.showToast(getContext(), "视频文件需要小于200M");
            return;
        }
        Intent preview = new Intent(getContext(), CompressActivity.class);
        preview.putExtra("video_path", videoFile.getPath());
        startActivityForResult(preview, REQUEST_COMPRESS);
    }

}
