/*
 * Keeps the state of a receiver picker in two views that must agree: five kind lists that hold
 * each item once, and selDataInfo, which keeps the picking order as SelReceiverInfo wrappers.
 * addItem and removeItem change both views and then call updateData(false), which recounts size
 * from the kind lists. updateData(true) refills the kind lists from selDataInfo. Persons are also
 * filed in list_person_all and, by pick type, in personsByType. The whole state crosses components
 * as a Parcel and is read back field by field in the order writeToParcel writes it.
 */
package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.SelPersonInfoCreator;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.bean.SelReceiverInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The receivers picked for a notice or a share: persons, departments, groups, chat groups and
 * classes, each kind in its own list, plus the picked items in the order they were picked
 * (selDataInfo). Persons are also kept by the way they were picked (a type such as 10 for picked
 * one by one, 11 for taken from a department).
 */
public class SelPersonInfo implements Parcelable {

    public static final Parcelable.Creator<SelPersonInfo> CREATOR = new SelPersonInfoCreator();

    /** Type under which persons added one by one are kept. */
    private static final int TYPE_PERSON = 10;

    /** List that the JSON reader fills with parsed items of its kind. */
    public static class ArrayListObj<T> extends ArrayList<T> {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Every kind list is filled through addOnce, so it never holds null and holds an item at most
     * once under that type's equals.
     */
    public ArrayListObj<ContactPersonInfo> list_person = new ArrayListObj<>();
    public ArrayListObj<AttChatGroup> list_chat_group = new ArrayListObj<>();
    public ArrayListObj<Clazz> list_clazz = new ArrayListObj<>();
    public ArrayListObj<Group> list_group = new ArrayListObj<>();
    public ArrayListObj<ContactsDepartmentInfo> list_dept = new ArrayListObj<>();
    private SelDataInfo selDataInfo = new SelDataInfo();
    /**
     * A cached count that changes only in updateData and clear. After a Parcel round trip it is
     * the value that was written, not a fresh count.
     */
    private int size;
    /**
     * The list last given to setStaticPersonData; clear and removeItem leave it as it is.
     */
    private ArrayList<ContactPersonInfo> staticPersonData;
    private List<ContactPersonInfo> list_person_all = new ArrayList<>();
    /**
     * Maps a pick type to the persons picked that way; a person picked in two ways sits in both
     * lists.
     */
    private HashMap<Integer, List<ContactPersonInfo>> personsByType = new HashMap<>();

    public SelPersonInfo() {
    }

    @SuppressWarnings("unchecked")
    public SelPersonInfo(Parcel in) {
        // Uses this class's loader for every list, so the classes of the list elements must be
        // loadable through it.
        ClassLoader loader = getClass().getClassLoader();
        in.readList(list_person, loader);
        in.readList(list_chat_group, loader);
        in.readList(list_clazz, loader);
        in.readList(list_group, loader);
        in.readList(list_dept, loader);
        // Reads the picking order into a plain list first and then appends each entry to
        // selDataInfo, which keeps the order it was written in.
        List<SelReceiverInfo> selected = new ArrayList<>();
        in.readList(selected, loader);
        for (SelReceiverInfo info : selected) {
            selDataInfo.addItem(info);
        }
        size = in.readInt();
        staticPersonData = (ArrayList<ContactPersonInfo>) in.readArrayList(loader);
        in.readList(list_person_all, loader);
        in.readMap(personsByType, loader);
    }

    public SelDataInfo getSelDataInfo() {
        return selDataInfo;
    }

    /** Number of picked receivers, as counted by the last updateData. */
    public int getSize() {
        return size;
    }

    /**
     * Each given person goes through addItem, so it lands in list_person, list_person_all and
     * under type 10, and size is recounted after each one. A null list is stored and adds nobody.
     */
    public void setStaticPersonData(ArrayList<ContactPersonInfo> staticPersonData) {
        this.staticPersonData = staticPersonData;
        if (staticPersonData != null) {
            for (ContactPersonInfo person : staticPersonData) {
                addItem(person);
            }
        }
    }

    /** Every picked person, including those given up front with setStaticPersonData. */
    public List<ContactPersonInfo> getList_person_all() {
        return list_person_all;
    }

    /** Adds a picked item to the list of its kind. */
    public void addItem(Object item) {
        // A person picked here is always filed under TYPE_PERSON (10); addPersonList files persons
        // under another type. An item of any other class changes no kind list.
        if (item instanceof ContactPersonInfo) {
            addPerson((ContactPersonInfo) item, TYPE_PERSON);
        } else if (item instanceof Group) {
            addOnce(list_group, (Group) item);
        } else if (item instanceof AttChatGroup) {
            addOnce(list_chat_group, (AttChatGroup) item);
        } else if (item instanceof Clazz) {
            addOnce(list_clazz, (Clazz) item);
        } else if (item instanceof ContactsDepartmentInfo) {
            addOnce(list_dept, (ContactsDepartmentInfo) item);
        }
        // The picking order that the receiver views show and the backspace key undoes.
        if (item instanceof Parcelable && !selDataInfo.contains(new SelReceiverInfo((Parcelable) item))) {
            selDataInfo.addItem(new SelReceiverInfo((Parcelable) item));
        }
        // Recounts size; for example, two persons and one department give a size of 3.
        updateData(false);
    }

    public void addItem(ContactPersonInfo person) {
        addItem((Object) person);
    }

    public void addItem(Parcelable item) {
        addItem((Object) item);
    }

    /** Adds persons picked in the given way (type). */
    public void addPersonList(ArrayList<ContactPersonInfo> persons, int type) {
        // A null list adds nothing, but size is still recounted. Persons added here do not enter
        // selDataInfo, so updateData(true) cannot restore them from the picking order.
        if (persons != null) {
            for (ContactPersonInfo person : persons) {
                addPerson(person, type);
            }
        }
        updateData(false);
    }

    /** The persons picked in any of the given ways. */
    public ArrayList<ContactPersonInfo> getPersonList(int... types) {
        // Joins the lists in the order the types are given, so getPersonList(10, 11) returns the
        // type 10 persons before the type 11 ones, and a person filed under both appears twice. A
        // type that was never used adds nothing.
        ArrayList<ContactPersonInfo> result = new ArrayList<>();
        for (int type : types) {
            List<ContactPersonInfo> persons = personsByType.get(type);
            if (persons != null) {
                result.addAll(persons);
            }
        }
        return result;
    }

    /** Removes a picked item from its list and from the picking order. */
    public void removeItem(Object item) {
        // A person is dropped from list_person, list_person_all and every type list, so it leaves
        // all pick ways at once.
        if (item instanceof ContactPersonInfo) {
            list_person.remove(item);
            list_person_all.remove(item);
            for (List<ContactPersonInfo> persons : personsByType.values()) {
                persons.remove(item);
            }
        } else if (item instanceof Group) {
            list_group.remove(item);
        } else if (item instanceof AttChatGroup) {
            list_chat_group.remove(item);
        } else if (item instanceof Clazz) {
            list_clazz.remove(item);
        } else if (item instanceof ContactsDepartmentInfo) {
            list_dept.remove(item);
        }
        // Walks backwards so that removing an entry does not shift the next one past the index.
        // Each entry is matched by identity or by equals on the wrapped object, so every matching
        // entry is removed.
        for (int i = selDataInfo.size() - 1; i >= 0; i--) {
            if (selDataInfo.get(i).getObj() == item || item != null && item.equals(selDataInfo.get(i).getObj())) {
                selDataInfo.remove(i);
            }
        }
        updateData(false);
    }

    public void removeItem(Parcelable item) {
        removeItem((Object) item);
    }

    public void clear() {
        list_person.clear();
        list_chat_group.clear();
        list_clazz.clear();
        list_group.clear();
        list_dept.clear();
        list_person_all.clear();
        personsByType.clear();
        selDataInfo.clear();
        // staticPersonData keeps its list; call setStaticPersonData again to put those persons
        // back in the pick.
        size = 0;
    }

    /**
     * Recounts the picked receivers; with rebuild the kind lists are first filled again from the
     * picking order (selDataInfo).
     */
    public void updateData(boolean rebuild) {
        // A rebuild only adds: items already in the kind lists stay, and items missing from
        // selDataInfo are not removed. Persons restored here are filed under TYPE_PERSON, whatever
        // type they were first picked with.
        if (rebuild) {
            for (int i = 0; i < selDataInfo.size(); i++) {
                Object obj = selDataInfo.get(i).getObj();
                if (obj instanceof ContactPersonInfo) {
                    if (!list_person_all.contains(obj)) {
                        addPerson((ContactPersonInfo) obj, TYPE_PERSON);
                    }
                } else if (obj instanceof Group) {
                    addOnce(list_group, (Group) obj);
                } else if (obj instanceof AttChatGroup) {
                    addOnce(list_chat_group, (AttChatGroup) obj);
                } else if (obj instanceof Clazz) {
                    addOnce(list_clazz, (Clazz) obj);
                } else if (obj instanceof ContactsDepartmentInfo) {
                    addOnce(list_dept, (ContactsDepartmentInfo) obj);
                }
            }
        }
        // list_person_all and personsByType are not counted, so a person counts once even when
        // filed under several types.
        size = list_person.size() + list_chat_group.size() + list_clazz.size() + list_group.size()
                + list_dept.size();
    }

    /**
     * Files a person in list_person, list_person_all and the list for its type, and creates that
     * list the first time the type is seen.
     */
    private void addPerson(ContactPersonInfo person, int type) {
        addOnce(list_person, person);
        addOnce(list_person_all, person);
        List<ContactPersonInfo> persons = personsByType.get(type);
        if (persons == null) {
            persons = new ArrayList<>();
            personsByType.put(type, persons);
        }
        addOnce(persons, person);
    }

    /**
     * Skips null and any item the list already contains by equals.
     */
    private static <T> void addOnce(List<T> list, T item) {
        if (item != null && !list.contains(item)) {
            list.add(item);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor field for field: the five kind
        // lists, the picking order, size, staticPersonData, list_person_all, then personsByType.
        dest.writeList(list_person);
        dest.writeList(list_chat_group);
        dest.writeList(list_clazz);
        dest.writeList(list_group);
        dest.writeList(list_dept);
        // The copy is read back as a plain list by the Parcel constructor and then appended, entry
        // by entry, to a new selDataInfo.
        List<SelReceiverInfo> selected = new ArrayList<>();
        for (int i = 0; i < selDataInfo.size(); i++) {
            selected.add(selDataInfo.get(i));
        }
        dest.writeList(selected);
        dest.writeInt(size);
        dest.writeList(staticPersonData);
        dest.writeList(list_person_all);
        dest.writeMap(personsByType);
    }
}
