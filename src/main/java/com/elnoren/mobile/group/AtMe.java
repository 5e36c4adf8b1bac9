/*
 * Data holder for one notification entry: creator details, text, read flag, timestamps and ids,
 * plus image and user lists and nested reply, circle, topic, note, notebook and notice objects.
 * Getters and setters read and write the public fields directly, with no checks. writeToParcel
 * flattens every field into a Parcel, and the Parcel constructor reads them back in exactly the
 * same order. That shared order is the only contract between the two. CREATOR gives Android the
 * Parcelable.Creator it needs to rebuild instances.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.AtMeCreator;

import com.elnoren.mobile.group.widget.Circle4AtMe;

import java.util.List;

public class AtMe implements Parcelable
{
	//消息类型
	public int atType;
	
	//@讨论通知的信息ID
	public int msgId;

	//0未读，1已读
	public int isRead;

	//内容
	public String content;
	
	//创建时间
	public long create_time;
	
	//创建人单位
	public String createrFacility;
	
	//创建人用户ID
	public int creater_id;
	
	//创建人姓名
	public String creater_name;
	
	//讨论通知的ID
	public int id;
	
	//创建者头像
	public String photo;
	
	//回复的信息
	public Reply4AtMe reply;
	
	//图片信息
	public List<TopicImage> img_data;
	
	//作者信息
	public List<User4AtMe> users;
	
	//回复数
	public int replyCurNum;
	
	//讨论通知对应的主题ID
	public long topic_id;
	
	//圈子信息
	public Circle4AtMe circle;
	
	//主题信息
	public Topic4AtMe topic;
	
	//笔记分享cataid
	public String noteCid;
	
	//笔记分享的id
	public String noteId;
	
	//笔记信息
	public Note4AtMe note;
	//笔记本的信息
	public Notebook4AtMe notebook;
	
	//通知id
	public int noticeId;
	//通知信息
	public Notice4AtMe notice;
	public int getAtType() {
		return atType;
	}

	public Circle4AtMe getCircle() {
		return circle;
	}

	public String getContent() {
		return content;
	}

	public long getCreate_time() {
		return create_time;
	}

	public String getCreaterFacility() {
		return createrFacility;
	}

	public int getCreater_id() {
		return creater_id;
	}

	public String getCreater_name() {
		return creater_name;
	}

	public int getId() {
		return id;
	}

	public List<TopicImage> getImg_data() {
		return img_data;
	}

	public int getIsRead() {
		return isRead;
	}

	public int getMsgId() {
		return msgId;
	}

	public Note4AtMe getNote() {
		return note;
	}

	public String getNoteCid() {
		return noteCid;
	}

	public String getNoteId() {
		return noteId;
	}

	public Notebook4AtMe getNotebook() {
		return notebook;
	}

	public Notice4AtMe getNotice() {
		return notice;
	}

	public int getNoticeId() {
		return noticeId;
	}

	public String getPhoto() {
		return photo;
	}

	public Reply4AtMe getReply() {
		return reply;
	}

	public int getReplyCurNum() {
		return replyCurNum;
	}

	public Topic4AtMe getTopic() {
		return topic;
	}

	public long getTopic_id() {
		return topic_id;
	}

	public List<User4AtMe> getUsers() {
		return users;
	}

	public void setAtType(int atType) {
		this.atType = atType;
	}

	public void setCircle(Circle4AtMe circle) {
		this.circle = circle;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setCreaterFacility(String createrFacility) {
		this.createrFacility = createrFacility;
	}

	public void setCreater_id(int creater_id) {
		this.creater_id = creater_id;
	}

	public void setCreater_name(String creater_name) {
		this.creater_name = creater_name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg_data(List<TopicImage> img_data) {
		this.img_data = img_data;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public void setNote(Note4AtMe note) {
		this.note = note;
	}

	public void setNoteCid(String noteCid) {
		this.noteCid = noteCid;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}

	public void setNotebook(Notebook4AtMe notebook) {
		this.notebook = notebook;
	}

	public void setNotice(Notice4AtMe notice) {
		this.notice = notice;
	}

	public void setNoticeId(int noticeId) {
		this.noticeId = noticeId;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setReply(Reply4AtMe reply) {
		this.reply = reply;
	}

	public void setReplyCurNum(int replyCurNum) {
		this.replyCurNum = replyCurNum;
	}

	public void setTopic(Topic4AtMe topic) {
		this.topic = topic;
	}

	public void setTopic_id(long topic_id) {
		this.topic_id = topic_id;
	}

	public void setUsers(List<User4AtMe> users) {
		this.users = users;
	}

	/**
	 * Field order here is the wire format. The Parcel constructor reads the same 23 values in the
	 * same sequence, so adding, removing or reordering one write without the matching read shifts
	 * every later value onto the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(atType);
		dest.writeInt(msgId);
		dest.writeInt(isRead);
		dest.writeString(content);
		dest.writeLong(create_time);
		dest.writeString(createrFacility);
		dest.writeInt(creater_id);
		dest.writeString(creater_name);
		dest.writeInt(id);
		dest.writeString(photo);
		// writeParcelable puts the object's class name before its data and writes a null marker
		// when reply is null, so the reader gets null back instead of an object.
		dest.writeParcelable(reply, flags);
		// writeTypedList writes a length prefix (-1 for a null list) and then each element's own
		// data without a class name, which is why the constructor must pass TopicImage.CREATOR and
		// User4AtMe.CREATOR explicitly.
		dest.writeTypedList(img_data);
		dest.writeTypedList(users);
		dest.writeInt(replyCurNum);
		dest.writeLong(topic_id);
		dest.writeParcelable(circle, flags);
		dest.writeParcelable(topic, flags);
		dest.writeString(noteCid);
		dest.writeString(noteId);
		dest.writeParcelable(note, flags);
		dest.writeParcelable(notebook, flags);
		dest.writeInt(noticeId);
		dest.writeParcelable(notice, flags);
	}
	
	/**
	 * The ordinals are UNREAD = 0 and READ = 1, the same numbers isRead holds, but nothing here
	 * converts between them, so isRead stays a raw int.
	 */
	public enum READ_STATUS
	{
		UNREAD,
		READ;
	}
	
	/**
	 * Android finds this field by the exact name CREATOR when unparcelling, so it must stay
	 * public, static and named this way.
	 */
	public static final Creator<AtMe> CREATOR = new AtMeCreator();

	/**
	 * Returning 0 marks the flattened form as holding no special content such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads values in the order writeToParcel wrote them. A list or nested object that was null
	 * when written comes back as null, so callers must not assume img_data, users or the nested
	 * objects exist.
	 */
	public AtMe(Parcel in){
		atType = in.readInt();
		msgId = in.readInt();
		isRead = in.readInt();
		content = in.readString();
		create_time = in.readLong();
		createrFacility = in.readString();
		creater_id = in.readInt();
		creater_name = in.readString();
		id = in.readInt();
		photo = in.readString();
		// Each nested object is read with its own class's loader so that the class name stored in
		// the stream can be resolved to that app class.
		reply = in.readParcelable(Reply4AtMe.class.getClassLoader());
		img_data=in.createTypedArrayList(TopicImage.CREATOR);
		users=in.createTypedArrayList(User4AtMe.CREATOR);
		replyCurNum = in.readInt();
		topic_id = in.readLong();
		circle = in.readParcelable(Circle4AtMe.class.getClassLoader());
		topic = in.readParcelable(Topic4AtMe.class.getClassLoader());
		
		noteCid = in.readString();
		noteId = in.readString();
		note = in.readParcelable(Note4AtMe.class.getClassLoader());
		notebook = in.readParcelable(Notebook4AtMe.class.getClassLoader());
		
		noticeId = in.readInt();
		notice = in.readParcelable(Notice4AtMe.class.getClassLoader());
	}
}
