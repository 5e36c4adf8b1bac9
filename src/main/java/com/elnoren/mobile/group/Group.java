/*
 * Holds one group with many server-supplied values: names and ids, logo and image lists, member
 * and topic counts, many int flags, and optional nested objects such as GroupAuth, LastTopic and
 * GroupAnnouncement. Through list a Group holds child Group objects, and parent points back up, so
 * the objects form a tree. writeToParcel writes every field except parent in one fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that order. The two methods
 * must always be changed together.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Group bean, filled from the server JSON and passed between screens.
 */
public class Group implements Parcelable {

    /**
     * Rebuilds a Group, and with it any child groups in list, from a Parcel; newArray lets Parcel
     * code create typed Group arrays.
     */
    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    /**
     * An int flag, like most of the plain int fields below; this class copies them as they are and
     * gives none of them a meaning.
     */
    private int isFolder;
    private GroupImage logo_img;
    private List<String> photoList;
    private String name;
    private String bbsid;
    private String id;
    private String logo;
    private int ctype;
    private int isCreater;
    private int top;
    private int mem_count;
    private String rankUrl;
    private String sinfo;
    private int showPic;
    private List<String> introduceImgList;
    private GroupAuth groupAuth;
    private long lastUpdateTime;
    private int groupUnReadMsgCount;
    private int status_join;
    private int check;
    private int isCheck;
    /**
     * Child groups. When set, each child is parcelled inside this group, so a deep tree makes a
     * large parcel.
     */
    private List<Group> list;
    private long folderId;
    private int showActivity;
    /** Set when the tree is built (linkParents); not sent to the server or parcelled, as it points back up the tree. */
    private transient Group parent;
    private int topic_Count;
    private String createRealName;
    private String groupChatId;
    private int deptId;
    private int topicIndex;
    private int chatRoomId;
    private int isShow;
    private int showChatRoom;
    private int hasRecs;
    private int order;
    private String introduce;
    private String qrcode_img;
    private int showQrcode;
    private int memberVisible;
    private int lockAdd;
    private int attention;
    private String inviteCode;
    private int showQrcode_img;
    private String topicNeedCheckCount;
    private int showGroupChat;
    private int source;
    private int joinState;
    private long nowTime;
    /**
     * A boxed Integer, unlike the other numbers, so it can hold null. writeValue and readValue
     * carry that null through the Parcel, and code that unboxes it must allow for null.
     */
    private Integer sort;
    private LastTopic lastTopic;
    private int stype;
    private String createrId;
    private GroupAnnouncement announcement;

    public Group() {
    }

    /**
     * Reads the 52 values that writeToParcel writes, one for each field except parent, in the same
     * order. Ints, longs and strings use typed reads, while lists, nested objects and the boxed
     * sort use readValue with this class's loader. If writeToParcel wrote bbsid and id in swapped
     * order, this constructor would put the id value into bbsid and the bbsid value into id.
     */
    public Group(Parcel in) {
        isFolder = in.readInt();
        logo_img = (GroupImage) in.readValue(getClass().getClassLoader());
        // The casts are unchecked, so a list comes back with whatever element types were written;
        // a wrong element type would fail only later, when that element is used.
        photoList = (List<String>) in.readValue(getClass().getClassLoader());
        name = in.readString();
        bbsid = in.readString();
        id = in.readString();
        logo = in.readString();
        ctype = in.readInt();
        isCreater = in.readInt();
        top = in.readInt();
        mem_count = in.readInt();
        rankUrl = in.readString();
        sinfo = in.readString();
        showPic = in.readInt();
        introduceImgList = (List<String>) in.readValue(getClass().getClassLoader());
        groupAuth = (GroupAuth) in.readValue(getClass().getClassLoader());
        // lastUpdateTime, folderId and nowTime are longs and must be read with readLong to keep
        // every later read aligned.
        lastUpdateTime = in.readLong();
        groupUnReadMsgCount = in.readInt();
        status_join = in.readInt();
        check = in.readInt();
        isCheck = in.readInt();
        // Child groups come back through readValue, and CREATOR rebuilds each one together with
        // its own children. Their parent fields are not set here, so after a Parcel round trip
        // every parent is null until the tree is linked again.
        list = (List<Group>) in.readValue(getClass().getClassLoader());
        folderId = in.readLong();
        showActivity = in.readInt();
        topic_Count = in.readInt();
        createRealName = in.readString();
        groupChatId = in.readString();
        deptId = in.readInt();
        topicIndex = in.readInt();
        chatRoomId = in.readInt();
        isShow = in.readInt();
        showChatRoom = in.readInt();
        hasRecs = in.readInt();
        order = in.readInt();
        introduce = in.readString();
        qrcode_img = in.readString();
        showQrcode = in.readInt();
        memberVisible = in.readInt();
        lockAdd = in.readInt();
        attention = in.readInt();
        inviteCode = in.readString();
        showQrcode_img = in.readInt();
        topicNeedCheckCount = in.readString();
        showGroupChat = in.readInt();
        source = in.readInt();
        joinState = in.readInt();
        nowTime = in.readLong();
        // Read as a boxed value so that a null sort survives; readInt could not tell null from 0.
        sort = (Integer) in.readValue(getClass().getClassLoader());
        lastTopic = (LastTopic) in.readValue(getClass().getClassLoader());
        stype = in.readInt();
        createrId = in.readString();
        announcement = (GroupAnnouncement) in.readValue(getClass().getClassLoader());
    }

    public int getIsFolder() {
        return isFolder;
    }

    public void setIsFolder(int isFolder) {
        this.isFolder = isFolder;
    }

    public GroupImage getLogo_img() {
        return logo_img;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBbsid() {
        return bbsid;
    }

    public void setBbsid(String bbsid) {
        this.bbsid = bbsid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public int getCtype() {
        return ctype;
    }

    public int getIsCreater() {
        return isCreater;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getMem_count() {
        return mem_count;
    }

    public void setMem_count(int mem_count) {
        this.mem_count = mem_count;
    }

    public String getRankUrl() {
        return rankUrl;
    }

    public String getSinfo() {
        return sinfo;
    }

    public void setSinfo(String sinfo) {
        this.sinfo = sinfo;
    }

    public int getShowPic() {
        return showPic;
    }

    public List<String> getIntroduceImgList() {
        return introduceImgList;
    }

    public GroupAuth getGroupAuth() {
        return groupAuth;
    }

    public void setGroupAuth(GroupAuth groupAuth) {
        this.groupAuth = groupAuth;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getGroupUnReadMsgCount() {
        return groupUnReadMsgCount;
    }

    public void setGroupUnReadMsgCount(int groupUnReadMsgCount) {
        this.groupUnReadMsgCount = groupUnReadMsgCount;
    }

    public int getStatus_join() {
        return status_join;
    }

    public void setStatus_join(int status_join) {
        this.status_join = status_join;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public int getIsCheck() {
        return isCheck;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this group's children;
     * the result may be null.
     */
    public List<Group> getList() {
        return list;
    }

    public void setList(List<Group> list) {
        this.list = list;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public int getShowActivity() {
        return showActivity;
    }

    /**
     * Null unless setParent was called on this object; the Parcel constructor never sets it.
     */
    public Group getParent() {
        return parent;
    }

    /**
     * Only this field links upward; setting it does not add this group to the parent's list, so
     * the caller must keep both sides in step.
     */
    public void setParent(Group parent) {
        this.parent = parent;
    }

    public int getTopic_Count() {
        return topic_Count;
    }

    public void setTopic_Count(int topic_Count) {
        this.topic_Count = topic_Count;
    }

    public String getCreateRealName() {
        return createRealName;
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public int getDeptId() {
        return deptId;
    }

    public int getTopicIndex() {
        return topicIndex;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getShowChatRoom() {
        return showChatRoom;
    }

    public void setShowChatRoom(int showChatRoom) {
        this.showChatRoom = showChatRoom;
    }

    public int getHasRecs() {
        return hasRecs;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getQrcode_img() {
        return qrcode_img;
    }

    public int getShowQrcode() {
        return showQrcode;
    }

    public int getMemberVisible() {
        return memberVisible;
    }

    public int getLockAdd() {
        return lockAdd;
    }

    public int getAttention() {
        return attention;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getShowQrcode_img() {
        return showQrcode_img;
    }

    public String getTopicNeedCheckCount() {
        return topicNeedCheckCount;
    }

    public int getShowGroupChat() {
        return showGroupChat;
    }

    public int getSource() {
        return source;
    }

    public int getJoinState() {
        return joinState;
    }

    public long getNowTime() {
        return nowTime;
    }

    /**
     * May return null; unboxing the result into an int without a check throws
     * NullPointerException.
     */
    public Integer getSort() {
        return sort;
    }

    public LastTopic getLastTopic() {
        return lastTopic;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 52 values in the order the Parcel constructor reads them. parent is never written;
     * since each parent writes its children through list, writing parent as well would go from
     * child to parent and back without end.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isFolder);
        // writeValue puts a type tag before each object so the reader knows how to rebuild it, and
        // writes a null tag for null. Each nested value must be of a type writeValue accepts, or
        // the call throws.
        dest.writeValue(logo_img);
        dest.writeValue(photoList);
        dest.writeString(name);
        dest.writeString(bbsid);
        dest.writeString(id);
        dest.writeString(logo);
        dest.writeInt(ctype);
        dest.writeInt(isCreater);
        dest.writeInt(top);
        dest.writeInt(mem_count);
        dest.writeString(rankUrl);
        dest.writeString(sinfo);
        dest.writeInt(showPic);
        dest.writeValue(introduceImgList);
        dest.writeValue(groupAuth);
        dest.writeLong(lastUpdateTime);
        dest.writeInt(groupUnReadMsgCount);
        dest.writeInt(status_join);
        dest.writeInt(check);
        dest.writeInt(isCheck);
        // Writes the child groups one by one, each through its own writeToParcel, so the whole
        // subtree below this group goes into the same parcel.
        dest.writeValue(list);
        dest.writeLong(folderId);
        dest.writeInt(showActivity);
        dest.writeInt(topic_Count);
        dest.writeString(createRealName);
        dest.writeString(groupChatId);
        dest.writeInt(deptId);
        dest.writeInt(topicIndex);
        dest.writeInt(chatRoomId);
        dest.writeInt(isShow);
        dest.writeInt(showChatRoom);
        dest.writeInt(hasRecs);
        dest.writeInt(order);
        dest.writeString(introduce);
        dest.writeString(qrcode_img);
        dest.writeInt(showQrcode);
        dest.writeInt(memberVisible);
        dest.writeInt(lockAdd);
        dest.writeInt(attention);
        dest.writeString(inviteCode);
        dest.writeInt(showQrcode_img);
        dest.writeString(topicNeedCheckCount);
        dest.writeInt(showGroupChat);
        dest.writeInt(source);
        dest.writeInt(joinState);
        dest.writeLong(nowTime);
        // Written with writeValue rather than writeInt so that a null sort is kept.
        dest.writeValue(sort);
        dest.writeValue(lastTopic);
        dest.writeInt(stype);
        dest.writeString(createrId);
        dest.writeValue(announcement);
    }

    public void setCreateRealName(String createRealName) {
        this.createRealName = createRealName;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setIsCreater(int isCreater) {
        this.isCreater = isCreater;
    }

    public void setLogo_img(GroupImage logo_img) {
        this.logo_img = logo_img;
    }

    public void setShowActivity(int showActivity) {
        this.showActivity = showActivity;
    }

    public GroupAnnouncement getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(GroupAnnouncement announcement) {
        this.announcement = announcement;
    }

    public int getStype() {
        return stype;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setShowPic(int showPic) {
        this.showPic = showPic;
    }
}
