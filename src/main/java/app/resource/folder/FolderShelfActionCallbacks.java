/*
 * Maps numbered action callbacks to operations on the folder shelf fragment. The first opens
 * folder creation, the second opens the folder editor with 0, the eighth opens subject creation,
 * the ninth launches a subject from the current folder and the eleventh opens course creation. The
 * other actions have empty bodies, so triggering them has no effect.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;

import app.clearcache.ui.FolderShelfCallbacks;

public class FolderShelfActionCallbacks extends FolderShelfCallbacks {

    public final FolderShelfFragment fragment;

    public FolderShelfActionCallbacks(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstAction() {
        FolderShelfFragment.openCreateFolderFrom(fragment);
    }

    @Override
    public void onSecondAction() {
        FolderShelfFragment.openFolderEditorFrom(fragment, 0);
    }

    @Override
    public void onThirdAction() {

    }

    @Override
    public void onFourthAction() {

    }

    @Override
    public void onFifthAction() {

    }

    @Override
    public void onSixthAction() {

    }

    @Override
    public void onSeventhAction() {

    }

    @Override
    public void onEighthAction() {
        FolderShelfFragment.openCreateSubjectFrom(fragment);
    }

    @Override
    public void onNinthAction() {
        // The host activity and folder info are read from the fragment when the action runs, not
        // when these callbacks are created.
        SubjectLauncher.launchFromFolder(FolderShelfFragment.getHostActivity(fragment), FolderShelfFragment.getFolderInfo(fragment));
    }

    @Override
    public void onTenthAction() {

    }

    @Override
    public void onEleventhAction() {
        FolderShelfFragment.openCreateCourseFrom(fragment);
    }
}
