/*
 * Response parser for verify and check requests. It reads the whole body as text, which consumes
 * it, then runs an InviteCodeResultParser over that text through TaskRunner.runOrDefault, with a
 * new empty InviteCodeResult as the default.
 */
package app.invitecode;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.study.home.InviteCodeResult;

import java.io.IOException;

import core.util.TaskRunner;

import okhttp3.ResponseBody;

public class InviteCodeResultConverter extends TypeToken<InviteCodeResult> {

    @Override
    public InviteCodeResult parseBody(ResponseBody body) throws IOException {
        String json = body.string();
        InviteCodeResult defValue = new InviteCodeResult();

        return TaskRunner.runOrDefault(defValue, new InviteCodeResultParser(this, json));
    }
}
