/*
 * Groups contact persons under one head letter: callers add persons with addPersonInfo and order
 * them with sortPersonInfo, and sorting whole groups through compareTo runs the letters from A to
 * Z with the "#" group last. A group travels as a Parcel holding the head letter and then the
 * typed list of persons.
 */
package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.ContactPersonGroupCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通讯录中首字母相同的一组人: the persons whose names start with the same pinyin letter, shown
 * under one letter header of the contact list.
 */
public class ContactPersonGroup implements Parcelable, Comparable<ContactPersonGroup> {

    public String headPinyin;
    /**
     * Starts empty so addPersonInfo works at once; setPersonList and the Parcel constructor
     * replace it, and it must not be null when addPersonInfo or sortPersonInfo runs.
     */
    public ArrayList<ContactPersonInfo> personList = new ArrayList<>();

    public static final Creator<ContactPersonGroup> CREATOR = new ContactPersonGroupCreator();

    public ContactPersonGroup(String headPinyin) {
        this.headPinyin = headPinyin;
    }

    public ContactPersonGroup(Parcel in) {
        headPinyin = in.readString();
        personList = in.createTypedArrayList(ContactPersonInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headPinyin);
        dest.writeTypedList(personList);
    }

    public String getHeadPinyin() {
        return headPinyin;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this group.
     */
    public List<ContactPersonInfo> getPersonList() {
        return personList;
    }

    public void setPersonList(ArrayList<ContactPersonInfo> personList) {
        this.personList = personList;
    }

    public void addPersonInfo(ContactPersonInfo person) {
        personList.add(person);
    }

    /** Orders the persons of the group by the full pinyin of their names. */
    public void sortPersonInfo() {
        Collections.sort(personList, new Comparator<ContactPersonInfo>() {
            @Override
            public int compare(ContactPersonInfo one, ContactPersonInfo two) {
                return pinyinOf(one).compareToIgnoreCase(pinyinOf(two));
            }
        });
    }

    /**
     * A missing full pinyin sorts as the empty string, which comes before every name that has one.
     */
    private static String pinyinOf(ContactPersonInfo person) {
        return person.getFullpinyin() == null ? "" : person.getFullpinyin();
    }

    /** Letters in alphabetical order; the "#" group of names that start with no letter goes last. */
    @Override
    public int compareTo(ContactPersonGroup other) {
        String one = headPinyin == null ? "" : headPinyin;
        String two = other.headPinyin == null ? "" : other.headPinyin;
        if (one.equals(two)) {
            return 0;
        }
        // Checked before the plain comparison because "#" is below every letter in character order
        // and would otherwise come first; for example "#" against "A" returns 1, and two "#"
        // groups have already returned 0 above.
        if ("#".equals(one)) {
            return 1;
        }
        if ("#".equals(two)) {
            return -1;
        }
        return one.compareTo(two);
    }
}
