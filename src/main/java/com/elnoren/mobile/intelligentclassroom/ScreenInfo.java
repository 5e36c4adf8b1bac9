package com.elnoren.mobile.intelligentclassroom;

import org.json.JSONObject;

/**
 * A computer of the classroom that takes a student's screen: its address and name, as it announces
 * itself on the network. The tag marks the list's header (-1) and footer (1) rows; 0 is a computer.
 */
public class ScreenInfo {
    public static final int TAG_HEADER = -1;
    public static final int TAG_SCREEN = 0;
    public static final int TAG_FOOTER = 1;

    private String ip;
    private String pcname;
    private int tag;
    private boolean checked;

    public ScreenInfo() {
    }

    public ScreenInfo(int tag) {
        this.tag = tag;
    }

    /**
     * A computer's announcement: a JSON object with "ip" and "pcname"; a payload that is not one
     * is taken as the address itself.
     */
    public static ScreenInfo parse(String announcement) {
        if (announcement == null || announcement.trim().length() == 0) {
            return null;
        }
        ScreenInfo info = new ScreenInfo(TAG_SCREEN);
        String text = announcement.trim();
        try {
            JSONObject json = new JSONObject(text);
            info.ip = json.optString("ip", "");
            info.pcname = json.optString("pcname", info.ip);
        } catch (Exception e) {
            info.ip = text;
            info.pcname = text;
        }
        return info.ip.length() == 0 ? null : info;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPcname() {
        return pcname;
    }

    public void setPcname(String pcname) {
        this.pcname = pcname;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
