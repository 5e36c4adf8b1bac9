/*
 * Parses a CataPersons list response: when the result code is 1, it delegates to
 * EntityParser.parseEntity with TMsg as the wrapper type and CataPersons as the data type.
 */
package app.contacts;

import app.attachment.media.EntityParser;
import app.common.util.NetworkUtils2;
import com.elnoren.study.contacts.bean.CataPersons;
import com.fanzhou.to.TMsg;

import org.apache.http.HttpEntity;

public class CataPersonsResponseParser implements NetworkUtils2.ResponseParser<TMsg<CataPersons>> {

    public final FullSyncTask syncTask;

    public CataPersonsResponseParser(FullSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public TMsg<CataPersons> parse(int resultCode, HttpEntity entity) {
        // Any other result code returns null without reading the entity.
        if (resultCode == 1) {
            TMsg<CataPersons> msg = EntityParser.parseEntity(entity, TMsg.class, CataPersons.class);
            return msg;
        }
        return null;
    }

}
