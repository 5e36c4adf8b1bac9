/*
 * Rewrites an explicit intent whose component names a class that is not an Activity into an intent
 * for the container activity, plain or swipe-back. The intent is then started directly, or for a
 * result from an activity or a fragment. Intents that have no component, that name an Activity, or
 * that name a class which cannot be loaded are returned unchanged.
 */
package app.search;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;

/**
 * Opens a page given as an intent whose component names a fragment class: the intent is turned
 * to the container activity (extra "fragment" holds the class name, the other extras stay).
 */
public class FragmentLauncher {

    public static Intent toContainer(Context context, Intent intent, boolean swipeBack) {
        ComponentName component = intent.getComponent();
        // Implicit intents are returned untouched.
        if (component == null) {
            return intent;
        }
        String className = component.getClassName();
        try {
            // The class is loaded only to tell an activity from a fragment; it is not instantiated
            // here.
            Class<?> cls = Class.forName(className);
            if (Activity.class.isAssignableFrom(cls)) {
                return intent;
            }
        } catch (ClassNotFoundException e) {
            // A name that cannot be loaded is returned as given rather than sent to the container.
            return intent;
        }
        // The copy keeps the action, data, flags and extras, so the fragment's extras reach the
        // container while the caller's intent stays unchanged.
        Intent result = new Intent(intent);
        result.setClass(context, swipeBack ? SwipeBackFragmentContainerActivity.class : FragmentContainerActivity.class);
        result.putExtra("fragment", className);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return result;
    }

    public static void startFragment(Context context, Intent intent) {
        // A null context or intent makes each start method do nothing.
        if (context != null && intent != null) {
            context.startActivity(toContainer(context, intent, false));
        }
    }

    public static void startSwipeBackFragment(Context context, Intent intent) {
        if (context != null && intent != null) {
            context.startActivity(toContainer(context, intent, true));
        }
    }

    public static void startFragmentForResult(Activity activity, Intent intent, int requestCode) {
        if (activity != null && intent != null) {
            activity.startActivityForResult(toContainer(activity, intent, false), requestCode);
        }
    }

    public static void startFragmentForResult(Fragment fragment, Intent intent, int requestCode) {
        // The fragment's activity supplies the context, so a detached fragment does nothing; the
        // result comes back to the fragment's onActivityResult.
        if (fragment != null && fragment.getActivity() != null && intent != null) {
            fragment.startActivityForResult(toContainer(fragment.getActivity(), intent, false), requestCode);
        }
    }

    public static void startSwipeBackFragmentForResult(Activity activity, Intent intent, int requestCode) {
        if (activity != null && intent != null) {
            activity.startActivityForResult(toContainer(activity, intent, true), requestCode);
        }
    }

    public static void startSwipeBackFragmentForResult(Fragment fragment, Intent intent, int requestCode) {
        if (fragment != null && fragment.getActivity() != null && intent != null) {
            fragment.startActivityForResult(toContainer(fragment.getActivity(), intent, true), requestCode);
        }
    }
}
