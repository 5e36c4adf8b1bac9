/*
 * A per-day record for the month grid. The date is fixed at construction, while the display flags
 * (in month, today, before, future, selected) are set by BaseCalendarView.setMonth, which makes
 * exactly one of toady, before and future true. press, lunar and schemeModel are left to other
 * code and start as false, empty and null.
 */
package com.elnoren.mobile.wifi.calendarview;

/**
 * One day cell of a month grid: the date (month 1-12), whether it lies in the shown month, is
 * today, lies before or after today, is selected or pressed, its lunar text and its marks.
 */
public class CalendarModel {

    /**
     * A mark drawn on the day: a coloured dot (signSymbol) and/or a short text (signText).
     */
    public static class SchemeModel {
        private boolean signSymbol;
        private int signSymbolColor;
        private String signText;

        public SchemeModel(boolean signSymbol, int signSymbolColor, String signText) {
            this.signSymbol = signSymbol;
            this.signSymbolColor = signSymbolColor;
            this.signText = signText;
        }

        public boolean isSignSymbol() {
            return signSymbol;
        }

        public int getSignSymbolColor() {
            return signSymbolColor;
        }

        /**
         * True only for a non-null, non-empty text, so callers can test this instead of checking
         * getSignText for null.
         */
        public boolean isSignText() {
            return signText != null && signText.length() > 0;
        }

        public String getSignText() {
            return signText;
        }
    }

    private final int year;
    private final int month;
    private final int day;
    private boolean curMonth;
    private boolean toady;
    private boolean before;
    private boolean future;
    private boolean select;
    private boolean press;
    /**
     * Starts empty, and setLunar turns null into empty, so getLunar never returns null.
     */
    private String lunar = "";
    /**
     * Null means the day carries no mark.
     */
    private SchemeModel schemeModel;

    public CalendarModel(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isCurMonth() {
        return curMonth;
    }

    public void setCurMonth(boolean curMonth) {
        this.curMonth = curMonth;
    }

    public boolean isToady() {
        return toady;
    }

    public void setToady(boolean toady) {
        this.toady = toady;
    }

    public boolean isBefore() {
        return before;
    }

    public void setBefore(boolean before) {
        this.before = before;
    }

    public boolean isFuture() {
        return future;
    }

    public void setFuture(boolean future) {
        this.future = future;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isPress() {
        return press;
    }

    public void setPress(boolean press) {
        this.press = press;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar == null ? "" : lunar;
    }

    public SchemeModel getSchemeModel() {
        return schemeModel;
    }

    public void setSchemeModel(SchemeModel schemeModel) {
        this.schemeModel = schemeModel;
    }
}
