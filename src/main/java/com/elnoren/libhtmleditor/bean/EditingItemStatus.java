/*
 * Describes the text formatting state, built from a JSON string by createFromJsValue and passed
 * between Android components as a Parcelable. The JSON flags set bold, italic, underline,
 * strike-through, colour, font size and highlight directly, while the justify and list flags are
 * folded into int codes. writeToParcel and the Parcel constructor must list the fields in the same
 * order, with booleans stored as single bytes.
 */
package com.elnoren.libhtmleditor.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.editor.parcel.EditingItemStatusCreator;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class EditingItemStatus implements Parcelable {

    public boolean bold;
    public boolean italic;
    public boolean strikeThrough;
    public boolean underline;
    /**
     * 0 for none, 1 for ordered, 2 for unordered, as set by createFromJsValue.
     */
    public int orderedListType;
    /**
     * 0 for left, 1 for center, 2 for right; 0 is also the value when no justify flag is set.
     */
    public int justifyType;
    public boolean isHighlight;
    public int textcolor;
    public int fontsize;

    public final static Parcelable.Creator<EditingItemStatus> CREATOR = new EditingItemStatusCreator();

    public EditingItemStatus() {}

    /**
     * Returns null for a null or empty string. It also returns null when the text is not a JSON
     * object, since status is only created after parsing succeeds. Missing keys fall back to false
     * or 0 through the opt getters.
     */
    public static EditingItemStatus createFromJsValue(String json) {
        EditingItemStatus status = null;
        if (TextUtils.isEmpty(json)) {
            return status;
        }
        try {
            JSONObject info = NBSJSONObjectInstrumentation.init(json);
            status = new EditingItemStatus();
            status.setBold(info.optBoolean("bold"));
            status.setItalic(info.optBoolean("italic"));
            status.setUnderline(info.optBoolean("underline"));
            status.setStrikeThrough(info.optBoolean("strikeThrough"));
            status.setTextcolor(info.optInt("textcolor"));
            status.setFontsize(info.optInt("fontsize"));
            // Highlight comes from the backgroundcolor key, read as a boolean.
            status.setHighlight(info.optBoolean("backgroundcolor"));
            // Only the first true flag in left, center, right order counts. For example,
            // justifyCenter and justifyRight both true give 1.
            if (info.optBoolean("justifyLeft")) {
                status.setJustifyType(0);
            } else if (info.optBoolean("justifyCenter")) {
                status.setJustifyType(1);
            } else if (info.optBoolean("justifyRight")) {
                status.setJustifyType(2);
            }
            // Ordered wins when both list flags are true; with neither, the type stays 0.
            if (info.optBoolean("orderedList")) {
                status.setOrderedListType(1);
            } else if (info.optBoolean("unorderedList")) {
                status.setOrderedListType(2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isStrikeThrough() {
        return strikeThrough;
    }

    public void setStrikeThrough(boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public int getOrderedListType() {
        return orderedListType;
    }

    public void setOrderedListType(int orderedListType) {
        this.orderedListType = orderedListType;
    }

    public int getJustifyType() {
        return justifyType;
    }

    public void setJustifyType(int justifyType) {
        this.justifyType = justifyType;
    }

    public boolean isHighlight() {
        return isHighlight;
    }

    public void setHighlight(boolean highlight) {
        isHighlight = highlight;
    }

    public int getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }

    public int getFontsize() {
        return fontsize;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as byte 1 or 0, and the constructor treats any non-zero byte as true.
        dest.writeByte(this.bold ? (byte) 1 : (byte) 0);
        dest.writeByte(this.italic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.strikeThrough ? (byte) 1 : (byte) 0);
        dest.writeByte(this.underline ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orderedListType);
        dest.writeInt(this.justifyType);
        dest.writeByte(this.isHighlight ? (byte) 1 : (byte) 0);
        dest.writeInt(this.textcolor);
        dest.writeInt(this.fontsize);
    }

    public EditingItemStatus(Parcel in) {
        this.bold = in.readByte() != 0;
        this.italic = in.readByte() != 0;
        this.strikeThrough = in.readByte() != 0;
        this.underline = in.readByte() != 0;
        this.orderedListType = in.readInt();
        this.justifyType = in.readInt();
        this.isHighlight = in.readByte() != 0;
        this.textcolor = in.readInt();
        this.fontsize = in.readInt();
    }
}
