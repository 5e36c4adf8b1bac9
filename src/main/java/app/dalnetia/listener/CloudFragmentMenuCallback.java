/*
 * Answers the file-type picker by sending each choice to the fragment: all files opens the file
 * manager, pictures the album and video the video selector. Documents and music share one
 * document-list opener, told apart only by the strings "document" and "music".
 */
package app.dalnetia.listener;

import app.dalnetia.FileTypePopup;

import com.elnoren.mobile.clouddisk.ui.CloudFragment;

/**
 * 文件类型选择菜单的事件回调
 */
public class CloudFragmentMenuCallback implements FileTypePopup.FileTypeCallback {

    public final CloudFragment fragment;

    public CloudFragmentMenuCallback(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAllSelected() {
        CloudFragment.callOpenFileManager(fragment);
    }

    //图片
    @Override
    public void onPictureSelected() {
        CloudFragment.callOpenAlbum(fragment);
    }

    //文档
    @Override
    public void onDocumentSelected() {
        CloudFragment.callOpenDocumentList(fragment, "document");
    }

    //音乐
    @Override
    public void onMusicSelected() {
        CloudFragment.callOpenDocumentList(fragment, "music");
    }

    //视频
    @Override
    public void onVideoSelected() {
        CloudFragment.callOpenVideoSelect(fragment);
    }
}
