package app.resource.folder;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;

import app.clearcache.ui.FolderShelfCallbacks;

/**
 * Only menu actions do anything; the lifecycle and clear hooks are empty on purpose. The hook
 * names do not match the screens they open.
 */
public class FolderShelfActionCallbacks extends FolderShelfCallbacks {

    public final FolderShelfFragment fragment;

    public FolderShelfActionCallbacks(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onSortByDefault() {
        // 0 is passed on as the editor's starting argument.
        FolderShelfFragment.openFolderEditorFrom(fragment, 0);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onRefreshFolders() {
        FolderShelfFragment.openCreateSubjectFrom(fragment);
    }

    @Override
    public void onShareFolder() {
        SubjectLauncher.launch(FolderShelfFragment.getHostActivity(fragment), FolderShelfFragment.getFolderInfo(fragment));
    }

    @Override
    public void onCreateFolder() {
        FolderShelfFragment.openCreateFolderFrom(fragment);
    }

    @Override
    public void onSearchFolder() {
        FolderShelfFragment.openCreateCourseFrom(fragment);
    }
}
