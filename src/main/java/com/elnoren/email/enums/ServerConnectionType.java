/*
 * Gives each connection mode its integer. The encrypted one is taken from
 * MailAccount.CONNECTION_SSL, so both places agree on that value.
 */
package com.elnoren.email.enums;

import app.email.common.MailAccount;

/**
 * How a server connection is made; getConnectionType is ServerInfo's connectionType.
 */
public enum ServerConnectionType {
    NORMAL(0),
    ENCRYPTION(MailAccount.CONNECTION_SSL);

    private final int connectionType;

    ServerConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    public int getConnectionType() {
        return connectionType;
    }
}
