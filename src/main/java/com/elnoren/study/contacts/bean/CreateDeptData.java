/*
 * Carries a department record between Android components as a Parcelable, along with its nested
 * invite settings (Deptconfig) and their link settings (Config). Each class writes its fields in a
 * fixed order in writeToParcel, and its Parcel constructor reads them back in that same order.
 * Adding, removing or reordering a field therefore means changing both sides together. A nested
 * object is written after an int flag (1 present, 0 null) and rebuilt by calling its Parcel
 * constructor on the same Parcel. Deptconfig and Config are inner, non-static classes, so each
 * instance is tied to an enclosing CreateDeptData.
 */
package com.elnoren.study.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.parcel.ConfigCreator;
import app.contacts.parcel.CreateDeptDataCreator;
import app.contacts.parcel.DeptConfigCreator;

import java.util.List;

public class CreateDeptData implements Parcelable {

	public List<String> children;//子部门
	public long createtime;
	public int creatorid;
	public int custom;
	public Deptconfig deptConfig;
	public int fid;
	public int id;
	public int level;
	public String name;
	public int open;
	public int pid;
	public String ppath;
	public int privilege;
	public int rootdept;
	public int usercount;

	/**
	 * Invite settings of one department, including the invite code and a nested Config; expiretime
	 * travels as a long in the parcel.
	 */
	public class Deptconfig implements Parcelable{
		public int deptid;
		public long expiretime;
		public String incode;//邀请码
		public String chatgroupid;
		public String circleid;
		public int showQrcode ; // 是否显示二维码
		public int status ;

		public Config getConfig() {
			return config;
		}

		public void setConfig(Config config) {
			this.config = config;
		}

		public Config config;

		public int getDeptid() {
			return deptid;
		}

		public int getShowqrcode() {
			return showQrcode;
		}

		public void setShowqrcode(int showqrcode) {
			this.showQrcode = showqrcode;
		}

		public void setDeptid(int deptid) {
			this.deptid = deptid;
		}

		public long getExpiretime() {
			return expiretime;
		}

		public void setExpiretime(int expiretime) {
			this.expiretime = expiretime;
		}

		public String getIncode() {
			return incode;
		}

		public void setIncode(String incode) {
			this.incode = incode;
		}

		public String getChatgroupid() {
			return chatgroupid;
		}

		public void setChatgroupid(String chatgroupid) {
			this.chatgroupid = chatgroupid;
		}

		public String getCircleid() {
			return circleid;
		}

		public void setCircleid(String circleid) {
			this.circleid = circleid;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The presence flag must come before the nested fields, because the reader checks it
			// before consuming Config's two strings. For a null config only the 0 is written, and
			// the next value read is deptid.
			dest.writeInt(config != null ? 1 : 0);
			if (config != null) {
				config.writeToParcel(dest, flags);
			}
			// Field order from here must match the Parcel constructor: deptid, expiretime, incode,
			// showQrcode, status, chatgroupid, circleid. Note that showQrcode and status come
			// before chatgroupid and circleid, unlike the declaration order.
			dest.writeInt(deptid);
			dest.writeLong(expiretime);
			dest.writeString(incode);
			dest.writeInt(showQrcode);
			dest.writeInt(status);
			dest.writeString(chatgroupid);
			dest.writeString(circleid);
		}
		/**
		 * This is an instance field handed this object, not a static CREATOR; the enclosing class
		 * rebuilds Deptconfig by calling its Parcel constructor directly.
		 */
		public final Creator<Deptconfig> CREATOR = new DeptConfigCreator(this) ;
		public Deptconfig(Parcel input) {
			// A null config is written as a 0 flag and comes back as null; the inner Config has no
			// static CREATOR for readParcelable, so it is read through its own constructor.
			config = input.readInt() != 0 ? new Config(input) : null;
			deptid = input.readInt();
			expiretime = input.readLong();
			incode = input.readString() ;
			showQrcode = input.readInt() ;
			status = input.readInt();
			chatgroupid = input.readString() ;
			circleid = input.readString() ;
		}
		public Deptconfig() {
		}
	}

	/**
	 * Holds an invite's QR-code image URL and short link; DeptTeamView loads the QR image from
	 * code2Url.
	 */
	public class Config implements Parcelable{
		public String code2Url;
		public String shortLink;

		public String getCode2url() {
			return code2Url;
		}

		public void setCode2url(String code2url) {
			this.code2Url = code2url;
		}

		public String getShortlink() {
			return shortLink;
		}

		public void setShortlink(String shortlink) {
			this.shortLink = shortlink;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Two strings with no presence flag, so Config(Parcel) must read exactly these two in
			// this order.
			dest.writeString(code2Url);
			dest.writeString(shortLink);
		}
		public final Creator<Config> CREATOR = new ConfigCreator(this) ;
		public Config(Parcel input) {
			code2Url = input.readString() ;
			shortLink = input.readString() ;
		}
		/**
		 * A Config made this way parcels as two null strings.
		 */
		public Config() {
			
		}
	}

	public List<String> getChildren() {
		return children;
	}

	public long getCreatetime() {
		return createtime;
	}

	public int getCreatorid() {
		return creatorid;
	}

	public int getCustom() {
		return custom;
	}

	public Deptconfig getDeptconfig() {
		return deptConfig;
	}

	public int getFid() {
		return fid;
	}

	public int getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public int getOpen() {
		return open;
	}

	public int getPid() {
		return pid;
	}

	public String getPpath() {
		return ppath;
	}

	public int getPrivilege() {
		return privilege;
	}

	public int getRootdept() {
		return rootdept;
	}

	public int getUsercount() {
		return usercount;
	}

	public void setChildren(List<String> children) {
		this.children = children;
	}

	public void setCreatetime(int createtime) {
		this.createtime = createtime;
	}

	public void setCreatorid(int creatorid) {
		this.creatorid = creatorid;
	}

	public void setCustom(int custom) {
		this.custom = custom;
	}

	public void setDeptconfig(Deptconfig deptConfig) {
		this.deptConfig = deptConfig;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOpen(int open) {
		this.open = open;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setPpath(String ppath) {
		this.ppath = ppath;
	}

	public void setPrivilege(int privilege) {
		this.privilege = privilege;
	}

	public void setRootdept(int rootdept) {
		this.rootdept = rootdept;
	}

	public void setUsercount(int usercount) {
		this.usercount = usercount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null children list is written with a -1 length and createStringArrayList returns null
		// for it, so null and empty lists stay distinct after a round trip.
		dest.writeStringList(children);
		dest.writeLong(createtime);
		dest.writeInt(creatorid);
		dest.writeInt(custom);
		// Same presence-flag scheme as Deptconfig.config: for a null deptConfig only the 0 is
		// written, and the reader moves straight on to fid.
		dest.writeInt(deptConfig != null ? 1 : 0);
		if (deptConfig != null) {
			deptConfig.writeToParcel(dest, flags);
		}
		dest.writeInt(fid);
		dest.writeInt(id);
		dest.writeInt(level);
		dest.writeString(name);
		dest.writeInt(open);
		dest.writeInt(pid);
		dest.writeString(ppath);
		dest.writeInt(privilege);
		dest.writeInt(rootdept);
		dest.writeInt(usercount);
	}
	// 序列化创建部门实例
	public static final Creator<CreateDeptData> CREATOR = new CreateDeptDataCreator();
	
	public CreateDeptData() {}
	/**
	 * Reads in the exact order writeToParcel writes; a mismatch shifts every later read, for
	 * example reading fid where id was written.
	 */
	public CreateDeptData(Parcel input) {
		children = input.createStringArrayList();
		createtime = input.readLong();
		creatorid = input.readInt();
		custom = input.readInt();
		// new Deptconfig(input) continues from the current Parcel position and binds the new
		// object to this CreateDeptData as its enclosing instance.
		deptConfig = input.readInt() != 0 ? new Deptconfig(input) : null;
		fid = input.readInt();
		id = input.readInt();
		level = input.readInt();
		name = input.readString();
		open = input.readInt();
		pid = input.readInt();
		ppath = input.readString();
		privilege = input.readInt();
		rootdept = input.readInt();
		usercount = input.readInt();
	}
}
