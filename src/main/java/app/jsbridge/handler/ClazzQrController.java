/*
 * Handles CLIENT_SHOW_CUSTOMER_DIALOG by showing a class invite QR dialog. A message with type 1
 * carries a class id. The class is fetched through CourseRepository, and the result is handed to a
 * ClazzObserver built with this controller. The invite code request, the dialog, the rename screen
 * and the course lookup are reached through the public static helpers at the end. Those helpers
 * take the controller as an argument, so callback objects holding it can reach private members.
 * The fields clazz, dialogType and inviteDialog carry state between these steps. onActivityResult
 * feeds a renamed class back into the dialog.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.account.api.CourseApi;
import app.api.urls.ServerUrls;
import app.common.util.StringUtils3;
import app.config.ApiUrls;
import app.course.data.CourseRepository;
import app.net.resource.ClientBuilderFactory;
import app.readsubject.TargetNames;
import app.ui.invite.InviteQrDialog;
import ui.popup.GsonHelper;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.CreateClassActivity;
import com.elnoren.mobile.resource.CourseQrCode;
import com.fanzhou.R;
import com.fanzhou.ui.WebClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_SHOW_CUSTOMER_DIALOG")
public class ClazzQrController extends BaseHandler{

    /**
     * Request code for the create-class screen; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_CODE_CREATE_CLASS = 37640;

    public Activity activity20;
    public InviteQrDialog inviteDialog;
    /**
     * Set from the message's "type" on each call. Only 1 triggers a fetch, and it also hides the
     * course name in a newly built dialog.
     */
    public int dialogType;
    /**
     * Current class, replaced through the setClazz helper or by a class returned from the rename
     * screen.
     */
    public Clazz clazz;

    public ClazzQrController(Activity activity, WebClient webClient) {
        super(activity, webClient);
        this.activity20 = activity;
    }

    private void showClazzDialog(String clazzId) {
        CourseRepository.fetchClazz(activity20, clazzId, new ClazzObserver(this));
    }

    /**
     * Only the first element of the "data" array is parsed. For {"data":[A,B]}, only A becomes the
     * result. Empty input, a missing or empty array, or malformed JSON all give null.
     */
    private CourseQrCode parseCourseQrCode(String data) {
        if (StringUtils3.isEmpty(data)) {
            return null;
        }
        CourseQrCode code = null;
        try {
            JSONObject jsonRoot = new JSONObject(data);
            JSONArray array = jsonRoot.optJSONArray("data");
            if (array != null && array.length() > 0) {
                code = GsonHelper.getGson().fromJson(
                        array.get(0).toString(), CourseQrCode.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    private void handleDataMessage(String data) {
        try {
            if (StringUtils3.isBlank(data)) {
                return;
            }
            // If type is 1 but "data" is absent, dataJson is null. The exception thrown when
            // reading clazzId is then swallowed by the catch below, so nothing is shown.
            JSONObject jsonRoot = new JSONObject(data);
            dialogType = jsonRoot.optInt("type");
            JSONObject dataJson;
            String clazzId;
            if (dialogType == 1) {
                dataJson = jsonRoot.optJSONObject("data");
                clazzId = dataJson.optString("clazzId");
                showClazzDialog(clazzId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String data) {
        handleDataMessage(data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The class is updated only for the rename request, a RESULT_OK result, and an intent that
        // actually carries a "clazz" extra.
        if (requestCode == REQUEST_CODE_CREATE_CLASS
                && resultCode == Activity.RESULT_OK
                && data != null) {
            Clazz clazz = data.getParcelableExtra("clazz");
            if (clazz != null) {
                this.clazz = clazz;
                inviteDialog.setClazz(this.clazz);
            }
        }
    }

    private void loadInviteCode(Clazz clazz) {
        // %s is filled with the class id by String.format below. For id "123" the path becomes
        // gas/clsInviteCode?clazzid=123&fields=id,clazzId,inviteCode,cls2DBCUrl.
        String url = ApiUrls.MOOC_API_URL + "gas/clsInviteCode"
                + "?clazzid=%s&fields=id,clazzId,inviteCode,cls2DBCUrl";
        ClientBuilderFactory.createClientBuilder()
                .setConverter(new QrCodeConverter(this))
                .setBaseUrl(ServerUrls.defaultUrl)
                .setApi(CourseApi.class)
                .fetchQrCode(String.format(url, clazz.id))
                .enqueue(new CourseQrCodeCallback(this, clazz));
    }

    private void showInviteCodeDialog(Course course, CourseQrCode code) {
        // An existing dialog is reused only when it is not currently showing. In that case just
        // the class is refreshed, and the code and course name set earlier stay. With no dialog,
        // or one already on screen, a new dialog replaces the field.
        if (inviteDialog != null && !inviteDialog.isShowing()) {
            inviteDialog.setClazz(this.clazz);
            inviteDialog.show();
        } else {
            inviteDialog = new InviteQrDialog(activity20);
            inviteDialog.showInviteCode(code.getInvitecode(), code.getCls2dbcurl());
            inviteDialog.setClazz(clazz);
            inviteDialog.showCourseName(course.name);
            // The course name is shown for every type except 1.
            inviteDialog.setCourseNameVisible(dialogType != 1);
            inviteDialog.setListener(new CourseQrCallback(this, course, code));
            inviteDialog.show();
        }
    }

    /**
     * The course is reloaded by id, and the QR code is passed along to the observer that receives
     * the course.
     */
    private void fetchCourseQrCode(Course course, Clazz clazz, CourseQrCode code) {
        CourseRepository.fetchTeachingCourse(activity20, course.id, new CourseChangedObserver(this, code));
    }

    /**
     * Opens the create-class screen with the current course and class under a rename title. The
     * edited class comes back through onActivityResult under REQUEST_CODE_CREATE_CLASS.
     */
    private void startCreateClassActivity(String chatId, Course course, Clazz clazz) {
        Intent intent = new Intent(activity20, CreateClassActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("courseInfo", course);
        bundle.putParcelable("classInfo", clazz);
        bundle.putString("title", activity20.getString(R.string.common_rename));
        intent.putExtras(bundle);
        startActivityForResult2(intent, REQUEST_CODE_CREATE_CLASS);
    }

    public static Clazz getClazz(ClazzQrController controller) {
        return controller.clazz;
    }

    public static void requestInviteCode(ClazzQrController controller, Clazz clazz) {
        controller.loadInviteCode(clazz);
    }

    /**
     * Stores the class on the controller and returns the same argument.
     */
    public static Clazz setClazz(ClazzQrController controller, Clazz clazz) {
        controller.clazz = clazz;
        return clazz;
    }

    public static Activity getHostActivity(ClazzQrController controller) {
        return controller.activity20;
    }

    public static void showInviteDialog(ClazzQrController controller, Course course, CourseQrCode code) {
        controller.showInviteCodeDialog(course, code);
    }

    public static CourseQrCode parseQrCode(ClazzQrController controller, String data) {
        return controller.parseCourseQrCode(data);
    }

    public static void openRenameClass(ClazzQrController controller, String chatId, Course course, Clazz clazz) {
        controller.startCreateClassActivity(chatId, course, clazz);
    }

    public static void requestCourseShare(ClazzQrController controller, Course course, Clazz clazz,
            CourseQrCode code) {
        controller.fetchCourseQrCode(course, clazz, code);
    }

}
