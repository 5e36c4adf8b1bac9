/*
 * Parcels a drop-down menu: the active entry's title and index, a search bar switch and its hint,
 * and the list of SpinnerChild entries. writeToParcel and the Parcel constructor handle the same
 * five values in the same order. Each child parcels its base class's fields before its own menu
 * text and option.
 */
package com.elnoren.mobile.webapp.jsprotocal;

import android.os.Parcel;
import android.os.Parcelable;

import app.jsbridge.handler.SpinnerChildCreator;
import app.jsbridge.handler.SpinnerMenuCreator;

import com.elnoren.mobile.group.bean.BaseTopChooseClassItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down menu a page puts on the title (from its JSON): the entries, which one is active
 * and its title, and whether the chooser shows a search bar with a hint.
 */
public class SpinnerMenu implements Parcelable {

    public static final Parcelable.Creator<SpinnerMenu> CREATOR = new SpinnerMenuCreator();

    private String activeMenu;
    private int activeIndex;
    private int enableSearchbar;
    private String searchbarTipMsg;
    /**
     * Starts as an empty list, so getChildren returns a list rather than null when the menu is
     * built with the no-argument constructor. The Parcel constructor replaces it with the list it
     * reads.
     */
    private List<SpinnerChild> children = new ArrayList<>();

    public SpinnerMenu() {
    }

    public SpinnerMenu(Parcel in) {
        activeMenu = in.readString();
        activeIndex = in.readInt();
        enableSearchbar = in.readInt();
        searchbarTipMsg = in.readString();
        // createTypedArrayList uses SpinnerChild.CREATOR for every element and pairs with
        // writeTypedList below. If a null list was written it returns null, so children can be
        // null after unparceling.
        children = in.createTypedArrayList(SpinnerChild.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activeMenu);
        dest.writeInt(activeIndex);
        dest.writeInt(enableSearchbar);
        dest.writeString(searchbarTipMsg);
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getActiveMenu() {
        return activeMenu;
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    public int getEnableSearchbar() {
        return enableSearchbar;
    }

    public String getSearchbarTipMsg() {
        return searchbarTipMsg;
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller show up in this menu.
     */
    public List<SpinnerChild> getChildren() {
        return children;
    }

    /** One entry of the menu: its shown text and the option sent back to the page. */
    public static class SpinnerChild extends BaseTopChooseClassItem {

        public static final Parcelable.Creator<SpinnerChild> CREATOR = new SpinnerChildCreator();

        private String menu;
        private String option;

        public SpinnerChild() {
        }

        /**
         * super(in) must run first because the base class's fields sit before menu and option in
         * the Parcel. This mirrors writeToParcel, which calls super first.
         */
        public SpinnerChild(Parcel in) {
            super(in);
            menu = in.readString();
            option = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(menu);
            dest.writeString(option);
        }

        public String getMenu() {
            return menu;
        }

        public String getOption() {
            return option;
        }
    }
}
