/*
 * Dialog button handler that opens the customer-service page through the course navigator. It
 * passes the fragment's activity, the localized customer-service title, the fixed argument 2 and
 * the customer URL from ApiUrls.
 */
package app.login.avatar;

import android.content.Context;
import android.content.DialogInterface;

import app.common.config.ApiUrls;
import app.course.data.CourseNavigatorProxy;

import com.elnoren.mobile.R;

public class ContactServiceListener implements DialogInterface.OnClickListener {
    public final PersonProfileFragment fragment;

    public ContactServiceListener(PersonProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CourseNavigatorProxy.getInstance().openCourseSection((Context) fragment.getActivity(), fragment.getString(R.string.persioninfo_CustomerService), 2, ApiUrls.v5CustomerUrl());
    }
}
