/*
 * Every entry point builds its Intent through buildIntent and then starts it from a context, or
 * from an activity or fragment for a result. buildIntent opens Activity classes directly and wraps
 * any other class in one of two container activities. A flag picks the swipe-back container, and
 * the for-result variants always set that flag to true.
 */
package app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;

/**
 * 打开一个 Fragment 页面: 放进容器 Activity (extra "fragment" 为类名, 参数作为 extras)。
 * 传入的类若本身是 Activity, 就直接打开它。
 */
public class FragmentLauncher {

    public static final String EXTRA_FRAGMENT = "fragment";

    public static Intent buildIntent(Context context, Class<?> target, Bundle args, boolean swipeBack) {
        Intent intent;
        // For an Activity class the swipeBack flag has no effect.
        if (Activity.class.isAssignableFrom(target)) {
            intent = new Intent(context, target);
        } else {
            intent = new Intent(context, swipeBack ? SwipeBackFragmentContainerActivity.class : FragmentContainerActivity.class);
            // The container is handed the fully qualified class name, such as "app.x.MyFragment",
            // under the key "fragment".
            intent.putExtra(EXTRA_FRAGMENT, target.getName());
        }
        // The args are merged after the fragment extra, so an args key named "fragment" replaces
        // the class name.
        if (args != null) {
            intent.putExtras(args);
        }
        // Starting an activity from a context that is not an Activity, such as the Application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startFragment(Context context, Class<?> target, Bundle args, boolean swipeBack) {
        // A null context or target returns without starting anything.
        if (context == null || target == null) {
            return;
        }
        context.startActivity(buildIntent(context, target, args, swipeBack));
    }

    public static void startFragment(Context context, Class<?> target, Bundle args) {
        // The short form always uses the swipe-back container for fragment classes.
        startFragment(context, target, args, true);
    }

    public static void startFragmentForResult(Activity activity, Class<?> target, Bundle args, int requestCode) {
        if (activity == null || target == null) {
            return;
        }
        activity.startActivityForResult(buildIntent(activity, target, args, true), requestCode);
    }

    /**
     * The result comes back to the fragment's onActivityResult.
     */
    public static void startFragmentForResult(Fragment fragment, Class<?> target, Bundle args, int requestCode) {
        if (fragment == null || target == null || fragment.getActivity() == null) {
            return;
        }
        // The intent is built against the host activity but started through the fragment itself.
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), target, args, true), requestCode);
    }

    public static void startForResult(Fragment fragment, Class<?> target, Bundle args, int requestCode) {
        // Same as startFragmentForResult with a fragment.
        startFragmentForResult(fragment, target, args, requestCode);
    }

    public static void startForResult(Activity activity, Class<?> target, Bundle args, int requestCode) {
        startFragmentForResult(activity, target, args, requestCode);
    }
}
