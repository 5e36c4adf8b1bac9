/*
 * Converts InternetAddress arrays into Recipient lists for the editor, and writes addresses after
 * a label for a quoted mail's header line.
 */
package com.elnoren.email.utils;

import com.elnoren.email.bean.Recipient;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.InternetAddress;

/**
 * Recipients of a mail's address headers, as the edit screen shows them.
 */
public class RecipientUtils {

    /** The recipients of the addresses, or null when there are none. */
    public static List<Recipient> parseAddresses(InternetAddress[] addresses) {
        // No addresses gives null rather than an empty list, while addresses that all lack their
        // mail part give an empty list.
        if (addresses == null || addresses.length == 0) {
            return null;
        }
        List<Recipient> recipients = new ArrayList<>();
        for (InternetAddress address : addresses) {
            Recipient recipient = getRecipient(address);
            if (recipient != null) {
                recipients.add(recipient);
            }
        }
        return recipients;
    }

    /**
     * The personal name may be null; an address without its mail part gives no recipient.
     */
    public static Recipient getRecipient(InternetAddress address) {
        if (address == null || address.getAddress() == null) {
            return null;
        }
        return new Recipient(address.getPersonal(), address.getAddress());
    }

    /**
     * The label followed by the addresses (a quoted mail's header line), separated by "; ";
     * empty when there is no address.
     */
    public static StringBuffer appendAddresses(InternetAddress[] addresses, StringBuffer label) {
        if (addresses == null || addresses.length == 0) {
            return new StringBuffer();
        }
        for (int i = 0; i < addresses.length; i++) {
            if (i > 0) {
                label.append("; ");
            }
            label.append(addresses[i].getAddress());
        }
        return label;
    }
}
