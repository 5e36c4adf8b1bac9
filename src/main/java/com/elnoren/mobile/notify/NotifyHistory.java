/*
 * Holds one entry of the notice send history: the sending user, the target's id and targetType,
 * the target serialised as json, its last use time, useType and the kind of notice in notifyType.
 * Only these seven stored fields travel through a Parcel. The parsed target objects are plain
 * public fields that are not parcelled. getName reads only the object that matches targetType, so
 * an entry gives a name only once its matching object is set.
 */
package com.elnoren.mobile.notify;

import android.os.Parcel;
import android.os.Parcelable;

import notify.data.NotifyHistoryCreator;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;

import java.util.List;

/**
 * An earlier target a notice was sent to, kept in the send history: the target's JSON and type (1 group, 2 department, 3 person, 4 class, 5 chat group, 6 receiver groups), when it was used and whether it is a common target. The target objects are parsed from the JSON when first shown.
 */
public class NotifyHistory implements Parcelable {
    /**
     * Every field is public and also has a getter and setter; both paths reach the same value.
     */
    public String userId;
    public String id;
    /**
     * targetType selects which parsed target field getName reads. The notice editor's
     * saveHistories writes 1 to 5 from the target's class.
     */
    public int targetType;
    public String json;
    public long updateTime;
    /**
     * useType is carried over when the notice editor saves a target again: it copies the stored
     * entry's useType onto the new one.
     */
    public int useType;
    /**
     * notifyType is the editor's mode at sending time. The editor looks entries up by user, id,
     * target type and notifyType together.
     */
    public int notifyType;
    /**
     * None of the parsed targets is parcelled. A copy rebuilt from a Parcel has them all null, and
     * getName returns an empty string for it.
     */
    public Group group;
    public ContactsDepartmentInfo contactsDepartmentInfo;
    public ContactPersonInfo contactPersonInfo;
    public Clazz clazz;
    public AttChatGroup attChatGroup;
    public List<NoticeGroupInfo> listReceverGroup;

    public static final Parcelable.Creator<NotifyHistory> CREATOR = new NotifyHistoryCreator();

    public NotifyHistory() {
    }

    /**
     * Reads the seven stored fields in the order writeToParcel writes them.
     */
    public NotifyHistory(Parcel in) {
        userId = in.readString();
        id = in.readString();
        targetType = in.readInt();
        json = in.readString();
        updateTime = in.readLong();
        useType = in.readInt();
        notifyType = in.readInt();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public ContactsDepartmentInfo getContactsDepartmentInfo() {
        return contactsDepartmentInfo;
    }

    public void setContactsDepartmentInfo(ContactsDepartmentInfo contactsDepartmentInfo) {
        this.contactsDepartmentInfo = contactsDepartmentInfo;
    }

    public ContactPersonInfo getContactPersonInfo() {
        return contactPersonInfo;
    }

    public void setContactPersonInfo(ContactPersonInfo contactPersonInfo) {
        this.contactPersonInfo = contactPersonInfo;
    }

    public Clazz getClazz() {
        return clazz;
    }

    public void setClazz(Clazz clazz) {
        this.clazz = clazz;
    }

    public AttChatGroup getAttChatGroup() {
        return attChatGroup;
    }

    public void setAttChatGroup(AttChatGroup attChatGroup) {
        this.attChatGroup = attChatGroup;
    }

    public List<NoticeGroupInfo> getListReceverGroup() {
        return listReceverGroup;
    }

    /**
     * Takes a raw List, and the elements are not checked here. getName iterates them as
     * NoticeGroupInfo, so each element must be one.
     */
    public void setListReceverGroup(List listReceverGroup) {
        this.listReceverGroup = listReceverGroup;
    }

    /**
     * The name of the target: of the group, department, person, class or chat group, or the
     * receiver group names joined with commas.
     */
    public String getName() {
        // A branch is taken only when both the type and its object are set; an object set under
        // another type is ignored. For example, targetType 4 with clazz null but group set returns
        // an empty string.
        if (targetType == 1 && group != null) {
            return group.getName();
        } else if (targetType == 2 && contactsDepartmentInfo != null) {
            return contactsDepartmentInfo.getName();
        } else if (targetType == 3 && contactPersonInfo != null) {
            return contactPersonInfo.getName();
        } else if (targetType == 4 && clazz != null) {
            return clazz.name;
        } else if (targetType == 5 && attChatGroup != null) {
            return attChatGroup.getGroupName();
        } else if (targetType == 6 && listReceverGroup != null) {
            // Commas go only between names. Two groups named A and B give "A,B", one group gives
            // just its name, and an empty list gives "".
            StringBuilder names = new StringBuilder();
            for (NoticeGroupInfo info : listReceverGroup) {
                if (names.length() > 0) {
                    names.append(",");
                }
                names.append(info.getName());
            }
            return names.toString();
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor. flags is unused, since nothing nested is written.
        dest.writeString(userId);
        dest.writeString(id);
        dest.writeInt(targetType);
        dest.writeString(json);
        dest.writeLong(updateTime);
        dest.writeInt(useType);
        dest.writeInt(notifyType);
    }
}
