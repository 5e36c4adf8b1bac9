/*
 * Response parser for UnitSyncTask's member request, turning the HTTP entity into a TMsg that
 * carries CataPersons.
 */
package app.contacts;

import app.attachment.media.EntityParser;
import app.common.util.NetworkUtils2;

import com.elnoren.study.contacts.bean.CataPersons;
import com.fanzhou.to.TMsg;

import org.apache.http.HttpEntity;

public class CataPersonsParser implements NetworkUtils2.ResponseParser<TMsg<CataPersons>> {
    public final UnitSyncTask parser;

    public CataPersonsParser(UnitSyncTask unitSyncTask) {
        parser = unitSyncTask;
    }

    @Override
    public TMsg<CataPersons> parse(int statusCode, HttpEntity entity) {
        TMsg<CataPersons> tMsg = null;
        // Only status code 1 is parsed; any other code returns null, which UnitSyncTask turns into
        // an error result.
        if (statusCode == 1) {
            tMsg = EntityParser.parseEntity(entity, TMsg.class, CataPersons.class);
        }
        return tMsg;
    }

}
