package com.elnoren.mobile.misavio.coursescreen;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.projector.PageInfoBeanCreator;
import app.misavio.projector.ResultItemCreator;

/**
 * The classroom computer's JSON answer to a command: the result code and the page it shows.
 */
public class ResultItem implements Parcelable {
    public static final Creator<ResultItem> CREATOR = new ResultItemCreator();

    private int result;
    private PageInfoBean pageInfo;

    public ResultItem() {
    }

    public ResultItem(Parcel in) {
        result = in.readInt();
        pageInfo = in.readParcelable(PageInfoBean.class.getClassLoader());
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeParcelable(pageInfo, flags);
    }

    /**
     * The page the computer shows: its number and how many pages the file has.
     */
    public static class PageInfoBean implements Parcelable {
        public static final Creator<PageInfoBean> CREATOR = new PageInfoBeanCreator();

        private int currentPage;
        private int pageCount;

        public PageInfoBean() {
        }

        public PageInfoBean(Parcel in) {
            currentPage = in.readInt();
            pageCount = in.readInt();
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(currentPage);
            dest.writeInt(pageCount);
        }
    }
}
