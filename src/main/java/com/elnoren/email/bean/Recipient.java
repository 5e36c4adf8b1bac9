/*
 * Holds one addressee for pickers and search lists. It is Serializable, so whole objects can be
 * written out by Java serialization.
 */
package com.elnoren.email.bean;

/**
 * A mail recipient: the shown name and the address; fullpinyin is the name spelled out for
 * search.
 */
public class Recipient implements java.io.Serializable {

    private String name;
    private String email;
    private String fullpinyin;

    public Recipient() {
    }

    /**
     * Leaves fullpinyin null; set it separately when search needs it.
     */
    public Recipient(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullpinyin() {
        return fullpinyin;
    }

    public void setFullpinyin(String fullpinyin) {
        this.fullpinyin = fullpinyin;
    }
}
