/*
 * Holds one page's display data: type, page number, source file path, decoded bitmap, current size
 * and loaded annotations. It also frees the bitmap and annotation memory when asked. Only type,
 * page number, path and bitmap are written to a Parcel, so an instance rebuilt from a Parcel has
 * default size, no notes and a false load flag. The Parcelable creator is supplied by a separate
 * class.
 */
package com.elnoren.reader.pdz.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import reader.pdz.activity.model.BookPageInfoCreator;
import app.note.shape.NoteShape;
import app.note.ui2.NoteStyle;

import java.util.List;

/**
 *@explain:书籍Page的信息-用于所有展现类型书籍
 */
public class BookPageInfo implements Parcelable{

    public int pageType;       //区分展示类型
    public int pageNo;         //pdf第几页
    public String filePath;     //初始图像的文件路径
    public Bitmap bitmap;      //初始图像的bitmap
    public int curWidth;       // 当前宽度
    public int curHeight;      // 当前高度
    public List<NoteShape> noteList;            //批注文件对象
    public boolean loadNoteSuccess;             //批注文件是否加载成功
    public NoteStyle noteConfig;                //批注配置文件

    /**
     * 清除家在的批注
     */
    public void clearPageNote() {
        // Empties the list but keeps it, unlike recyclePageNote, which also drops the list and
        // resets the load flag.
        if (noteList != null)
            noteList.clear();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageType() {
        return pageType;
    }

    public boolean isLoadNoteSuccess() {
        return loadNoteSuccess;
    }

    /**
     * 当前Bitmap加载是否成功
     */
    public boolean isLoadSuccess() {
        // Returns false after recycleBitmap, because that method nulls the field.
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * 回收当前Bitmap
     */
    public void recycleBitmap() {
        // The guard makes repeated calls harmless, and nulling the field stops later use of a
        // recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * 回收家在的批注
     */
    public void recyclePageNote() {
        if (noteList != null) {
            noteList.clear();
            noteList = null;
        }
        loadNoteSuccess = false;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLoadNoteSuccess(boolean loadNoteSuccess) {
        this.loadNoteSuccess = loadNoteSuccess;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageType);
        dest.writeInt(pageNo);
        dest.writeString(filePath);
        // The read order in the Parcel constructor must match this write order: int, int, string,
        // parcelable.
        dest.writeParcelable(bitmap,flags);
    }

    public static final Creator<BookPageInfo> CREATOR = new BookPageInfoCreator();

    public BookPageInfo(Parcel in) {
        this.pageType = in.readInt();
        this.pageNo = in.readInt();
        this.filePath = in.readString();
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public BookPageInfo() {

    }
}
