/*
 * Sorts contacts by reader time, latest first. For times 5 and 9 it returns 1, which places 9
 * before 5, and equal times compare as 0.
 */
package app.chat.group2;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.Comparator;

public class ReaderTimeComparator implements Comparator<ContactPersonInfo> {

    public final ReadUserLoadTask host;

    public ReaderTimeComparator(ReadUserLoadTask task) {
        host = task;
    }

    @Override
    public int compare(ContactPersonInfo contactPersonInfo, ContactPersonInfo contactPersonInfo2) {
        if (contactPersonInfo.getReaderTime() == contactPersonInfo2.getReaderTime()) {
            return 0;
        }
        return contactPersonInfo.getReaderTime() > contactPersonInfo2.getReaderTime() ? -1 : 1;
    }
}
