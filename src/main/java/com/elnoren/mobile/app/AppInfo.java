/*
 * Describes one application entry: identity, display data, login needs, availability and
 * organisation data. It moves through Parcels with a fixed field order and exposes itself to
 * IResourceInfo through appId and resourceType. The otherConfig JSON string is parsed lazily into
 * an OtherConfigs cache, and setOtherConfig clears that cache. equals compares a chosen subset of
 * fields, using a null-tolerant string helper.
 */
package com.elnoren.mobile.app;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.util.StringUtils3;

import com.elnoren.mobile.IResourceInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * 具体应用
 */
@NBSInstrumented
public class AppInfo implements IResourceInfo, Parcelable {

	/**
	 * These are values stored in available. 0, 1 and 2 match the field's note, while 12 has no
	 * entry there.
	 */
	public static final int AVAILABLE_NOT = 0;
	public static final int AVAILABLE_OPEN = 1;
	public static final int AVAILABLE_OPEN_WITH_MSG = 2;
	public static final int AVAILABLE_OPEN_IN_LIST = 12;

	/**
	 * Rebuilds an AppInfo through the Parcel constructor; newArray lets the Parcel allocate typed
	 * arrays.
	 */
	public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
		public AppInfo createFromParcel(Parcel in) {
			return new AppInfo(in);
		}

		public AppInfo[] newArray(int size) {
			return new AppInfo[size];
		}
	};
	public String id;// 应用id
	public String name;// 应用名称
	public String aid;// 公众号aid
	
	public String appId;//微服务组织架构使用的id
	
	public String cataId;// 栏目分类
	public String description;// 应用简介
	public String logoUrl;// 应用图标
	public String url;// 应用地址
	public String loginUrl;// 登录凭证地址
	public String properties;// 配置信息
	public String msg;// 提示信息
	public String accountKey;//账号key
	public String author;  //应用作者 个人没有
	public String unit;  //应用所属机构 个人没有
	
	public int loginId;// 1：表示需要在登录前获取登录凭证，2：需要登陆后获取有效期的凭证
	public int available;// 0:不可用　1:可用 2:不可用并点击后显示提示信息
	public int needLogin;// 1:需要登陆
	public int focus;
	public int useClientTool;// 0:res 1:doodle
	public int order;
	public int level;//应用等级
	public int resourceType;//组织架构部分的类型
	public String usable;//组织架构部分

	public String owner;//0 公共  1 个人
	public String unitId;
	public boolean isAdded;
	public String otherConfig;//其他

	// 由 otherConfig 解析而来的缓存，不参与序列化
	public transient OtherConfigs otherConfigs;

	/**
	 * Unsubscribing is allowed only when focus is 0, so a focus of 1 returns false.
	 */
	@Override
	public boolean canCancelSub() {
		return focus == 0;
	}

	/**
	 * Compares a selected subset of fields. Description, order, owner, unitId and timestamps are
	 * ignored, so two apps differing only there count as equal. Passing null or a non-AppInfo
	 * returns false. hashCode is not overridden
	 * alongside it.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AppInfo)) {
			return false;
		}
		AppInfo appInfo = (AppInfo) o;
		// Strings go through stringEqual so that two nulls match, and ints are compared directly.
		// appId, properties, accountKey, author, unit, loginId, focus, level, resourceType,
		// isAdded, otherConfig and jsonStr are also left out of the comparison.
		return (stringEqual(id, appInfo.id) && stringEqual(aid, appInfo.aid)
				&& stringEqual(cataId, appInfo.cataId)
				&& stringEqual(name, appInfo.name)
				&& stringEqual(url, appInfo.url)
				&& stringEqual(logoUrl, appInfo.logoUrl)
				&& available == appInfo.available
				&& stringEqual(loginUrl, appInfo.loginUrl)
				&& needLogin == appInfo.needLogin
				&& useClientTool == appInfo.useClientTool
				&& stringEqual(msg, appInfo.msg) && stringEqual(usable,
					appInfo.usable));
	}

	/**
	 * Returns true for two equal non-null strings or for two nulls. A mixed pair such as ("a",
	 * null) returns false.
	 */
	private boolean stringEqual(String s1, String s2) {
		if (s1 != null && s2 != null && s1.equals(s2)) {
			return true;
		}
		if (s1 == null && s2 == null) {
			return true;
		}

		return false;
	}

	public String getAccountKey() {
		return accountKey;
	}

	public String getAid() {
		return aid;
	}

	public String getAppId() {
		return appId;
	}
	public String getAuthor() {
		return author;
	}
	public int getAvailable() {
		return available;
	}

	public String getCataId() {
		return cataId;
	}

	public String getDescription() {
		return description;
	}

	public int getFocus() {
		return focus;
	}

	public String getId() {
		return id;
	}

	public String getJsonStr() {
		return jsonStr;
	}
	public int getLevel() {
		return level;
	}
	public int getLoginId() {
		return loginId;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getMsg() {
		return msg;
	}

	public String getName() {
		return name;
	}

	public int getNeedLogin() {
		return needLogin;
	}

	public int getOrder() {
		return order;
	}

	public String getOtherConfig() {
		return otherConfig;
	}

	/**
	 * Parses otherConfig on the first call and caches the result in the transient field. Later
	 * calls return the cache until setOtherConfig clears it. When StringUtils3.isEmpty reports
	 * otherConfig empty, it returns whatever is cached, which is null unless set directly. If
	 * parsing throws, the stack trace is printed and an OtherConfigs with authorPuid unset stays
	 * cached, so parsing is not retried.
	 */
	public OtherConfigs getOtherConfigs() {
		if(otherConfigs == null && !StringUtils3.isEmpty(otherConfig)){
			otherConfigs = new OtherConfigs();
			try {
				JSONObject json = NBSJSONObjectInstrumentation.init(otherConfig);
				// optString returns a default instead of throwing when the authorPuid key is
				// absent.
				otherConfigs.setAuthorPuid(json.optString("authorPuid"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return otherConfigs;
	}

	public String getOwner() {
		return owner;
	}

	public String getProperties() {
		return properties;
	}

	public int getResourceType() {
		return resourceType;
	}

	public String getUnit() {
		return unit;
	}
	public String getUnitId() {
		return unitId;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getUrl() {
		return url;
	}

	public String getUsable() {
		return usable;
	}

	public int getUseClientTool() {
		return useClientTool;
	}

	public boolean isAdded() {
		return isAdded;
	}

	@Override
	public int myResourceType() {
		return resourceType;
	}

	/**
	 * The IResourceInfo site id is appId, not id.
	 */
	@Override
	public String mySiteId() {
		return appId;
	}

	public void setAccountKey(String accountKey) {
		this.accountKey = accountKey;
	}



	public void setAdded(boolean isAdded) {
		this.isAdded = isAdded;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public void setCataId(String cataId) {
		this.cataId = cataId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFocus(int focus) {
		this.focus = focus;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedLogin(int needLogin) {
		this.needLogin = needLogin;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * Clearing the cached parse makes getOtherConfigs read the new string on its next call.
	 */
	public void setOtherConfig(String otherConfig) {
		this.otherConfig = otherConfig;
		setOtherConfigs(null);
	}

	public void setOtherConfigs(OtherConfigs otherConfigs) {
		this.otherConfigs = otherConfigs;
	}
	
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public void setProperties(String properties) {
		this.properties = properties;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUsable(String usable) {
		this.usable = usable;
	}

	public void setUseClientTool(int useClientTool) {
		this.useClientTool = useClientTool;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This sequence is the wire format, and the Parcel constructor reads the same sequence. A new
	 * field must go at the same position on both sides. otherConfigs is not written, so after
	 * unparcelling it is rebuilt lazily from otherConfig.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(aid);

		out.writeString(appId);
		out.writeString(id);
		out.writeString(name);
		out.writeString(cataId);
		out.writeString(description);
		out.writeString(logoUrl);
		out.writeString(url);
		out.writeString(loginUrl);
		out.writeString(properties);
		out.writeString(msg);
		out.writeString(accountKey);

		out.writeInt(loginId);
		out.writeInt(available);
		out.writeInt(needLogin);
		out.writeInt(focus);
		out.writeInt(useClientTool);
		out.writeInt(order);
		out.writeString(usable);

		// The boolean is stored as one byte: 1 for true, 0 for false.
		out.writeByte((byte) (isAdded ? 1 : 0));
		out.writeString(owner);
		out.writeString(unitId);
		out.writeInt(resourceType);
		out.writeString(otherConfig);
		out.writeLong(updateTime);
		out.writeString(jsonStr);
		out.writeString(author);
		out.writeString(unit);
		out.writeInt(level);
	}

	/**
	 * Although declared here, updateTime and jsonStr sit in the parcel between otherConfig and
	 * author.
	 */
	public long updateTime;// 应用最近更新时间
	public String jsonStr;// json原始数据

	/**
	 * Leaves every field at its default (null, 0 or false) for callers that fill it through
	 * setters.
	 */
	public AppInfo() {
	}

	public AppInfo(Parcel in) {

		aid = in.readString();

		appId = in.readString();
		id = in.readString();
		name = in.readString();
		cataId = in.readString();
		description = in.readString();
		logoUrl = in.readString();
		url = in.readString();
		loginUrl = in.readString();
		properties = in.readString();
		msg = in.readString();
		accountKey = in.readString();

		loginId = in.readInt();
		available = in.readInt();
		needLogin = in.readInt();
		focus = in.readInt();
		useClientTool = in.readInt();
		order = in.readInt();
		usable = in.readString();

		// Any non-zero byte reads as true.
		isAdded = in.readByte() == 0 ? false : true;
		owner = in.readString();
		unitId = in.readString();
		resourceType = in.readInt();
		otherConfig = in.readString();
		updateTime = in.readLong();
		jsonStr = in.readString();
		author = in.readString();
		unit = in.readString();
		level = in.readInt();
	}

	/**
	 * A non-static inner class, so each instance holds a reference to the AppInfo that created it.
	 * getOtherConfigs is where the shown code creates one.
	 */
	public class OtherConfigs{
		public String authorPuid;

		public String getAuthorPuid() {
			return authorPuid;
		}
		public void setAuthorPuid(String authorPuid) {
			this.authorPuid = authorPuid;
		}
		
	}
}
