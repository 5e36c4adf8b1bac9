/*
 * Plain Serializable bean holding the three strings an invite code check returns, filled through
 * its setters and read back through the getters.
 */
package com.elnoren.mobile.login;

import java.io.Serializable;

/**
 * What an invite code check asks the user to complete: the description to show as title, the
 * field to fill in and the invite code it belongs to.
 */
public class ValidInvitationCodeResult implements Serializable {

    /**
     * Fixed so that Java serialization keeps accepting instances written earlier; changing it
     * makes those fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String des;
    private String field;
    private String invitecode;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }
}
