/*
 * Lists folders as rows, each with its name, an icon and a pinned flag when top is 1. The folder
 * set as current, and the folder the given notice already belongs to, are drawn grey with no click
 * handler. Every other folder is drawn dark and clickable through a FolderClickListener, which
 * reaches the listener stored here through the static getListener. setCurrentFolder and
 * setNoticeInfo only change what later getView calls draw.
 */
package app.notice.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;

import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Folders> folders;
    private Context context;
    private FolderSelectListener listener;
    private Folders currentFolder;
    private NoticeInfo noticeInfo;

    public FolderAdapter(Context context, List<Folders> folders) {
        this.context = context;
        this.folders = folders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int i) {
        // A null list yields null, which getView skips.
        return folders == null ? null : folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FolderViewHolder folderViewHolder;
        if (view == null) {
            folderViewHolder = new FolderViewHolder();
            view = inflater.inflate(R.layout.move_noticefolder_item_layout, null);
            view.setTag(folderViewHolder);
        } else {
            folderViewHolder = (FolderViewHolder) view.getTag();
        }
        // Views are looked up on every call, for recycled rows as well, and stored in the holder.
        folderViewHolder.icon = (ImageView) view.findViewById(com.fanzhou.R.id.iv_icon);
        folderViewHolder.topFlag = (TextView) view.findViewById(R.id.tv_top);
        folderViewHolder.nameText = (TextView) view.findViewById(R.id.tvName);
        folderViewHolder.itemContainer = (LinearLayout) view.findViewById(com.fanzhou.R.id.itemContainer);

        Folders folder = (Folders) getItem(i);
        // A null folder leaves whatever a recycled row showed before.
        if (folder != null) {
            folderViewHolder.nameText.setText(folder.getFolderName());

            folderViewHolder.icon.setVisibility(View.VISIBLE);
            // Visibility is set in both branches because a recycled row may still show the
            // previous folder's flag.
            if (folder.getTop() == 1) {
                folderViewHolder.topFlag.setVisibility(View.VISIBLE);
            } else {
                folderViewHolder.topFlag.setVisibility(View.GONE);
            }
            // Folders are matched by id. The click listener is cleared because a recycled row may
            // still hold one from an earlier folder.
            if (currentFolder != null && currentFolder.getId() == folder.getId()) {
                folderViewHolder.nameText.setTextColor(Color.parseColor("#808080"));
                folderViewHolder.itemContainer.setOnClickListener(null);
            } else if (noticeInfo != null && noticeInfo.getFolderId() == folder.getId()) {
                folderViewHolder.nameText.setTextColor(Color.parseColor("#808080"));
                folderViewHolder.itemContainer.setOnClickListener(null);
            } else {
                folderViewHolder.nameText.setTextColor(Color.parseColor("#333333"));
                folderViewHolder.itemContainer.setOnClickListener(new FolderClickListener(this, folder));
            }
        }

        return view;
    }

    /**
     * Affects only rows drawn afterwards; rows already on screen keep their colours until redrawn.
     */
    public void setCurrentFolder(Folders currentFolder) {
        this.currentFolder = currentFolder;
    }

    public class FolderViewHolder {
        public ImageView icon;
        public TextView topFlag;
        public TextView nameText;
        public LinearLayout itemContainer;
    }

    public void setNoticeInfo(NoticeInfo moveNotice) {
        this.noticeInfo = moveNotice;
    }

    public void setListener(FolderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor that FolderClickListener uses; it returns null until setListener is called.
     */
    public static FolderSelectListener getListener(FolderAdapter adapter) {
        return adapter.listener;
    }

    public interface FolderSelectListener {
        void onFolderSelected(Folders folder);
    }
}
