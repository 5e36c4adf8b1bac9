/*
 * Click handler for the OK button of the confirmation dialog that
 * ForwardServiceImpl.forwardToContact shows when there are neither pictures nor attachments to
 * preview. It keeps the navigation context captured when the dialog was built. A click dismisses
 * the dialog and forwards to the single chosen contact through ForwardServiceImpl.sendForward.
 */
package app.bridge;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.common.dialog.CustomDialog;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;

public class ForwardConfirmListener implements DialogInterface.OnClickListener {

    public final ForwardServiceImpl owner;
    public final CustomDialog dialog;
    public final ContactPersonInfo contact;
    public final Activity activity;
    public final Fragment fragment;
    public final Bundle bundle;
    public final ArrayList pictureList;
    public final int requestCode;

    public ForwardConfirmListener(ForwardServiceImpl forwardServiceImpl, CustomDialog dialog, ContactPersonInfo contact,
                                  Activity activity, Fragment fragment, Bundle bundle, ArrayList pictureList,int requestCode) {
        this.owner = forwardServiceImpl;
        this.dialog = dialog;
        this.contact = contact;
        this.activity = activity;
        this.fragment = fragment;
        this.bundle = bundle;
        this.pictureList = pictureList;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface p1, int p2) {
        dialog.dismiss();
        // The one contact is wrapped in a list because startCreateChat expects a selection. Null
        // text and image items, plus the empty or null pictureList from this branch, mean no
        // message bodies are added.
        ArrayList selList = new ArrayList();
        selList.add(contact);
        ForwardServiceImpl.sendForward(owner,activity, fragment, bundle, selList, null, pictureList, null,requestCode);
    }
}
