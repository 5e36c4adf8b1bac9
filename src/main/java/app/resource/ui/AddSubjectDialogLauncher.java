/*
 * Builds a single-choice dialog of the current account's folders, read from the local resource
 * database, with an optional root entry first. show() filters the list and picks the row that
 * starts checked. Only on OK does it pass the chosen folder's cfid and resource to whichever of
 * the three FolderMoveCallbacks are set, then asks actionCallback to refresh. Cancelling goes to
 * cancelListener instead. All listener fields are read when a button is pressed, not when the
 * dialog is built.
 */
package app.resource.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.resource.cache.db.ResourceDatabase;
import app.resource.folder.FolderMoveTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that lets the user pick one of his resource folders (or the root) to add or move
 * resources to; the chosen folder's id and resource go to the choice and confirm listeners.
 */
public class AddSubjectDialogLauncher {

    public final Context context;
    public int titleRes = R.string.base_b_add_to_folder;
    public FolderMoveTask.FolderMoveCallback choiceListener;
    public FolderMoveTask.FolderMoveCallback confirmListener;
    public FolderMoveTask.FolderMoveCallback callback;
    public FolderMoveTask.ResourceActionCallback actionCallback;
    /**
     * Called only on cancel; choose() never calls it.
     */
    public FolderMoveTask.ResourceActionCallback cancelListener;

    public AddSubjectDialogLauncher(Context context) {
        this.context = context;
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setChoiceListener(FolderMoveTask.FolderMoveCallback choiceListener) {
        this.choiceListener = choiceListener;
    }

    /** Told to reload once a folder was chosen. */
    public void setChoiceListener(FolderMoveTask.ResourceActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setConfirmListener(FolderMoveTask.FolderMoveCallback confirmListener) {
        this.confirmListener = confirmListener;
    }

    /** Told to reload once a folder was chosen. */
    public void setConfirmListener(FolderMoveTask.ResourceActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setCallback(FolderMoveTask.FolderMoveCallback callback) {
        this.callback = callback;
    }

    /** Told to reload when the dialog is cancelled. */
    public void setOnCancelListener(FolderMoveTask.ResourceActionCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    /** Picks the folder for new resources: all folders, the root checked. */
    public void showNew() {
        // With currentCfid -1 and offerCurrent true the root entry is added; checkedCfid -1 checks
        // whichever entry has cfid -1, otherwise the first.
        show(-1L, -1L, true, true, null);
    }

    public void showDialog(long currentCfid, long checkedCfid, boolean offerCurrent, boolean showRoot, List<Resource> ignored) {
        show(currentCfid, checkedCfid, offerCurrent, showRoot, ignored);
    }

    /**
     * Shows the folders of the user. The folder with currentCfid is offered only when offerCurrent
     * is set, the ignored resources (the ones being moved) never; checkedCfid is checked first.
     */
    public void show(long currentCfid, long checkedCfid, boolean offerCurrent, boolean showRoot, List<Resource> ignored) {
        final List<Resource> folders = new ArrayList<>();
        // The root appears only when showRoot is set and either the current folder may be offered
        // or there is a current folder (currentCfid not -1). For example, showRoot true,
        // offerCurrent false and currentCfid -1 leave the root out.
        if (showRoot && (offerCurrent || currentCfid != -1L)) {
            folders.add(ResourceManager.createRootResource());
        }
        String uid = AccountManager.getInstance().getAccount().getUid();
        List<Resource> stored = ResourceDatabase.getInstance(context).queryResources(uid, ResourceUtils2.CATA_FOLDER);
        for (Resource resource : stored) {
            // Stored entries whose contents are not FolderInfo are skipped, since the cfid and the
            // name below come from that object.
            if (!(resource.getContents() instanceof FolderInfo)) {
                continue;
            }
            long cfid = ((FolderInfo) resource.getContents()).getCfid();
            // Drops the current folder unless offerCurrent is set, and drops any folder that is
            // itself among the resources being moved.
            if ((cfid == currentCfid && !offerCurrent) || isIgnored(resource, ignored)) {
                continue;
            }
            folders.add(resource);
        }
        String[] names = new String[folders.size()];
        // Defaults to the first entry; if several entries share checkedCfid, the last one wins.
        int checked = 0;
        for (int i = 0; i < folders.size(); i++) {
            FolderInfo folder = folderOf(folders.get(i));
            names[i] = folder.getFolderName();
            if (folder.getCfid() == checkedCfid) {
                checked = i;
            }
        }
        // A one-element array lets the anonymous click listener update the selection. It starts at
        // the pre-checked row, so pressing OK without a tap picks that row.
        final int[] selection = {checked};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selection[0] = which;
                    }
                })
                .setNegativeButton(R.string.comment_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling rather than dismissing sends the Cancel button through the
                        // same OnCancelListener as the back key.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancelListener != null) {
                            cancelListener.onRefresh();
                        }
                    }
                });
        // OK is offered only when there is something to choose, so folders.get(selection[0]) never
        // reads an empty list.
        if (!folders.isEmpty()) {
            builder.setPositiveButton(R.string.comment_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    choose(folders.get(selection[0]));
                }
            });
        }
        builder.show();
    }

    /**
     * Every set FolderMoveCallback receives the same cfid and folder, in the order choice,
     * confirm, callback, and the refresh comes after all of them.
     */
    private void choose(Resource folder) {
        long cfid = folderOf(folder).getCfid();
        if (choiceListener != null) {
            choiceListener.onChosen(cfid, folder);
        }
        if (confirmListener != null) {
            confirmListener.onChosen(cfid, folder);
        }
        if (callback != null) {
            callback.onChosen(cfid, folder);
        }
        if (actionCallback != null) {
            actionCallback.onRefresh();
        }
    }

    private static FolderInfo folderOf(Resource resource) {
        return (FolderInfo) resource.getContents();
    }

    private static boolean isIgnored(Resource resource, List<Resource> ignored) {
        // Without an ignore list, nothing is excluded.
        if (ignored == null) {
            return false;
        }
        for (Resource item : ignored) {
            // Only ignored entries that are folders count, matched by key; null entries and a
            // resource without a key never match.
            if (item != null && ResourceUtils2.CATA_FOLDER.equals(item.getCataid())
                    && resource.getKey() != null && resource.getKey().equals(item.getKey())) {
                return true;
            }
        }
        return false;
    }
}
