/*
 * Orders NationalCode entries by their initials. It compares character by character and places a
 * shorter prefix first, so AB sorts before ABC, which sorts before AC.
 */
package app.account.login.listeners;

import com.elnoren.mobile.study.account.NationalCode;

import java.util.Comparator;

public class NationalCodeComparator implements Comparator<NationalCode> {

    @Override
    public int compare(NationalCode lhs, NationalCode rhs) {
        // Identical or null entries, and entries without initials, compare as equal (0).
        if (lhs == rhs || lhs == null || rhs == null || lhs.getInitials() == null || rhs.getInitials() == null) {
            return 0;
        }
        String lhsStr = lhs.getInitials();
        String rhsStr = rhs.getInitials();
        for (int i = 0; i < lhsStr.length() && i < rhsStr.length(); i++) {
            // Characters compare by UTF-16 value, so uppercase sorts before lowercase: Z (90)
            // comes before a (97).
            if (lhsStr.charAt(i) < rhsStr.charAt(i)) {
                return -1;
            } else if (lhsStr.charAt(i) > rhsStr.charAt(i)) {
                return 1;
            }
        }
        if (lhsStr.length() < rhsStr.length()) {
            return -1;
        } else if (lhsStr.length() > rhsStr.length()) {
            return 1;
        }
        return 0;
    }
}
