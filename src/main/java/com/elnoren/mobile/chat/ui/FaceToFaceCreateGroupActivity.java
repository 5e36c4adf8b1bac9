/*
 * Gathers people into a group by a shared code they type while near each other. The code is sent
 * with the latitude and longitude only once the typed code is complete and a location has arrived.
 * onCodeComplete and onLocationReady each check the other, so the order in which they come does
 * not matter. Helper listeners and tasks are given the activity and call back through the static
 * methods. Message 1 on the handler is the pending repeat request, and every request first removes
 * it, so at most one stays queued. Entering the group stops the repeat and joins with the same
 * code and location.
 */
package com.elnoren.mobile.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.widget.FaceCodeView;
import com.elnoren.mobile.notify.widget.KeyboardView;

import app.api.urls.ApiUrls;
import app.chat.group2.ContactCodeCreator;
import app.chat.group2.CreateGroupCancelListener;
import app.chat.group2.CreateGroupPermissionListener;
import app.chat.group2.FaceToFaceContactTask;
import app.chat.group2.FaceToFaceCreateClickListener;
import app.chat.group2.FaceToFaceGroupCreateTask;
import app.chat.group2.FaceToFaceHandler;
import app.chat.group2.KeyboardInputListener;
import app.chat.group2.LocationCallbackListener;
import app.common.dialog.CustomDialog;
import app.common.task.ApiLoaderTask;
import b.f.q.ba.util.LocationUtil;

/**
 * 面对面建群: the user types the same four-digit code as the people beside him; with his location
 * the code is sent to the server, which answers with the group that the code gathers (asked again
 * every 3 s while the screen is open). "Enter the group" joins it and opens its chat.
 */
public class FaceToFaceCreateGroupActivity extends FragmentActivity {

    public FaceCodeView codeInputView;
    public View locationFailedView;
    public Button enterButton;
    public final Handler handler = new FaceToFaceHandler(this);
    public LocationUtil locationUtil;
    public BDLocation location;
    public ContactCode contactCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_to_face_create_group);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        codeInputView = (FaceCodeView) findViewById(R.id.tvFaceCode);
        locationFailedView = findViewById(R.id.tvLocationFailed);
        enterButton = (Button) findViewById(R.id.btnEnterGroup);
        enterButton.setOnClickListener(new FaceToFaceCreateClickListener(this));
        ((KeyboardView) findViewById(R.id.keyboardView)).setKeyboardListener(new KeyboardInputListener(this));
        // Location starts even when it is off. The dialog only offers to turn it on or to leave.
        locationUtil = new LocationUtil(this);
        if (!locationUtil.isLocationEnabled()) {
            new CustomDialog(this)
                    .setMessageRes(R.string.face_to_face_location_off)
                    .setNegativeButtonRes(R.string.face_to_face_cancel, new CreateGroupCancelListener(this))
                    .setPositiveButtonRes(R.string.face_to_face_open_location, new CreateGroupPermissionListener(this))
                    .show();
        }
        locationUtil.setCallback(new LocationCallbackListener(this));
        locationUtil.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending repeat so no request runs after the screen is gone, then stops location
        // updates.
        handler.removeMessages(1);
        if (locationUtil != null) {
            locationUtil.stopLocation();
        }
        super.onDestroy();
    }

    public static FaceCodeView getCodeInputView(FaceToFaceCreateGroupActivity activity) {
        return activity.codeInputView;
    }

    public static View getLocationFailedView(FaceToFaceCreateGroupActivity activity) {
        return activity.locationFailedView;
    }

    public static Handler getHandler(FaceToFaceCreateGroupActivity activity) {
        return activity.handler;
    }

    public static void setLocation(FaceToFaceCreateGroupActivity activity, BDLocation location) {
        activity.location = location;
        // A location hides the failure notice, and nothing in this class shows it again.
        activity.locationFailedView.setVisibility(View.GONE);
    }

    public static void setContactCode(FaceToFaceCreateGroupActivity activity, ContactCode contactCode) {
        activity.contactCode = contactCode;
        // The enter button is visible only while an answer is held, and null hides it.
        activity.enterButton.setVisibility(contactCode != null ? View.VISIBLE : View.GONE);
    }

    /** The code is complete: it is sent once the location is known too. */
    public static void onCodeComplete(FaceToFaceCreateGroupActivity activity) {
        if (activity.location != null) {
            activity.requestContactCode();
        }
    }

    /** The location came: the code, if already typed, is sent now. */
    public static void onLocationReady(FaceToFaceCreateGroupActivity activity) {
        if (activity.codeInputView.isComplete()) {
            activity.requestContactCode();
        }
    }

    /** Asked again every 3 s, so the group shows those who typed the same code since. */
    public static void onRefreshMessage(FaceToFaceCreateGroupActivity activity) {
        activity.requestContactCode();
    }

    /** "Enter the group": joins the group that the code gathered. */
    public static void handleClick(FaceToFaceCreateGroupActivity activity) {
        // Without an answer there is no group to join.
        if (activity.contactCode == null) {
            return;
        }
        // The repeat is stopped first so no code request runs while joining.
        activity.handler.removeMessages(1);
        // Uses the code now in the input box, not the code held in the answer.
        new ApiLoaderTask<ContactCode>(activity, ApiUrls.faceToFaceJoinGroupUrl(activity.codeInputView.getCode(),
                activity.location.getLatitude(), activity.location.getLongitude()), ContactCode.class,
                new FaceToFaceGroupCreateTask(activity)).execute();
    }

    public static void openGroupChat(FaceToFaceCreateGroupActivity activity, String groupId) {
        Intent intent = new Intent(activity, ChattingActivity.class);
        // The group id goes in as "imGroupName", and this screen closes, so going back does not
        // return to it.
        intent.putExtra("imGroupName", groupId);
        activity.startActivity(intent);
        activity.finish();
    }

    private void requestContactCode() {
        handler.removeMessages(1);
        // The location is used without a null check. onCodeComplete checks it first, and
        // onLocationReady runs once it has arrived.
        new ApiLoaderTask<ContactCode>(this, ApiUrls.faceToFaceCodeUrl(codeInputView.getCode(),
                location.getLatitude(), location.getLongitude()), ContactCode.class,
                new FaceToFaceContactTask(this)).execute();
    }

    /**
     * The server's answer to a face-to-face code: the code and the key of the group it gathers.
     */
    public static class ContactCode implements Parcelable {

        public static final Parcelable.Creator<ContactCode> CREATOR = new ContactCodeCreator();

        private String code;
        private String dataKey;

        public ContactCode() {
        }

        /**
         * Reads in the same order writeToParcel writes, code then dataKey, so changing one of them
         * means changing the other.
         */
        public ContactCode(Parcel in) {
            code = in.readString();
            dataKey = in.readString();
        }

        public String getCode() {
            return code;
        }

        public String getDataKey() {
            return dataKey;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(dataKey);
        }
    }
}
