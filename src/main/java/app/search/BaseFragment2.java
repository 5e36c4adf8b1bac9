/*
 * A container fragment whose own view is an empty full-size FrameLayout; child fragments go into
 * it through the child FragmentManager. Every add, push, show, replace and initFolder overload
 * leads into the four-argument addFragment. That method either hides the current child and adds
 * the new one, or replaces the current child. It may also record a back-stack entry, and it
 * remembers the new child in currentFragment. Back pops that stack before asking the child, and
 * swipe-back defers to the current child.
 */
package app.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

/**
 * 容器 Fragment: 自身只是一个 FrameLayout, 内容由子 Fragment 提供 (添加、替换、显示)。
 */
public class BaseFragment2 extends BaseFragment {

    /**
     * The child most recently added or shown. It is read again from the container after a pop, and
     * it is the one hidden on add and asked on back or swipe.
     */
    public Fragment currentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        // Child transactions place their fragments into this id.
        layout.setId(R.id.base_b_fragment_container);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * Puts the child into the container, over the current child or in its place.
     */
    public void addFragment(Fragment fragment, String tag, boolean replace, boolean addToBackStack) {
        // Calls made with no fragment, or before this fragment is added, are ignored.
        if (fragment == null || !isAdded()) {
            return;
        }
        // 子页面通过 getCallback() 找到它所在的容器（云盘列表在这里找它的选择和下一层文件夹的位置）
        if (fragment instanceof ResultRelayFragment) {
            ((ResultRelayFragment) fragment).setCallback(this);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (replace) {
            ft.replace(R.id.base_b_fragment_container, fragment, tag);
        } else {
            // In add mode the old child stays alive but hidden, keeping its state; popping the
            // entry, when one was recorded, undoes both the hide and the add.
            if (currentFragment != null && currentFragment.isAdded()) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.base_b_fragment_container, fragment, tag);
        }
        if (addToBackStack) {
            // The tag also serves as the name of the back-stack entry.
            ft.addToBackStack(tag);
        }
        // The commit runs later on the main thread, so currentFragment is set before the child is
        // actually attached; allowing state loss avoids an exception after onSaveInstanceState.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Adds on top, using the class name as the tag, and keeps the old child hidden.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack) {
        addFragment(fragment, fragment == null ? null : fragment.getClass().getName(), false, addToBackStack);
    }

    /** Puts a child page on top (or in place, with replace) that back pops again. */
    public void pushFragment(Fragment fragment, boolean replace) {
        // Always records a back-stack entry named after the class.
        addFragment(fragment, fragment == null ? null : fragment.getClass().getName(), replace, true);
    }

    /**
     * Adds on top with a back-stack entry, the same as pushFragment(fragment).
     */
    public void addFragment(Fragment fragment) {
        addFragment(fragment, true);
    }

    /** Pushes a child page over the current one; back pops it again. */
    public void pushFragment(Fragment fragment) {
        pushFragment(fragment, false);
    }

    /**
     * Same as pushFragment(fragment).
     */
    public void push(Fragment fragment) {
        pushFragment(fragment, false);
    }

    /**
     * Same as pushFragment(fragment), so it adds on top; the two-argument showFragment replaces
     * instead.
     */
    public void showFragment(Fragment fragment) {
        pushFragment(fragment, false);
    }

    /**
     * Replaces the current child; when addToBackStack is false the old child is removed and back
     * cannot bring it back.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        addFragment(fragment, fragment == null ? null : fragment.getClass().getName(), true, addToBackStack);
    }

    /**
     * Unlike the one-argument form, this overload replaces the current child rather than adding
     * over it.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        replaceFragment(fragment, addToBackStack);
    }

    /**
     * Same as replaceFragment.
     */
    public void initFolder(Fragment fragment, boolean addToBackStack) {
        replaceFragment(fragment, addToBackStack);
    }

    /**
     * Back first pops a child page pushed on the back stack, then asks the current child.
     */
    @Override
    public boolean onBackPressed() {
        if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
            // popBackStackImmediate runs at once, so the container already shows the previous
            // child when the next line reads it.
            getChildFragmentManager().popBackStackImmediate();
            // Read again from the container, because the pop may have removed the child that
            // currentFragment pointed to.
            currentFragment = getChildFragmentManager().findFragmentById(R.id.base_b_fragment_container);
            return true;
        }
        // A child that is not a BaseFragment never handles back.
        if (currentFragment instanceof BaseFragment) {
            return ((BaseFragment) currentFragment).onBackPressed();
        }
        return false;
    }

    @Override
    public boolean canGoBack() {
        // Swipe-back is allowed when there is no BaseFragment child.
        if (currentFragment instanceof BaseFragment) {
            return ((BaseFragment) currentFragment).canGoBack();
        }
        return super.canGoBack();
    }
}
