/*
 * Mutable static flags read across the app. Each starts at the default shown and is overwritten in
 * place, so a reader sees whatever was last assigned, with no notice when a value changes.
 */
package app.common;

import com.elnoren.mobile.StudyBuildConfig;

import app.config.ApiUrls;

/**
 * Switches of the app's features; the unit's configuration changes them after login.
 */
public class AppConfig {

    /**
     * Copied from ApiUrls once, when this class loads; later changes to ApiUrls are not seen here.
     */
    public static String MOOC_API_URL = ApiUrls.MOOC_API_URL;
    public static String WECHAT_APP_ID = StudyBuildConfig.WX_APP_ID;

    /** A custom home page of the unit replaces the default one. */
    public static boolean customHome = false;
    public static String customHomeUrl = "";

    /** Lite build: fewer entries on the home page. */
    public static boolean liteMode = false;

    /** Unread counts of chat groups are shown on the conversation list. */
    public static boolean y = true;

    /**
     * Several flags come in similar pairs (redPacketEnabled and showRedPacket, rewardEnabled and
     * showReward, enableNoteRecommend and noteRecommendEnabled); each is a separate field, and
     * setting one leaves the other unchanged.
     */
    public static boolean redPacketEnabled = false;
    public static boolean showRedPacket = false;
    public static boolean enableMoney = true;
    public static boolean isPayEnabled = false;
    public static boolean rewardEnabled = false;
    public static boolean showReward = false;
    public static boolean enableNotes = true;
    public static boolean enableNoteRecommend = true;
    public static boolean noteRecommendEnabled = true;
    public static boolean noteAllEnabled = true;
    public static boolean enableCircle = true;
    public static boolean enableNewCircle = true;
    public static boolean enableNewChatGroup = true;
    public static boolean enableNotice = true;
    public static boolean enableSubs = true;
    public static boolean enableNewTeam = true;
    public static boolean refreshEnabled = true;
    public static boolean showConversationOption = true;
    public static boolean showSearchBox = true;

    /** The group list's menu offers to create a group. */
    public static boolean ENABLE_CREATE_GROUP = true;
}
