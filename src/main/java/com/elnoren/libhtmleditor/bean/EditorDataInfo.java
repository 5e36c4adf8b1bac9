/*
 * Holds a named, identified card whose data is a list of entries, each with an order, a
 * description and an id. It is carried through a Parcel as the card written with Java
 * serialization, then the name and id strings. The Parcel constructor reads them back in that
 * order.
 */
package com.elnoren.libhtmleditor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.parcel.EditorDataInfoCreator;

import java.io.Serializable;
import java.util.List;

public class EditorDataInfo implements Parcelable {
    public Card card;
    public String name;
    public String id;

    public final static Parcelable.Creator<EditorDataInfo> CREATOR = new EditorDataInfoCreator();

    public EditorDataInfo() {}

    public Card getCard() {
        return card;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole Card, including its CardList entries, is written through Java serialization
        // rather than field by field.
        dest.writeSerializable(card);
        dest.writeString(name);
        dest.writeString(id);
    }

    public EditorDataInfo(Parcel in) {
        // The cast expects the object written by writeToParcel; a null card reads back as null.
        this.card = (Card) in.readSerializable();
        this.name = in.readString();
        this.id = in.readString();
    }

    public class Card implements Serializable {
        public List<CardList> data;

        public List<CardList> getData() {
            return data;
        }
    }

    public class CardList implements Serializable {
        public String cardorder;
        public String description;
        public String id;

        public String getCardorder() {
            return cardorder;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }
    }
}
