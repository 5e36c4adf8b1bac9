/*
 * onCreate builds the rows once, from fixed strings and the stored folders, and puts a bare
 * ListView on screen with no layout file; selectFolder is the way out, returning the chosen name
 * together with the caller's Position extra.
 */
package com.elnoren.email.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnoren.email.R;
import com.elnoren.email.bean.FolderBean;

import java.util.ArrayList;
import java.util.List;

import app.email.core.cover.AppConstants;
import app.email.dao.MailDao;
import app.email.listener.FolderItemClickListener2;

/**
 * Picks the folder a mail is moved to: the inbox, sent, trash and drafts folders, then the
 * account's own folders. The chosen folder's name goes back in the "folderInfo" extra with result
 * code 1; the caller passes the mail's folder ("emailType") and list position ("Position").
 */
public class ChooseFolderActivity extends Activity {

    /**
     * A custom code, not RESULT_OK (which is -1), so the caller has to compare against 1.
     */
    public static final int RESULT_FOLDER_CHOSEN = 1;

    public FolderAdapter folderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.inbox));
        names.add(getString(R.string.sendbox));
        names.add(getString(R.string.deletebox));
        names.add(getString(R.string.draftbox));
        // A null result leaves just the four standard rows.
        List<FolderBean> folders = new MailDao(this).queryFolders();
        if (folders != null) {
            for (FolderBean folder : folders) {
                String name = folder.getFolderName();
                // A name equal, ignoring case, to a standard folder is skipped because that folder
                // already heads the list, so a stored name matching FOLDER_INBOX in any case adds
                // no second inbox row; null names are skipped too.
                if (name != null && !name.equalsIgnoreCase(AppConstants.FOLDER_INBOX) && !name.equalsIgnoreCase(AppConstants.FOLDER_SENT)
                        && !name.equalsIgnoreCase(AppConstants.FOLDER_TRASH) && !name.equalsIgnoreCase(AppConstants.FOLDER_DRAFTS)) {
                    names.add(name);
                }
            }
        }
        ListView listView = new ListView(this);
        folderAdapter = new FolderAdapter(this, names);
        listView.setAdapter(folderAdapter);
        listView.setOnItemClickListener(new FolderItemClickListener2(this));
        setContentView(listView);
    }

    /** Sends the chosen folder back to the caller and closes. */
    public static void selectFolder(ChooseFolderActivity activity, String folderName) {
        Intent data = new Intent();
        data.putExtra("folderInfo", folderName);
        // The caller's Position is echoed back, or -1 when it passed none, so the caller knows
        // which mail to move.
        data.putExtra("Position", activity.getIntent().getIntExtra("Position", -1));
        activity.setResult(RESULT_FOLDER_CHOSEN, data);
        activity.finish();
    }

    /** The folder names, with the chosen row highlighted. */
    public static class FolderAdapter extends ArrayAdapter<String> {
        /**
         * -1 means no row is highlighted.
         */
        public int selection = -1;

        public FolderAdapter(Context context, List<String> names) {
            super(context, android.R.layout.simple_list_item_1, names);
        }

        public void setSelection(int position) {
            selection = position;
            // Redraws the rows so the old highlight goes and the new one shows.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Every row's background is set, not just the chosen one's, because recycled views
            // would otherwise keep a stale highlight.
            view.setBackgroundColor(position == selection ? Color.parseColor("#E5F3FF") : Color.TRANSPARENT);
            return view;
        }
    }
}
