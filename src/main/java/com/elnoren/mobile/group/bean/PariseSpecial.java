/*
 * Read-only holder of five values and, unlike the other praise beans, no lists; cover and openUrl
 * are kept as given, with no parsing or check.
 */
package com.elnoren.mobile.group.bean;


/**
 * The praised special (a web page topic) of a praise record: its name, author, cover and address.
 */
public class PariseSpecial {

    private int id;
    private String name;
    private String creatorName;
    private String cover;
    private String openUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCover() {
        return cover;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
