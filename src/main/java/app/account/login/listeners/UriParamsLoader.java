/*
 * Turns a cxstudy login URI into a key-value map. It takes the text after the prefix from
 * CxStudyUriParser.extractLoginData and parses it with UrlQueryParser.parseQuery. If that text is
 * missing or blank, the result is null instead of a map.
 */
package app.account.login.listeners;

import android.net.Uri;

import java.util.Map;

import core.util.CheckUtils;
import core.util.ThrowingSupplier;
import web.cookie.UrlQueryParser;

public final class UriParamsLoader implements ThrowingSupplier<Map<String, String>> {
    public final Uri uri;

    public UriParamsLoader(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Map<String, String> run() throws Throwable {
        String loginCode = CxStudyUriParser.extractLoginData(uri);
        if (CheckUtils.isNotBlank(loginCode)) {
            return UrlQueryParser.parseQuery(loginCode);
        }
        return null;
    }
}
