/*
 * Parses an HTTP entity into a TMsgList whose items are of dataClass, using
 * EntityParser.parseEntity.
 */
package app.contacts;

import com.fanzhou.to.TMsgList;

import org.apache.http.HttpEntity;

import app.attachment.media.EntityParser;
import app.common.util.NetworkUtils2;

public class MsgListParser implements NetworkUtils2.EntityParser {

	public final MsgListRequest request;
    public final Class dataClass;

    public MsgListParser(MsgListRequest pRequest, Class pDataClass) {
        request = pRequest;
        dataClass = pDataClass;
    }

    @Override
    public TMsgList parse(int tag, HttpEntity entity) {
        TMsgList tMsgList = null;
        // Any tag other than 1 yields null instead of parsing the entity.
        if (tag == 1) {
			tMsgList = EntityParser.parseEntity(entity, TMsgList.class, dataClass);
		}

        return tMsgList;
    }
}
