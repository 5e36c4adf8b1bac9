/*
 * Holds the options for one web viewer screen as strings, ints and booleans, and flattens them
 * into an Android Parcel so they can travel in an Intent or Bundle. writeToParcel writes every
 * field in one fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * hands that constructor to the platform. Adding, removing or reordering a field means changing
 * both methods together, or every later value is read from the wrong position. Booleans travel as
 * single bytes, and every other value as an int or a string.
 */
package com.elnoren.mobile.webapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WebViewerParams bean, filled from the server JSON and passed between screens.
 */
public class WebViewerParams implements Parcelable {

    /**
     * Android finds this public static field by name when it rebuilds a WebViewerParams from a
     * Parcel, for example through getParcelableExtra. Renaming it or making it non-public stops
     * unparceling.
     */
    public static final Parcelable.Creator<WebViewerParams> CREATOR = new Parcelable.Creator<WebViewerParams>() {
        @Override
        public WebViewerParams createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the fields in the order
            // writeToParcel wrote them.
            return new WebViewerParams(source);
        }

        @Override
        public WebViewerParams[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null; the caller fills
            // them.
            return new WebViewerParams[size];
        }
    };

    /**
     * The fields are declared in the same order they are written to the Parcel. With the
     * no-argument constructor every string starts as null, every int as 0 and every boolean as
     * false, and those defaults are what gets parceled if nothing sets them.
     */
    private String title;
    private int toolbarType;
    private String url;
    private int useClientTool;
    private boolean scalability;
    private String homeAction;
    private String homeBroadcastAction;
    private int showBackBtnOnFrontPage;
    private int showWebHomeBtn;
    private int showWebHomeBtnOnFrontPage;
    private String html;
    private String postData;
    private boolean canPull;
    private int cacheMode;
    private int fullScreenEnable;
    private boolean canLandscape;
    private int isOffline;
    private String extraUrl;
    private int showCloseBtnOnForwardPage;
    private int screenCastEnable;
    private int loadType;
    private String referer;
    private String postDataJson;
    private String action;
    private String extras;
    private int screenCastControl;
    private int favoritesType;
    private boolean systemBtnCanBack;
    private int volumeEnable;

    public WebViewerParams() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, with strings, ints and
     * byte-encoded booleans interleaved as in the field list. Data written in any other order
     * shifts every later value, so an int would be taken from bytes that belong to a string.
     */
    public WebViewerParams(Parcel in) {
        title = in.readString();
        toolbarType = in.readInt();
        url = in.readString();
        useClientTool = in.readInt();
        // A boolean comes back as true for any nonzero byte, and writeToParcel only ever writes 1
        // or 0.
        scalability = in.readByte() != 0;
        homeAction = in.readString();
        homeBroadcastAction = in.readString();
        showBackBtnOnFrontPage = in.readInt();
        showWebHomeBtn = in.readInt();
        showWebHomeBtnOnFrontPage = in.readInt();
        html = in.readString();
        postData = in.readString();
        canPull = in.readByte() != 0;
        cacheMode = in.readInt();
        fullScreenEnable = in.readInt();
        canLandscape = in.readByte() != 0;
        isOffline = in.readInt();
        extraUrl = in.readString();
        showCloseBtnOnForwardPage = in.readInt();
        screenCastEnable = in.readInt();
        loadType = in.readInt();
        referer = in.readString();
        postDataJson = in.readString();
        action = in.readString();
        extras = in.readString();
        screenCastControl = in.readInt();
        favoritesType = in.readInt();
        systemBtnCanBack = in.readByte() != 0;
        // volumeEnable is the last value read, matching the last value written.
        volumeEnable = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getToolbarType() {
        return toolbarType;
    }

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUseClientTool() {
        return useClientTool;
    }

    public void setUseClientTool(int useClientTool) {
        this.useClientTool = useClientTool;
    }

    public void setScalability(boolean scalability) {
        this.scalability = scalability;
    }

    public String getHomeAction() {
        return homeAction;
    }

    public String getHomeBroadcastAction() {
        return homeBroadcastAction;
    }

    public int getShowBackBtnOnFrontPage() {
        return showBackBtnOnFrontPage;
    }

    public void setShowBackBtnOnFrontPage(int showBackBtnOnFrontPage) {
        this.showBackBtnOnFrontPage = showBackBtnOnFrontPage;
    }

    public int getShowWebHomeBtn() {
        return showWebHomeBtn;
    }

    public void setShowWebHomeBtn(int showWebHomeBtn) {
        this.showWebHomeBtn = showWebHomeBtn;
    }

    public int getShowWebHomeBtnOnFrontPage() {
        return showWebHomeBtnOnFrontPage;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public boolean isCanPull() {
        return canPull;
    }

    public void setCanPull(boolean canPull) {
        this.canPull = canPull;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public int getFullScreenEnable() {
        return fullScreenEnable;
    }

    public void setFullScreenEnable(int fullScreenEnable) {
        this.fullScreenEnable = fullScreenEnable;
    }

    public boolean isCanLandscape() {
        return canLandscape;
    }

    public int getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(int isOffline) {
        this.isOffline = isOffline;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    public int getShowCloseBtnOnForwardPage() {
        return showCloseBtnOnForwardPage;
    }

    public void setShowCloseBtnOnForwardPage(int showCloseBtnOnForwardPage) {
        this.showCloseBtnOnForwardPage = showCloseBtnOnForwardPage;
    }

    public int getScreenCastEnable() {
        return screenCastEnable;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getPostDataJson() {
        return postDataJson;
    }

    public String getAction() {
        return action;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setScreenCastControl(int screenCastControl) {
        this.screenCastControl = screenCastControl;
    }

    public int getFavoritesType() {
        return favoritesType;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here pairs with the read at the same position in the Parcel constructor. Strings
     * may be null, and the Parcel keeps a null string distinct from an empty one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(toolbarType);
        dest.writeString(url);
        dest.writeInt(useClientTool);
        // Booleans are stored as one byte, 1 for true and 0 for false. For example, scalability
        // set to true writes 1 and reads back as true.
        dest.writeByte((byte) (scalability ? 1 : 0));
        dest.writeString(homeAction);
        dest.writeString(homeBroadcastAction);
        dest.writeInt(showBackBtnOnFrontPage);
        dest.writeInt(showWebHomeBtn);
        dest.writeInt(showWebHomeBtnOnFrontPage);
        dest.writeString(html);
        dest.writeString(postData);
        dest.writeByte((byte) (canPull ? 1 : 0));
        dest.writeInt(cacheMode);
        dest.writeInt(fullScreenEnable);
        dest.writeByte((byte) (canLandscape ? 1 : 0));
        dest.writeInt(isOffline);
        dest.writeString(extraUrl);
        dest.writeInt(showCloseBtnOnForwardPage);
        dest.writeInt(screenCastEnable);
        dest.writeInt(loadType);
        dest.writeString(referer);
        dest.writeString(postDataJson);
        dest.writeString(action);
        dest.writeString(extras);
        dest.writeInt(screenCastControl);
        dest.writeInt(favoritesType);
        dest.writeByte((byte) (systemBtnCanBack ? 1 : 0));
        dest.writeInt(volumeEnable);
    }

    public void setSystemBtnCanBack(boolean systemBtnCanBack) {
        this.systemBtnCanBack = systemBtnCanBack;
    }

    public void setVolumeEnable(int volumeEnable) {
        this.volumeEnable = volumeEnable;
    }
}
