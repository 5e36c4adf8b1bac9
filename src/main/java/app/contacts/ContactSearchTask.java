/*
 * Searches the device address book in the background for contacts whose name, phone or email
 * contains a keyword. searchContacts reads every row of the contacts Data table, ordered by
 * contact id, and hands the cursor to readContact. readContact consumes all consecutive rows of
 * one contact and builds a ContactPersonInfo of type 4 from its phone, email and structured name
 * rows. Matching is case-insensitive, and only contacts with a phone are returned.
 */
package app.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import app.common.util.AtParser;
import app.common.util.StringUtils3;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.task.MyAsyncTask;
import com.hyphenate.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchTask extends MyAsyncTask<String, Void, List<ContactPersonInfo>> {

    public Context context;

    public ContactSearchTask(Context context) {
        this.context = context;
    }

    /**
     * Returns the lowercased tokens, each followed by a space, taking the pinyin target for type 2
     * tokens and the original text for the rest; a null or empty token list gives an empty string.
     */
    private String toPinyin(String chinese) {
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(chinese);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                // type 2: token has a pinyin target
                if (2 == token.type) {
                    sb.append(token.target);
                    sb.append(" ");
                } else {
                    sb.append(token.source);
                    sb.append(" ");
                }
            }
        }
        return sb.toString().toLowerCase();
    }


    @Override
    public List<ContactPersonInfo> doInBackground(String... params) {
        // A missing or empty keyword selects every contact that has a phone.
        String keyword = null;
        if (params != null && params.length > 0) {
            keyword = params[0];
        }
        return searchContacts(keyword);
    }

    private ArrayList<ContactPersonInfo> searchContacts(String keyword) {
        ArrayList<ContactPersonInfo> contacts = new ArrayList<>();
        Cursor cursor = null;
        String[] selectionArgs = null;
        String[] columns = new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1};
        // No selection is given, so every Data row is read; sorting by CONTACT_ID keeps each
        // contact's rows together, which readContact relies on.
        try {
            cursor = context.getContentResolver()
                    .query(ContactsContract.Data.CONTENT_URI, columns, null, selectionArgs,
                            ContactsContract.Data.CONTACT_ID + " ASC");
        } catch (Exception ex) {
            // A failed query is printed; the cursor stays null, so the result is an empty list.
            ex.printStackTrace();
        }
        if (cursor == null) {
            return contacts;
        }
        if (cursor.moveToNext()) {
            do {
                // readContact leaves the cursor on the next contact's first row or past the last
                // row, so the loop ends exactly when every row is used.
                ContactPersonInfo contactInfo = readContact(cursor);
                contactInfo.setUid(contactInfo.getUid() + "");
                boolean selected = StringUtils3.isEmpty(keyword) || matches(contactInfo.getName(), keyword) || matches(contactInfo.getPhone(), keyword)
                        || matches(contactInfo.getEmail(), keyword);
                if (selected) {
                    // Contacts without a phone are dropped even when their name or email matched.
                    if (!StringUtils3.isEmpty(contactInfo.getPhone())) {
                        contacts.add(contactInfo);
                    }
                }
            } while (!cursor.isAfterLast());
        }
        cursor.close();
        return contacts;
    }

    // 通过游标读取联系人
    private ContactPersonInfo readContact(Cursor cursor) {
        ContactPersonInfo contact = new ContactPersonInfo();

        int idcol = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);
        int mimecol = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
        int datacol = cursor.getColumnIndex(ContactsContract.Data.DATA1);

        contact.setUid(cursor.getString(idcol)); // 即ContactsContract.Data.CONTACT_ID
        contact.setType(4);
        do {
            // Stops at the first row of a different contact without moving past it, so the
            // caller's next readContact starts on that row.
            if (!cursor.getString(idcol).equals(contact.getUid()))
                break;
            String mime = cursor.getString(mimecol);
            if (mime.equals(Phone.CONTENT_ITEM_TYPE)) {
                String phone = cursor.getString(datacol);
                if (!StringUtils3.isEmpty(phone)) {
                    phone = phone.replaceAll("", "");
                    // A number stored with the +86 prefix keeps only the rest, trimmed.
                    if (phone.startsWith("+86")) {
                        phone = phone.substring(3).trim();
                    }
                }
                // Only the first phone that passes AtParser.isPhone is kept; later phone rows are
                // ignored.
                if (StringUtils3.isEmpty(contact.getPhone()) && AtParser.isPhone(phone)) {
                    contact.setPhone(phone);
                }
            } else if (mime.equals(Email.CONTENT_ITEM_TYPE)) {
                String email = cursor.getString(datacol);
                if (StringUtils3.isEmpty(contact.getEmail()) && AtParser.isEmail(email)) {
                    contact.setEmail(email);
                }
                contact.setEmail(cursor.getString(datacol));
            } else if (mime.equals(StructuredName.CONTENT_ITEM_TYPE)) {
                contact.setName(cursor.getString(datacol));
                // The pinyin form is stored next to the name.
                contact.setFullpinyin(toPinyin(contact.getName()));
            }
        } while (cursor.moveToNext());

        return contact;
    }

    // 搜索符合条件的数据
    private boolean matches(String content, String target) {
        // Empty or null content never matches; otherwise this is a case-insensitive substring
        // test, so target "lee" matches content "Anna LEE".
        if (StringUtils3.isEmpty(content)) {
            return false;
        }
        return content.toLowerCase().contains(target.toLowerCase());
    }

    @Override
    public void onPostExecute(List<ContactPersonInfo> result) {
        super.onPostExecute(result);
    }
}
