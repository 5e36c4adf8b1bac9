/*
 * Response parser for ContactsSyncManager's member request, turning the HTTP entity into a TMsg
 * that carries CataPersons.
 */
package app.contacts;

import app.attachment.media.EntityParser;
import app.common.util.NetworkUtils2;

import com.elnoren.study.contacts.bean.CataPersons;
import com.fanzhou.to.TMsg;

import org.apache.http.HttpEntity;

public class DeptSyncParser implements NetworkUtils2.ResponseParser<TMsg<CataPersons>> {
    public final ContactsSyncManager contactsManager;

    public DeptSyncParser(ContactsSyncManager contactsSyncManager) {
        contactsManager = contactsSyncManager;
    }

    @Override
    public TMsg<CataPersons> parse(int statusCode, HttpEntity entity) {
        TMsg<CataPersons> tMsg = null;
        // Any status code other than 1 yields null, which the caller replaces with an error
        // result.
        if (statusCode == 1) {
            tMsg = EntityParser.parseEntity(entity, TMsg.class, CataPersons.class);
        }
        return tMsg;
    }

}
