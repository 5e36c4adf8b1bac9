/*
 * Mutable holder of one shared item, as listed in SharedDataList. Every field has a getter and a
 * setter, and the no-argument constructor leaves them at 0 or null. All ids here, uid included,
 * are Strings, unlike the int uid of Creater, so comparing users across the two needs a
 * conversion.
 */
package com.elnoren.mobile.attention.model;

/**
 * An item a friend shared: its type (a catalogue id), its title and source, the book it names and\nthe page with its details, and who shared it.
 */
public class SharedData {

    /**
     * type and source are plain ints with no range check, so any value set is kept.
     */
    private int type;
    private String title;
    private int source;
    private String bookuid;
    private String interfdetailurl;
    /**
     * uid and puid are separate fields, stored and returned exactly as set; no link between them
     * is kept.
     */
    private String uid;
    private String puid;
    private String uname;

    public SharedData() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getBookuid() {
        return bookuid;
    }

    public void setBookuid(String bookuid) {
        this.bookuid = bookuid;
    }

    public String getInterfdetailurl() {
        return interfdetailurl;
    }

    public void setInterfdetailurl(String interfdetailurl) {
        this.interfdetailurl = interfdetailurl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
