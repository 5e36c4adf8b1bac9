/*
 * Serializable bean for one audio file, with getters and setters only, so instances can go into a
 * Bundle or Intent extra whole.
 */
package com.elnoren.bookshelf.imports;

import java.io.Serializable;

/**
 * AudioItem bean: one audio file of the device's media store.
 */
public class AudioItem implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized items readable while the fields stay as
     * they are.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    /**
     * The field name arrtist is used as spelled, in both the getter and the setter.
     */
    private String arrtist;
    private String album;
    private String url;
    private String name;
    /**
     * Size as a long, so files over 2 GB fit.
     */
    private long size;

    public AudioItem() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArrtist() {
        return arrtist;
    }

    public void setArrtist(String arrtist) {
        this.arrtist = arrtist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

}
