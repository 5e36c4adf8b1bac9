/*
 * Builds a fresh AlertDialog for every folder visited, with a multi-choice list whose first row is
 * ".." when the user may go up. The checked paths live in selectedPaths. It survives moves between
 * folders, so earlier picks stay checked, and is cleared by show() and after each commit. On every
 * tap, config decides whether a check ends the pick at once (single mode), is refused at the
 * limit, or is added.
 */
package com.elnoren.email.filepicker.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elnoren.email.filepicker.config.FilePickerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.email.picker.callback.AttachmentPickListener;

/**
 * Lets the user pick files from the device storage: it lists one folder at a time (folders end in
 * "/" and open when tapped, ".." goes up), the files are checked, and the commit button hands the
 * checked paths to the callback.
 */
public class FilePickerPopup {

    private final Activity activity;
    private final FilePickerConfig config;
    private AttachmentPickListener callback;
    private String title;
    private String commitText;
    private String cancelText;
    private File currentDir;
    /**
     * Absolute paths of the checked files, in the order they were checked. Kept across folder
     * changes and handed to the callback as an array.
     */
    private final List<String> selectedPaths = new ArrayList<>();

    public FilePickerPopup(Activity activity, FilePickerConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCommitText(String commitText) {
        this.commitText = commitText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setCallback(AttachmentPickListener callback) {
        this.callback = callback;
    }

    /** Opens the picker at the configured start folder with nothing checked. */
    public void show() {
        selectedPaths.clear();
        showDir(new File(config.rootPath));
    }

    private void showDir(File dir) {
        currentDir = dir;
        final List<File> entries = listEntries(dir);
        // No ".." row is shown at the start folder, so the user cannot climb above rootPath
        // through it.
        final boolean hasParent = dir.getParentFile() != null && !dir.getAbsolutePath().equals(config.rootPath);
        // offset shifts the list rows past the ".." row. With that row present, row 3 is entries
        // index 2.
        int offset = hasParent ? 1 : 0;
        String[] names = new String[entries.size() + offset];
        boolean[] checked = new boolean[names.length];
        if (hasParent) {
            names[0] = "..";
        }
        for (int i = 0; i < entries.size(); i++) {
            File entry = entries.get(i);
            names[i + offset] = entry.isDirectory() ? entry.getName() + "/" : entry.getName();
            // Rechecks files picked earlier when the user comes back to this folder.
            checked[i + offset] = selectedPaths.contains(entry.getAbsolutePath());
        }
        // The click listener is built before the dialog exists, so it reaches the dialog through
        // this one-slot array, which is filled below.
        final AlertDialog[] holder = new AlertDialog[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Tapping a row in a multi-choice list also toggles its checkmark.
                        // Navigation rows therefore close this dialog and open a new one, so no
                        // checkmark is kept on them.
                        if (hasParent && which == 0) {
                            dialog.dismiss();
                            showDir(currentDir.getParentFile());
                            return;
                        }
                        File entry = entries.get(which - (hasParent ? 1 : 0));
                        if (entry.isDirectory()) {
                            dialog.dismiss();
                            showDir(entry);
                            return;
                        }
                        String path = entry.getAbsolutePath();
                        if (!isChecked) {
                            selectedPaths.remove(path);
                            return;
                        }
                        // In single mode the first check replaces any earlier pick and commits at
                        // once.
                        if (config.selectMode == FilePickerConfig.MODE_SINGLE) {
                            selectedPaths.clear();
                            selectedPaths.add(path);
                            dialog.dismiss();
                            commit();
                        } else if (config.maxNum > 0 && selectedPaths.size() >= config.maxNum) {
                            // At the limit, the new check is undone on screen and not recorded.
                            // For example, with maxNum 3 and three files picked, a fourth tap
                            // still leaves three.
                            holder[0].getListView().setItemChecked(which, false);
                        } else {
                            selectedPaths.add(path);
                        }
                    }
                })
                .setPositiveButton(commitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commit();
                    }
                })
                .setNegativeButton(cancelText, null);
        holder[0] = builder.create();
        holder[0].show();
    }

    private void commit() {
        // Nothing is sent when no file is checked. The list is cleared either way, so a second
        // commit sends nothing.
        if (callback != null && !selectedPaths.isEmpty()) {
            callback.addAttachments(selectedPaths.toArray(new String[selectedPaths.size()]));
        }
        selectedPaths.clear();
    }

    /** The folder's entries that are not hidden: folders first, then files, each by name. */
    private static List<File> listEntries(File dir) {
        List<File> entries = new ArrayList<>();
        File[] files = dir.listFiles();
        // listFiles returns null for a folder that cannot be read or for a path that is not a
        // folder; this shows as an empty list.
        if (files == null) {
            return entries;
        }
        for (File file : files) {
            if (!file.getName().startsWith(".")) {
                entries.add(file);
            }
        }
        File[] sorted = entries.toArray(new File[entries.size()]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Folders sort before files, and within each group names compare without regard to
                // case, for example Docs/, music/, a.txt, B.pdf.
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return new ArrayList<>(Arrays.asList(sorted));
    }
}
