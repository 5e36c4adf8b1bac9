/*
 * Gives each server kind its well-known port pair, the first for a plain connection and the second
 * for SSL; for example, IMAP uses 143 or 993.
 */
package com.elnoren.email.enums;

/**
 * Mail server kinds with their standard ports, plain and over SSL.
 */
public enum ServerType {
    IMAP(143, 993),
    POP3(110, 995),
    SMTP(25, 465);

    private final int defaultPort;
    private final int defaultEncryptPort;

    ServerType(int defaultPort, int defaultEncryptPort) {
        this.defaultPort = defaultPort;
        this.defaultEncryptPort = defaultEncryptPort;
    }

    public int getDefaultPort() {
        return defaultPort;
    }

    public int getDefaultEncryptPort() {
        return defaultEncryptPort;
    }
}
