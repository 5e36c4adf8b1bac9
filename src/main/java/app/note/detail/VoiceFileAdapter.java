/*
 * List adapter that shows files as rows with an icon, the file name, a readable size and a check
 * box. Selection lives in a separate list compared by absolute path, so a row is checked when any
 * selected file has the same path. Both lists are held by reference and replaced through setters,
 * so the caller has to notify the adapter afterwards for rows to update. viewMode picks the icon
 * and the check box style.
 */
package app.note.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 笔记录音adapter
 */
public class VoiceFileAdapter extends BaseAdapter {
    /**
     * May be null, in which case the adapter reports no rows and getView is never reached.
     */
    public ArrayList<File> files;
    /**
     * Null or empty means no row is checked.
     */
    public ArrayList<File> selectedFiles;
    public Context context;
    public boolean selectMode;
    //viewMode=3为视频文件查看
    public int viewMode = 0;

    public VoiceFileAdapter(ArrayList<File> files, Context context) {
        this.files = files;
        this.context = context;
    }

    public VoiceFileAdapter(ArrayList<File> files, Context context, int viewMode) {
        this.files = files;
        this.context = context;
        this.viewMode = viewMode;
    }

    public List<File> getFiles() {
        return files;
    }

    public ArrayList<File> getSelectedFiles() {
        return selectedFiles;
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files == null ? null : files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Standard view reuse: a holder is created once per inflated row and is read back from the
        // tag afterwards.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_voice_file_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_selected);
            holder.icon = (ImageView) convertView.findViewById(R.id.ivImage);
            holder.nameView = (TextView) convertView.findViewById(com.elnoren.email.R.id.tv_name);
            holder.lengthView = (TextView) convertView.findViewById(R.id.tv_length);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Icon, name, size and check state are all set on every bind, because a recycled row still
        // shows the previous file's values.
        if (viewMode == 3) {
            holder.icon.setBackgroundResource(com.fanzhou.R.drawable.ic_video_file);
        } else {
            holder.icon.setBackgroundResource(R.drawable.ic_voice_note);

        }

        File file = files.get(position);
        if (file != null) {
            String name = file.getName();
            // Falls back to a fixed placeholder text when the name is empty.
            if (name != null && !TextUtils.isEmpty(name)) {
                holder.nameView.setText(name);
            } else {
                holder.nameView.setText("未知");
            }
            // File.length() gives 0 for a file that does not exist, which shows as 0B.
            holder.lengthView.setText(formatSize(file.length()));
        }

        // Both branches set the check state the same way and differ only in the check box
        // drawable.
        if (viewMode == 3) {
            //视频文件查看单选按钮
            holder.checkBox.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.checkbox_group_one_member));
            if (isSelected(file)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setBackgroundDrawable(context.getResources().getDrawable(com.fanzhou.R.drawable.checkbox_group_member));
            if (isSelected(file)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }

        return convertView;
    }

    /**
     * @param files the files to set
     */
    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    /**
     * @param selectedFiles the selectedFiles to set
     */
    public void setSelectedFiles(ArrayList<File> selectedFiles) {
        this.selectedFiles = selectedFiles;
    }

    public boolean isSelected(File file) {
        // Linear scan costing one comparison per selected file on each bind. Matching by path lets
        // distinct File objects for the same path count as selected.
        if (selectedFiles != null && !selectedFiles.isEmpty()) {
            for (File f : selectedFiles) {
                if (f.getAbsolutePath().equals(file.getAbsolutePath())) {
                    return true;
                }
            }
        }
        return false;
    }

    public String formatSize(long size) {

        // Shows one truncated decimal. 1536 bytes gives kb 1 and tenths 512*10/1024 = 5, so 1.5KB;
        // 3670016 bytes gives mb 3 and tenths 524288*10/1048576 = 5, so 3.5MB; 500 bytes stays
        // 500B.
        long kb = size / 1024;
        if (kb > 0) {
            long mb = size / 1024 / 1024;
            if (mb > 0) {
                // The tenths digit is cut, not rounded: 2097151 bytes leaves a remainder of
                // 1048575, which gives tenths 9 and shows as 1.9MB.
                return mb + "." + size % (1024 * 1024) * 10 / (1024 * 1024) + "MB";
            } else {
                return kb + "." + size % 1024 * 10 / 1024 + "KB";
            }
        } else {
            return size + "B";
        }
    }

    /**
     * Caches the four child views of a row so getView skips repeated findViewById calls on reuse.
     */
    class ViewHolder {
        public CheckBox checkBox;
        public ImageView icon;
        public TextView nameView;
        public TextView lengthView;

        public ViewHolder() {
        }
    }
}
