/*
 * Holds one server's settings as public fields that also have plain getters and setters, so
 * writing a field directly or through its setter has the same effect. It is Serializable and is
 * kept inside User, once for each direction.
 */
package com.elnoren.email.bean;

import java.io.Serializable;

/**
 * One mail server of a mailbox (SMTP or IMAP): its address, port, protocol and encryption, and the
 * login used on it.
 */
public class ServerInfo implements Serializable {
    public int uid;
    public String serverName;
    /**
     * The port is not tied to connectionType here. ServerType gives the usual plain and encrypted
     * port for each protocol.
     */
    public int port;
    public String protocol;
    /**
     * ServerConnectionType supplies the values: 0 for a plain connection, or its encrypted value.
     */
    public int connectionType;
    public String loginName;
    public String password;
    public boolean validate;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isValidate() {
        return validate;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }
}
