/*
 * A ListView adapter over one mixed list of Parcelables. NoticeInfo entries render as
 * ViewNoticeItem rows and Folders entries render as ViewNoticeFolderItem rows. The separate
 * folders and notices lists hold the current selection. In choice mode each row's checkbox is
 * re-ticked on every bind by matching ids against those lists. The from code and the listeners set
 * through setters are pushed into each row as it is bound, so changing them only shows after the
 * list redraws.
 */
package com.elnoren.mobile.notify.ui;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.datalist.IntentExtras;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.widget.ViewNoticeFolderItem;
import com.elnoren.mobile.notify.widget.ViewNoticeItem;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends BaseAdapter{

    /**
     * Ordinals serve as view type ids, TYPE_FOLDER 0 and TYPE_NOTICE 1. getViewTypeCount returns
     * 2, so both ids stay inside the range ListView allows.
     */
    public enum ItemType {
        TYPE_FOLDER, TYPE_NOTICE
    }

    public Context context;
    public boolean selectable = false;
    public boolean expanded = false;
    public boolean choiceModel = false;//选择模式
    public ViewNoticeItem.DeleteItemListener deleteItemListener;
    public ViewNoticeFolderItem.FolderItemListener folderItemListener;
    public int from;
    /**
     * The constructor replaces this empty list with the caller's list, which is shared and not
     * copied, so the caller's changes show after notifyDataSetChanged. A null list makes getCount
     * throw.
     */
    public List<Parcelable> items = new ArrayList<>();
    /**
     * Selected folders and notices, matched by id. A null list counts as nothing selected.
     */
    public List<Folders> folders = new ArrayList<>();
    public List<NoticeInfo> notices=new ArrayList<>();

    public List<Folders> getFolders() {
        return folders;
    }

    public List<NoticeInfo> getNotices() {
        return notices;
    }

    public NoticeListAdapter(Context context, List<Parcelable> items) {
        this.context = context;
        this.items = items;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items move.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Object object =getItem(position);
        if(object instanceof NoticeInfo){
            return ItemType.TYPE_NOTICE.ordinal();
        }else if(object instanceof Folders){
            return ItemType.TYPE_FOLDER.ordinal();
        }
        // Entries of any other class get -1. getView then binds nothing and returns convertView as
        // it was passed.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object object = getItem(position);
        int type = getItemViewType(position);
        if(type == ItemType.TYPE_FOLDER.ordinal()){
            ViewNoticeFolderItem folderItem ;
            // Relies on ListView recycling views by type, so a non-null convertView for a folder
            // row is already a ViewNoticeFolderItem.
            if(convertView == null){
                folderItem = new ViewNoticeFolderItem(context);
            }else {
                folderItem = (ViewNoticeFolderItem)convertView;
            }
            bindFolderItem(folderItem,(Folders)object);
            convertView = folderItem;
           
        }else if(type == ItemType.TYPE_NOTICE.ordinal()){
            ViewNoticeItem viewNoticeItem;
            if(convertView == null|| !(convertView instanceof ViewNoticeItem)){
                viewNoticeItem = new ViewNoticeItem(context);
            }else {
                viewNoticeItem = (ViewNoticeItem)convertView;
            }
            bindNoticeItem(viewNoticeItem,(NoticeInfo)object);
            convertView = viewNoticeItem;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    public void setFolders(List<Folders> folders) {
        this.folders = folders;
    }

    public void setNotices(List<NoticeInfo> notices) {
        this.notices = notices;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setChoiceModel(boolean choiceModel) {
        this.choiceModel = choiceModel;
    }

    private void bindFolderItem(ViewNoticeFolderItem folderItem,Folders folders){
        // The checkbox appears only in choice mode and when from is not FROM_NO_FOLDER_CHOICE. Its
        // checked state is recomputed on every bind because recycled rows carry the previous row's
        // state.
        if(choiceModel && from != IntentExtras.FROM_NO_FOLDER_CHOICE){
            folderItem.selectedBox.setVisibility(View.VISIBLE);
            folderItem.selectedBox.setChecked(isFolderSelected(folders));
        }else {
            folderItem.selectedBox.setVisibility(View.GONE);
        }
        folderItem.setFolder(folders,choiceModel);
        folderItem.setNoticeFolderItemListener(folderItemListener);
    }

    private void bindNoticeItem(ViewNoticeItem viewNoticeItem,NoticeInfo notice){
        viewNoticeItem.setChoiceModel(choiceModel);
        viewNoticeItem.setFrom(from);
        viewNoticeItem.setNoticeInfo(notice);
        viewNoticeItem.setDeleteItemListener(deleteItemListener);
        // Outside choice mode the checkbox state is left as it was.
        if(choiceModel){
            if(isNoticeSelected(notice)){
                viewNoticeItem.selectedBox.setChecked(true);
            }else {
                viewNoticeItem.selectedBox.setChecked(false);
            }
        }
        
        
    }


    public void setDeleteItemListener(ViewNoticeItem.DeleteItemListener deleteItemListener) {
        this.deleteItemListener = deleteItemListener;
    }

    public void setFolderItemListener(ViewNoticeFolderItem.FolderItemListener folderItemListener) {
        this.folderItemListener = folderItemListener;
    }

    /**
     * A linear scan per bound row, so each bind costs time in proportion to the selection size.
     */
    private boolean isNoticeSelected(NoticeInfo notice){
        if(notices == null)return false;
        for (NoticeInfo noticeInfo:notices){
            if(noticeInfo.getId() == notice.getId()){
                return true;
            }
        }
        return false;
    }

    private boolean isFolderSelected(Folders folder){
        if(folders == null)return false;
        for(Folders selectedFolder:folders){
            if(selectedFolder.getId() == folder.getId()){
                return true;
            }
        }
        return false;
    }
}
