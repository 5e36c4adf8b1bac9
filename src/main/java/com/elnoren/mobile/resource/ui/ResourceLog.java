/*
 * Holds a log entry for one resource. It stores the resource's catalogue id and key, sign and
 * order values, recommendation type and count, owner id, update time and record count, plus the
 * resource both as an object and as JSON. It travels in a Parcel rebuilt through
 * ResourceLogCreator, or by Java serialization, and its setters let it be filled field by field.
 */
package com.elnoren.mobile.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;
import app.resource.folder.ResourceLogCreator;
import com.elnoren.mobile.resource.Resource;
import java.io.Serializable;

/**
 * ResourceLog bean, filled from the server JSON and passed between screens.
 */
public class ResourceLog implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ResourceLog> CREATOR = new ResourceLogCreator();

    private String cataid;
    private String key;
    private int topSign;
    private Resource resource;
    private String resourceJson;
    private int orderNumber;
    private int recommendType;
    private int recommendCount;
    private String userId;
    private long updateTime;
    private int recordCount;

    public ResourceLog() {
    }

    /**
     * Reads the eleven fields in exactly the order writeToParcel writes them. Adding or moving a
     * field means changing both methods, or every later field is read with the wrong value.
     */
    public ResourceLog(Parcel in) {
        cataid = in.readString();
        key = in.readString();
        topSign = in.readInt();
        // readValue with this class's loader rebuilds whatever writeValue stored, null included.
        // The cast needs the stored value to be a Resource.
        resource = (Resource) in.readValue(getClass().getClassLoader());
        resourceJson = in.readString();
        orderNumber = in.readInt();
        recommendType = in.readInt();
        recommendCount = in.readInt();
        userId = in.readString();
        updateTime = in.readLong();
        recordCount = in.readInt();
    }

    public String getCataid() {
        return cataid;
    }

    public void setCataid(String cataid) {
        this.cataid = cataid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getTopSign() {
        return topSign;
    }

    public void setTopSign(int topSign) {
        this.topSign = topSign;
    }

    public Resource getResource() {
        return resource;
    }

    public String getResourceJson() {
        return resourceJson;
    }

    public void setResourceJson(String resourceJson) {
        this.resourceJson = resourceJson;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public int getRecommendCount() {
        return recommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        this.recommendCount = recommendCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cataid);
        dest.writeString(key);
        dest.writeInt(topSign);
        // writeValue writes a type tag before the value, so a null resource also survives the
        // round trip; the matching read is readValue in the Parcel constructor.
        dest.writeValue(resource);
        dest.writeString(resourceJson);
        dest.writeInt(orderNumber);
        dest.writeInt(recommendType);
        dest.writeInt(recommendCount);
        dest.writeString(userId);
        dest.writeLong(updateTime);
        dest.writeInt(recordCount);
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }
}
