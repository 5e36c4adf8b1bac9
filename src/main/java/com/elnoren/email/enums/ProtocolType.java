/*
 * Ties each protocol constant to its lower-case name, which is stored instead of the constant
 * name.
 */
package com.elnoren.email.enums;

/**
 * Mail protocols, by the name kept in the server table's protocol column.
 */
public enum ProtocolType {
    IMAP("imap"),
    POP3("pop3"),
    SMTP("smtp");

    private final String protocol;

    ProtocolType(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }
}
