/*
 * Sends a finished DataLoader result, while still in the background, to a parser chosen by loader
 * id. Id 65281 parses the status with DataParser and 65280 goes to the fragment's response
 * parsing. Id 65282 parses class info, and 65283 and 65284 both parse status through
 * ClassManageParser. Other ids are ignored.
 */
package app.misavio.listener;

import android.content.Context;

import app.course.attach.ClassManageParser;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class LoaderCompleteListener implements DataLoader.OnCompleteListener {
    public final ClassStudentEditFragment owner;

    public LoaderCompleteListener(ClassStudentEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        if (id == 65281) {
            DataParser.parseResultStatus(context, result);
        } else if (id == 65280) {
            ClassStudentEditFragment.invokeParseResponse(owner, result);
        } else if (id == 65282) {
            ClassManageParser.getInstance().parseClassInfo(result);
        } else if (id == 65283) {
            ClassManageParser.getInstance().parseStatus(result);
        }else if (id==65284){
            ClassManageParser.getInstance().parseStatus(result);
        }
    }
}
