/*
 * Runnable that reads screen-share details from a command message's "data" JSON attribute and
 * stops the share through ScreenShareLauncher. Missing values fall back to type 0 and empty ids.
 */
package app.chat.group;

import com.hyphenate.chat.EMMessage;

import org.json.JSONObject;

import app.screenshare.ScreenShareLauncher;

public class ScreenShareNotifyTask implements Runnable {
    public final ChatCmdHandler owner;
    public final EMMessage message;

    public ScreenShareNotifyTask(ChatCmdHandler chatCmdHandler, EMMessage eMMessage) {
        owner = chatCmdHandler;
        message = eMMessage;
    }

    @Override
    public void run() {
        int screenShareType = 0;
        String classId = "";
        String courseId = "";
        // getInt and getString throw when a key is missing. Fields read before the failure keep
        // their values: example, if only classId is missing, the parsed type is kept while both
        // ids stay empty.
        try {
            JSONObject dataObj = this.message.getJSONObjectAttribute("data");
            if (dataObj != null) {
                screenShareType = dataObj.getInt("screenShareType");
                classId = dataObj.getString("classId");
                courseId = dataObj.getString("courseId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ensures neither id passed to stopShare is null; a null classId or courseId becomes an
        // empty string.
        String safeCourseId = "";
        if (classId == null) {
            classId = safeCourseId;
        }
        if (courseId != null) {
            safeCourseId = courseId;
        }
        ScreenShareLauncher.stopShare(ChatCmdHandler.getCmdContext(owner), screenShareType, classId, safeCourseId);
    }
}
