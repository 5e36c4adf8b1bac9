/*
 * Hosts the folder-picking screen: when its view is built, it creates a CloudFolderFragment from
 * its own arguments and adds it as the first child, keeping a reference in folderFragment.
 */
package app.dalnetia.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.search.BaseFragment2;

/**
 * 容器类，包裹文件夹页面
 */
public class CloudFolderContainerFragment extends BaseFragment2 {

  public CloudFolderFragment folderFragment;

  public static CloudFolderContainerFragment newInstance(Bundle bundle) {
    CloudFolderContainerFragment containerFragment = new CloudFolderContainerFragment();
    containerFragment.setArguments(bundle);
    return containerFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View contentView = super.onCreateView(inflater, container, savedInstanceState);
    // The container's arguments are passed on unchanged, so the keys the folder fragment reads
    // (folder, moveList, mode, yunPanType) must be supplied to newInstance here.
    folderFragment = (CloudFolderFragment) CloudFolderFragment.newInstance(getArguments());
    addFragment(folderFragment, false);
    return contentView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
