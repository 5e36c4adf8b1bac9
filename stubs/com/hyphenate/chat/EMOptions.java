// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMOptions (SDK not served by any registry).
package com.hyphenate.chat;

/** The settings EMClient.init is given. */
public class EMOptions {

    private String appKey;
    private boolean acceptInvitationAlways = true;
    private boolean autoLogin = true;
    private boolean requireAck;
    private boolean requireDeliveryAck;
    private boolean deleteMessagesAsExitGroup = true;
    private boolean autoTransferMessageAttachments = true;
    private boolean autoDownloadThumbnail = true;
    private boolean sortMessageByServerTime = true;
    private String miPushAppId;
    private String miPushAppKey;
    private String huaweiPushAppId;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }

    public void setAcceptInvitationAlways(boolean value) {
        this.acceptInvitationAlways = value;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getRequireAck() {
        return requireAck;
    }

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public boolean getRequireDeliveryAck() {
        return requireDeliveryAck;
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        this.requireDeliveryAck = requireDeliveryAck;
    }

    public boolean isDeleteMessagesAsExitGroup() {
        return deleteMessagesAsExitGroup;
    }

    public void setDeleteMessagesAsExitGroup(boolean delete) {
        this.deleteMessagesAsExitGroup = delete;
    }

    public void setAutoTransferMessageAttachments(boolean value) {
        this.autoTransferMessageAttachments = value;
    }

    public boolean getAutoTransferMessageAttachments() {
        return autoTransferMessageAttachments;
    }

    public void setAutoDownloadThumbnail(boolean value) {
        this.autoDownloadThumbnail = value;
    }

    public boolean getAutodownloadThumbnail() {
        return autoDownloadThumbnail;
    }

    public void setSortMessageByServerTime(boolean value) {
        this.sortMessageByServerTime = value;
    }

    public boolean isSortMessageByServerTime() {
        return sortMessageByServerTime;
    }

    public void setMipushConfig(String appId, String appKey) {
        this.miPushAppId = appId;
        this.miPushAppKey = appKey;
    }

    public String getMiPushAppId() {
        return miPushAppId;
    }

    public String getMiPushAppKey() {
        return miPushAppKey;
    }

    public void setHuaweiPushAppId(String appId) {
        this.huaweiPushAppId = appId;
    }

    public String getHuaweiPushAppId() {
        return huaweiPushAppId;
    }
}
