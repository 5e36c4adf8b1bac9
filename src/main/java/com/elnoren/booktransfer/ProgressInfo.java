/*
 * Serializable value that the progress broadcasts carry for one transfer. Its identity rests only
 * on ssid and direction, so newer snapshots of a transfer compare and hash the same as older ones.
 */
package com.elnoren.booktransfer;

import java.io.Serializable;

/**
 * The progress of one book transfer, carried in the progress broadcasts: which book (its ssid and
 * title), which way (0 sending, 1 receiving), its size and how far it has come. Two infos of the
 * same ssid and direction stand for the same transfer.
 */
public class ProgressInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ssid;
	private String bookTitle;
	private int transfer_direction;
	private int bookSize;
	private int curProgress;

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}

	public int getTransfer_direction() {
		return transfer_direction;
	}

	public void setTransfer_direction(int transfer_direction) {
		this.transfer_direction = transfer_direction;
	}

	public int getBookSize() {
		return bookSize;
	}

	public void setBookSize(int bookSize) {
		this.bookSize = bookSize;
	}

	public int getCurProgress() {
		return curProgress;
	}

	public void setCurProgress(int curProgress) {
		this.curProgress = curProgress;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ProgressInfo)) {
			return false;
		}
		ProgressInfo other = (ProgressInfo) o;
		// Title, size and progress are left out, so two snapshots of one transfer at 10 and 90
		// percent are equal. A null ssid equals only another null ssid.
		return transfer_direction == other.transfer_direction
				&& (ssid == null ? other.ssid == null : ssid.equals(other.ssid));
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, so equal infos share a hash; with a null ssid
		// and direction 1 the result is 0 * 31 + 1 = 1.
		return (ssid == null ? 0 : ssid.hashCode()) * 31 + transfer_direction;
	}
}
