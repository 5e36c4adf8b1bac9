/*
 * RecyclerView adapter that shows cloud files and folders, choosing a folder or file row for each
 * item by isIsfile. The setters only store values. The bind methods read them on the next bind, so
 * a change shows once rows are rebound. In select mode 1, each checkable row asks the
 * ItemActionListener whether it is checked and reports changes through listener objects built from
 * this adapter and the item. Display mode 20497, which the code marks as search, adds a
 * parent-folder line and keyword highlighting.
 */
package app.dalnetia.listener;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.fanzhou.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import app.attachment.media.DateUtils2;
import app.dalnetia.DalneTiaUtils;
import app.dalnetia.FileSizeFormat;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

public class ResourceOptionsHelper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_FOLDER = 0;
    public static final int VIEW_TYPE_FILE = 1;
    /**
     * Held by reference, so changes the caller makes to this list show once the adapter is
     * notified.
     */
    public List<DalneTiaFile1> files;
    public Context context;
    public LayoutInflater inflater;
    public static final int ITEM_FOLDER = 0;
    public static final int ITEM_FILE = 1;
    /**
     * In select mode, folder checkboxes are active only when this is 0.
     */
    public int viewMode;
    /**
     * 1 is select mode. Other values hide file checkboxes and folder checkboxes.
     */
    public int selectMode;
    public ItemActionListener listener;
    public String keyword;
    public int displayMode;
    /**
     * When empty, every suffix passes. Otherwise the suffix must equal one entry, ignoring case.
     */
    public List<String> suffixFilter = new ArrayList<>();
    public DalneTiaFile1 parentFolder;
    public boolean singleSelect = false;

    public interface ItemActionListener{
        void onItemOpen(DalneTiaFile1 file);
        void onCheckChanged(boolean isChecked, DalneTiaFile1 file);
        void onItemMenu(DalneTiaFile1 file);
        boolean isChecked(DalneTiaFile1 file);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    public void setDisplayMode(int displayMode){
        this.displayMode = displayMode;
    }

    public void setParentFolder(DalneTiaFile1 folder){
        this.parentFolder = folder;
    }

    public ResourceOptionsHelper(Context context, List<DalneTiaFile1> files){
        this.context = context;
        this.files = files;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectMode(int selectMode){
        this.selectMode = selectMode;
    }

    public void setViewMode(int viewMode){
        this.viewMode = viewMode;
    }

    public DalneTiaFile1 getItem(int position){
        return files.get(position);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        DalneTiaFile1 file = files.get(position);
        // A file gives VIEW_TYPE_FILE (1) and a folder gives VIEW_TYPE_FOLDER (0).
        // onCreateViewHolder and onBindViewHolder depend on this pairing.
        return file.isIsfile() ? VIEW_TYPE_FILE : VIEW_TYPE_FOLDER;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof FolderViewHolder){
            bindFolderItem((FolderViewHolder)holder, getItem(position));
        }else{
            bindFileItem((FileViewHolder)holder, getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==VIEW_TYPE_FOLDER){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.elnoren.mobile.R.layout.item_cloud_folder, parent, false);
            return new FolderViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.elnoren.mobile.R.layout.item_cloud_file, parent, false);
            return new FileViewHolder(view);
        }
    }

    private void bindFileItem(FileViewHolder holder, final DalneTiaFile1 item){
        CheckBox editCheckbox = holder.checkBox;
        View view = holder.itemView;
        TextView nameTv = holder.nameView;
        TextView sizeTv = holder.sizeView;
        // Clears the recycled listener first, so the setChecked calls below cannot report to the
        // previous item's listener.
        editCheckbox.setOnCheckedChangeListener(null);
        view.setOnLongClickListener(new FileLongClickListener3(this, item));

        if(selectMode == 1){//选择模式
            editCheckbox.setVisibility(View.VISIBLE);
            if(listener!=null){
                final boolean isChecked = listener.isChecked(item);
                // Items that fail isSelectable get a disabled, unchecked box with no listener:
                // folders, SPEED_CLASS items and suffixes outside the filter.
                if (isSelectable(item)) {
                    editCheckbox.setEnabled(true);
                    editCheckbox.setChecked(isChecked);
                    editCheckbox.setButtonDrawable(R.drawable.checkbox_group_member);
                    // Attached after setChecked, so restoring the saved state is not reported as a
                    // change.
                    editCheckbox.setOnCheckedChangeListener(new CheckChangeListener(this, item));
                } else {
                    editCheckbox.setEnabled(false);
                    //图片的更换
                    editCheckbox.setChecked(false);
                    editCheckbox.setButtonDrawable(R.drawable.group_member_mr_checked);
                    editCheckbox.setOnCheckedChangeListener(null);
                }
            }
        }else{
            editCheckbox.setVisibility(View.GONE);
        }
        nameTv.setText(item.getName());

        // Hidden first, so a parse failure in the try block leaves no stale text from a recycled
        // row.
        sizeTv.setVisibility(View.GONE);
        try {
            String sizeStr = item.getSize();
            // SPEED_CLASS items show their upload date, parsed as a long timestamp. Other items
            // show the size string parsed as a double and formatted by FileSizeFormat.
            sizeStr = StringUtils3.equals(item.getFiletype(), DalneTiaFile1.RES_TYPE.SPEED_CLASS.name())
                    ? DateUtils2.formatDate(Long.parseLong(item.getUploadDate())) : FileSizeFormat.format(Double.parseDouble(sizeStr));
            if(!StringUtils3.isEmpty(sizeStr)){
                sizeTv.setText(sizeStr);
                sizeTv.setVisibility(View.VISIBLE);
            }else{
                sizeTv.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        bindParentFolder(holder, item);

        bindThumbnail(holder, item);
    }

    private void bindParentFolder(FileViewHolder holder, DalneTiaFile1 item){
        // In search display, the line shows the parent's name. A parent named "根目录" (root
        // directory) is grey and not clickable, while any other parent is blue and opens through
        // FolderOpenListener.
        if(displayMode == 20497){//搜索
            holder.folderView.setVisibility(View.VISIBLE);
            if(item.getParentFolder()!=null){
                holder.folderView.setText(item.getParentFolder().getName());
                if(StringUtils3.equals("根目录", item.getParentFolder().getName())){
                    holder.folderView.setTextColor(context.getResources().getColor(R.color.gray_999999));
                    holder.folderView.setOnClickListener(null);
                }else{
                    holder.folderView.setTextColor(context.getResources().getColor(R.color.blue_0099ff));
                    holder.folderView.setOnClickListener(new FolderOpenListener(this, item));
                }
            }
            SpannableString sp = new SpannableString(item.getName());
            // Highlighting runs only when the name contains the keyword exactly as typed,
            // case-sensitive, even though findKeywordIndices ignores case and spaces. Otherwise
            // the plain name set in bindFileItem stays.
            if(!StringUtils3.isEmpty(keyword) && item.getName().contains(keyword)){
                highlightKeyword(item.getName(), keyword, sp);
                holder.nameView.setText(sp);
            }
        }else{
            holder.folderView.setVisibility(View.GONE);
        }
    }

    private void bindThumbnail(FileViewHolder holder, DalneTiaFile1 item){
        int resId = DalneTiaUtils.getIconResId(context, item);
        // Stays empty unless the item is an image or video with a thumbnail id. The type icon
        // resId is passed for both drawable arguments of loadImage.
        String url = "";
        String thumbnailId = item.getThumbnail();
        if((DalneTiaUtils.isImage(item) || DalneTiaUtils.isVideo(item)) &&
                !StringUtils3.isEmpty(thumbnailId)){
            url = DalneTiaUtils.buildThumbnailUrl(thumbnailId, 100, 100, 50);
        }
        ImageLoader.loadImage(context, url, holder.icon, resId, resId);
    }

    public void setSuffixFilter(List<String> suffixes){
        this.suffixFilter = suffixes;
    }

    /**
     * Returns true at the first case-insensitive match. After a loop with no match, flag holds the
     * false from the last comparison. Example: with filter [pdf, doc], "PDF" returns true at the
     * first entry and "txt" returns false.
     */
    private boolean matchesSuffixFilter(String suffix){
        boolean flag = true;
        if(suffixFilter.isEmpty()){
            return flag;
        }
        for(String filter : suffixFilter){
            flag = StringUtils3.equalsIgnoreCase(suffix, filter);
            if(flag){
                return flag;
            }
        }
        return flag;
    }


    public boolean isSelectable(DalneTiaFile1 file) {
        if(!file.isIsfile()){//仅文件可选择
            return false;
        }
        if(StringUtils3.equals(file.getFiletype(), DalneTiaFile1.RES_TYPE.SPEED_CLASS.name())){
            return false;
        }
        String suffix = file.getSuffix();
        String name = file.getName();
        // Without a suffix field, the text after the last dot of the name is used. A name with no
        // dot gives lastIndexOf -1, so the whole name becomes the suffix, e.g. "README".
        if(StringUtils3.isEmpty(suffix)){
            suffix = name.substring(name.lastIndexOf(".") + 1, name.length());
        }
        return matchesSuffixFilter(suffix);
    }

    /**
     * Colours every case-insensitive match in span, which is changed in place and returned. text
     * only serves to find the positions.
     */
    private SpannableString highlightKeyword(String text, String keyWord, SpannableString span){
        String srcText = text == null ? "" : text;
        String searchWord = keyWord;
        if(StringUtils3.isEmpty(keyWord)){
            return span;
        }
        // Offsets found in the upper-cased text are applied to the original span. For example,
        // "Report report" with keyword "rep" gives indices 0 and 7.
        List<Integer> list = findKeywordIndices(srcText, searchWord, 0, new ArrayList<>());
        int color = Color.parseColor("#FF0099FF");
        for(Integer index : list){
            // The span length is the keyword length without spaces, as matching ignores spaces;
            // "a b" matches "AB" and colours two characters.
            span.setSpan(new ForegroundColorSpan(color), index, index + keyWord.replaceAll(" ", "").length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Find the indices of a keyword in a string, ignoring case
     */
    public static List<Integer> findKeywordIndices(String text, String keyword, int offset, List<Integer> indexList) {
        // Spaces are stripped from the keyword and both strings upper-cased before indexOf, so "re
        // p" finds "REP".
        String keywordStr = keyword.replaceAll(" ", "").toUpperCase();
        String upperText = text.toUpperCase();
        int index = upperText.indexOf(keywordStr, offset);
        if (index >= 0) {
            indexList.add(index);
        }
        // Stops when no match is left or a match starts at the last character. Otherwise the next
        // search starts one past the match, so overlaps count: "aaa" with "aa" gives 0 and 1.
        if(index<0 || index==text.length()-1){
            return indexList;
        }
        return findKeywordIndices(upperText, keywordStr, index + 1, indexList);
    }

    private void bindFolderItem(FolderViewHolder holder, final DalneTiaFile1 item){
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.itemView.setOnLongClickListener(new FileLongPressListener(this, item));

        if (selectMode == 1) {//选择模式
            // A folder is checkable only in view mode 0, when parentFolder is not the root and the
            // folder is not special according to DalneTiaUtils.
            if (viewMode == 0 && !DalneTiaUtils.isRootFolder(parentFolder) && !DalneTiaUtils.isSpecialFolder(item)) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if(listener!=null){
                    final boolean isChecked = listener.isChecked(item);
                    holder.checkBox.setEnabled(true);
                    holder.checkBox.setChecked(isChecked);
                    holder.checkBox.setButtonDrawable(R.drawable.checkbox_group_member);
                    holder.checkBox.setOnCheckedChangeListener(new FileCheckedListener(this, item));
                }
            } else {
                // Only the button drawable changes for folders that cannot be checked.
                holder.checkBox.setButtonDrawable(R.drawable.group_member_mr_checked);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.nameView.setText(item.getName());

        if(displayMode == 20497){//搜索
            SpannableString sp = new SpannableString(item.getName());
            if(!StringUtils3.isEmpty(keyword) && item.getName().contains(keyword)){
                highlightKeyword(item.getName(), keyword, sp);
                holder.nameView.setText(sp);
            }
        }

        // Shared read-write folders get the share icon. When shareInfo.rw carries a non-blank
        // invite code, they also get the subtitle "邀请码：" (invite code) followed by that code.
        // Every other folder gets the private icon and no subtitle.
        if(StringUtils3.equals(DalneTiaFile1.FOLDER_TYPE.RES_TYPE_YUNPAN_SHARED_RWFOLDER.name(),
                item.getRestype())){//共享文件夹
            holder.icon.setImageResource(com.elnoren.mobile.R.drawable.ic_cloud_share_folder);
            // Hidden first, so a recycled holder never keeps another folder's invite code.
            holder.subtitleView.setVisibility(View.GONE);
            if(item.getShareInfo()!=null && item.getShareInfo().getRw()!=null &&
                    !StringUtils3.isBlank(item.getShareInfo().getRw().getInviteCode())){
                holder.subtitleView.setText("邀请码："+item.getShareInfo().getRw().getInviteCode());
                holder.subtitleView.setVisibility(View.VISIBLE);
            }
        }else{
            holder.subtitleView.setVisibility(View.GONE);
            holder.icon.setImageResource(com.elnoren.mobile.R.drawable.ic_folder_private);
        }
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public ItemActionListener getListener() {
        return listener;
    }

    public static ItemActionListener getListener(ResourceOptionsHelper adapter){
        return adapter.listener;
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * view tree again.
     */
    class FileViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public RoundedImageView icon;
        public CheckBox checkBox;
        public TextView sizeView;
        public TextView folderView;
        public View itemView;

        public FileViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(com.elnoren.email.R.id.tv_name);
            checkBox = itemView.findViewById(com.elnoren.mobile.R.id.cb_selector);
            sizeView = itemView.findViewById(com.elnoren.mobile.R.id.tv_size);
            folderView = itemView.findViewById(com.elnoren.mobile.R.id.tv_folder);
        }
    }

    class FolderViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView icon;
        public TextView countView;
        public CheckBox checkBox;
        public TextView subtitleView;
        public View itemView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(com.elnoren.email.R.id.tv_name);
            countView = itemView.findViewById(com.elnoren.mobile.R.id.tv_count);
            checkBox = itemView.findViewById(com.elnoren.mobile.R.id.cb_selector);
            subtitleView = itemView.findViewById(com.elnoren.mobile.R.id.tv_subtitle);
        }
    }
}
