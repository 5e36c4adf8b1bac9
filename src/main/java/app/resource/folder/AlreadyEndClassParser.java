/*
 * Turns an HTTP response body into a Result for AlreadyEndClassActivity. parseBody reads the body
 * as text and passes it, with the stored activity, to the activity's static parseResult, which
 * builds the Result.
 */
package app.resource.folder;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.resource.ui.AlreadyEndClassActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

public class AlreadyEndClassParser extends TypeToken<Result> {

    // <editor-fold desc="Members">

    public final AlreadyEndClassActivity activity;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public AlreadyEndClassParser(AlreadyEndClassActivity activity) {
        this.activity = activity;
    }
    // </editor-fold>

    // <editor-fold desc="Override TypeToken">

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        // string() reads the whole body into memory and consumes it, so the body cannot be read a
        // second time after this call.
        String rawValue = body.string();
        return AlreadyEndClassActivity.parseResult(activity, rawValue);
    }
    // </editor-fold>
}
