/*
 * Holds one page of recommended resources with its paging numbers. Besides parceling, convert2Log
 * turns each resource into a log entry carrying its Gson JSON form and records the joined resource
 * keys in recommendIds. recommendIds is not parceled, so it is set only after convert2Log runs on
 * this instance, and it stays null on a copy rebuilt from a parcel until then.
 */
package com.elnoren.mobile.study.home.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import recommend.repo.parcel.RecommendDataCreator;
import ui.popup.GsonHelper;
import com.google.gson.Gson;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class RecommendData implements Parcelable {
    public int page;
    public int pageSize;
    public int pageCount;
    public int allCount;

    public List<Resource> list;//推荐资源
    public String recommendIds;

    public RecommendData(Parcel in) {
        page = in.readInt();
        pageSize = in.readInt();
        pageCount = in.readInt();
        allCount = in.readInt();
        list = in.createTypedArrayList(Resource.CREATOR);
    }

    /**
     * Returns null when list is null. An empty list gives an empty result and sets recommendIds to
     * an empty string. For resources keyed "a" and "b", recommendIds becomes "a,b," with a
     * trailing comma.
     */
    public List<ResourceLog> convert2Log() {
        if (list != null) {
            List<ResourceLog> logs = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            for (Resource resource : list) {
                ResourceLog log = new ResourceLog();
                log.setCataid(resource.getCataid());
                log.setKey(resource.getKey());
                log.setResource(resource);
                Gson gson = GsonHelper.getGson();
                log.setResourceJson(
                        gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, resource) : gson.toJson(
                                resource));
                logs.add(log);
                builder.append(resource.getKey()).append(",");
            }
            // Overwritten rather than appended on each call, so it reflects only the latest
            // conversion.
            recommendIds = builder.toString();
            return logs;
        }
        return null;
    }

    public String getRecommendIds() {
        return recommendIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.page);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.pageCount);
        dest.writeInt(this.allCount);
        dest.writeTypedList(this.list);
    }

    public static final Parcelable.Creator<RecommendData> CREATOR = new RecommendDataCreator();
}
