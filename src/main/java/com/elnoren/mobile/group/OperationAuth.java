/*
 * Holds nine integer values, one per topic operation, with getters and setters, and carries them
 * through a Parcel. writeToParcel writes them in its own order, not the declaration order, and the
 * Parcel constructor reads them back in that same order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.OperationAuthCreator;

public class OperationAuth implements Parcelable {
	public int add;
	public int addTopicToFolder;
	public int choiceSet;
	public int delTopicFromFolder;
	public int delete;
	public int reply;
	public int scoreSet;
	public int topSet;
	public int update;

	public static final Creator CREATOR = new OperationAuthCreator();

	public OperationAuth() {}

	public int getAdd() {
		return this.add;
	}

	public int getAddTopicToFolder() {
		return this.addTopicToFolder;
	}

	public int getChoiceSet() {
		return this.choiceSet;
	}

	public int getDelTopicFromFolder() {
		return this.delTopicFromFolder;
	}

	public int getDelete() {
		return this.delete;
	}

	public int getReply() {
		return this.reply;
	}

	public int getScoreSet() {
		return this.scoreSet;
	}

	public int getTopSet() {
		return this.topSet;
	}

	public int getUpdate() {
		return this.update;
	}

	public void setAdd(int add) {
		this.add = add;
	}

	public void setAddTopicToFolder(int addTopicToFolder) {
		this.addTopicToFolder = addTopicToFolder;
	}

	public void setChoiceSet(int choiceSet) {
		this.choiceSet = choiceSet;
	}

	public void setDelTopicFromFolder(int delTopicFromFolder) {
		this.delTopicFromFolder = delTopicFromFolder;
	}

	public void setDelete(int delete) {
		this.delete = delete;
	}

	public void setReply(int reply) {
		this.reply = reply;
	}

	public void setScoreSet(int scoreSet) {
		this.scoreSet = scoreSet;
	}

	public void setTopSet(int topSet) {
		this.topSet = topSet;
	}

	public void setUpdate(int update) {
		this.update = update;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is add, delete, update, topSet, reply, addTopicToFolder, delTopicFromFolder,
		// choiceSet, scoreSet. All nine are plain ints, so a mismatch between this and the
		// constructor would not fail. It would silently give one operation another's value, for
		// example delete receiving update's value.
		dest.writeInt(add);
		dest.writeInt(delete);
		dest.writeInt(update);
		dest.writeInt(topSet);
		dest.writeInt(reply);
		dest.writeInt(addTopicToFolder);
		dest.writeInt(delTopicFromFolder);
		dest.writeInt(choiceSet);
		dest.writeInt(scoreSet);
	}

	/**
	 * Must stay in step with writeToParcel one int at a time; the parcel holds no field names,
	 * only positions.
	 */
	public OperationAuth(Parcel in) {
		add = in.readInt();
		delete = in.readInt();
		update = in.readInt();
		topSet = in.readInt();
		reply = in.readInt();
		addTopicToFolder = in.readInt();
		delTopicFromFolder = in.readInt();
		choiceSet = in.readInt();
		scoreSet = in.readInt();
	}
}
