/*
 * Checks that UserTokenParser reads the "_token" field of a JSON response body into a UserToken.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import com.elnoren.mobile.dalnetia.bean.UserToken;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

public class UserTokenParserTest {

    @Test
    public void readsTheTokenFromTheResponseBody() throws Exception {
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "{\"_token\":\"t-123\"}");
        // The parser is built around a service instance, but parseBody works straight from the
        // ResponseBody, so no network call is made.
        UserToken token = new UserTokenParser(new DalneTiaServiceImpl()).parseBody(body);
        assertEquals("t-123", token.get_token());
    }
}
