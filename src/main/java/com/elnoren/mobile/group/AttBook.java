/*
 * Data holder for a book attachment: cover, title, summary, identifiers, type, size, publishing
 * details and several URLs, all public fields with plain getters and setters. A no-argument
 * constructor creates an empty instance for setters to fill. writeToParcel writes the sixteen
 * fields in declaration order, and the Parcel constructor reads them back in that same order, so
 * the two must change together.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.AttBookCreator;

/**
 * 
 * 
 *	读书附件
 */

public class AttBook implements Parcelable{
	
	
	/**
	 * 书籍封面
	 */
	public String bookCoverUrl;
	
	/**
	 * 书籍标题
	 */
	public String bookTitle;
	
	/**
	 * 书籍简介
	 */
	public String bookContent;
	
	/**
	 * 书籍被收藏文件路径
	 */
	public String bookUrl;
	
	/**
	 * 书籍SSID
	 */
	public String bookSSId;
	
	/**
	 * 书籍DXID
	 */
	public String bookDXId;
	
	/**
	 * 书籍类型
	 */
	public int bookType;
	
	/**
	 * 书籍大小
	 */
	public float bookSize;
	
	/**
	 * 书籍ISBN
	 */
	public String bookISBN;
	
	/**
	 * 书籍作者
	 */
	public String bookAuthor;
	
	/**
	 * 书籍出版社
	 */
	public String bookPublisher;
	
	/**
	 * 书籍出版时间
	 */
	public String bookPublishDate;
	
	/**
	 * 书籍类别
	 */
	public String bookSubject;
	
	/**
	 * 书籍下载URL
	 */
	public String bookDownUrl;
	
	/**
	 * 书籍详情URL
	 */
	public String bookDetailUrl;
	
	/**
	 * Unlike the other fields this one carries no description. It is written and read last in the
	 * parcel.
	 */
	public String bookIntroduce;
	
	/**
	 * Leaves every String null, bookType 0 and bookSize 0.0 until setters or direct field writes
	 * fill them.
	 */
	public AttBook(){
		
	}

	
	
	public String getBookAuthor() {
		return bookAuthor;
	}



	public String getBookContent() {
		return bookContent;
	}



	public String getBookCoverUrl() {
		return bookCoverUrl;
	}



	public String getBookDXId() {
		return bookDXId;
	}



	public String getBookDetailUrl() {
		return bookDetailUrl;
	}



	public String getBookDownUrl() {
		return bookDownUrl;
	}



	public String getBookISBN() {
		return bookISBN;
	}



	public String getBookIntroduce() {
		return bookIntroduce;
	}



	public String getBookPublishDate() {
		return bookPublishDate;
	}



	public String getBookPublisher() {
		return bookPublisher;
	}



	public String getBookSSId() {
		return bookSSId;
	}



	public float getBookSize() {
		return bookSize;
	}



	public String getBookSubject() {
		return bookSubject;
	}



	public String getBookTitle() {
		return bookTitle;
	}



	public int getBookType() {
		return bookType;
	}



	public String getBookUrl() {
		return bookUrl;
	}



	public void setBookAuthor(String bookAuthor) {
		this.bookAuthor = bookAuthor;
	}



	public void setBookContent(String bookContent) {
		this.bookContent = bookContent;
	}



	public void setBookCoverUrl(String bookCoverUrl) {
		this.bookCoverUrl = bookCoverUrl;
	}



	public void setBookDXId(String bookDXId) {
		this.bookDXId = bookDXId;
	}



	public void setBookDetailUrl(String bookDetailUrl) {
		this.bookDetailUrl = bookDetailUrl;
	}



	public void setBookDownUrl(String bookDownUrl) {
		this.bookDownUrl = bookDownUrl;
	}



	public void setBookISBN(String bookISBN) {
		this.bookISBN = bookISBN;
	}



	public void setBookIntroduce(String bookIntroduce) {
		this.bookIntroduce = bookIntroduce;
	}



	public void setBookPublishDate(String bookPublishDate) {
		this.bookPublishDate = bookPublishDate;
	}



	public void setBookPublisher(String bookPublisher) {
		this.bookPublisher = bookPublisher;
	}



	public void setBookSSId(String bookSSId) {
		this.bookSSId = bookSSId;
	}



	public void setBookSize(float bookSize) {
		this.bookSize = bookSize;
	}



	public void setBookSubject(String bookSubject) {
		this.bookSubject = bookSubject;
	}



	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}



	public void setBookType(int bookType) {
		this.bookType = bookType;
	}



	public void setBookUrl(String bookUrl) {
		this.bookUrl = bookUrl;
	}



	/**
	 * Fourteen strings, one int and one float go out in declaration order. Reordering any of them
	 * here without the same change in the Parcel constructor would read, for example, bookTitle's
	 * text into bookCoverUrl.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bookCoverUrl);
		dest.writeString(bookTitle);
		dest.writeString(bookContent);
		dest.writeString(bookUrl);
		dest.writeString(bookSSId);
		dest.writeString(bookDXId);
		// The two non-string fields sit in the middle of the sequence, so a mismatch here
		// misaligns every string after them as well.
		dest.writeInt(bookType);
		dest.writeFloat(bookSize);
		dest.writeString(bookISBN);
		dest.writeString(bookAuthor);
		dest.writeString(bookPublisher);
		dest.writeString(bookPublishDate);
		dest.writeString(bookSubject);
		dest.writeString(bookDownUrl);
		dest.writeString(bookDetailUrl);
		dest.writeString(bookIntroduce);
	}
	
	/**
	 * Android looks up this static field by the name CREATOR when rebuilding an AttBook from a
	 * Parcel.
	 */
	public static final Creator<AttBook> CREATOR = new AttBookCreator();

	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Mirrors writeToParcel value for value. A null string written there comes back as null here.
	 */
	public AttBook(Parcel in){
		bookCoverUrl = in.readString(); 
		bookTitle = in.readString();
		bookContent = in.readString();
		bookUrl = in.readString();
		bookSSId = in.readString();
		bookDXId = in.readString();
		bookType = in.readInt();
		bookSize = in.readFloat();
		bookISBN = in.readString();
		bookAuthor = in.readString();
		bookPublisher = in.readString();
		bookPublishDate = in.readString();
		bookSubject = in.readString();
		bookDownUrl = in.readString();
		bookDetailUrl = in.readString();
		bookIntroduce = in.readString();
	}
}
