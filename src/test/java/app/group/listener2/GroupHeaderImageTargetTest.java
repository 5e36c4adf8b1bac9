/*
 * Robolectric tests of the group profile header. Each test signs in an account through
 * AccountManager and starts FragmentContainerActivity with GroupProfileFragment named in the
 * "fragment" extra and the group in "group". It then drains the main looper so the fragment is
 * attached and drives the header directly. tearDown destroys the activity and clears the stored
 * account so the next test starts signed out. Because tearDown always dereferences controller,
 * every test must set it.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import app.account.AccountStorage;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Once the group's QR image has loaded in the profile header, tapping it shows the invite QR dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupHeaderImageTargetTest {
    /**
     * Set by each test; tearDown uses it without a null check, so a test that never builds the
     * activity fails there with a NullPointerException.
     */
    private ActivityController<FragmentContainerActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Both the stored account and the in-memory currentAccount are cleared, because the shared
        // AccountManager instance would otherwise carry this sign-in into the next test.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theLoadedQrImageOpensTheQrDialog() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        // Only id and qrcode_img are given, and Gson leaves every other field at its default, so
        // the header has a QR image location and nothing else set.
        Group group = new Gson().fromJson("{\"id\":\"g1\",\"qrcode_img\":\"file:///qr.png\"}", Group.class);
        Intent intent = new Intent().putExtra("fragment", GroupProfileFragment.class.getName()).putExtra("group", group);
        controller = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
        // Runs the posted fragment transaction and layout work so that getFragments() returns the
        // profile fragment at index 0.
        shadowOf(Looper.getMainLooper()).idle();
        GroupProfileFragment fragment = (GroupProfileFragment) controller.get().getSupportFragmentManager().getFragments().get(0);

        // Calls the target's ready callback directly with a 4x4 bitmap instead of waiting for a
        // real image load; the second constructor argument and the transition argument are both
        // null.
        new GroupHeaderImageTarget(fragment.headerProfile, null)
                .onResourceReady(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);
        // The click comes only after the bitmap has been delivered, which is the state in which
        // the QR image is expected to open the dialog.
        fragment.headerProfile.getQrImage().performClick();

        // ShadowDialog records the most recently created dialog, so this is the one the click
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InviteQrDialog);
        assertTrue(dialog.isShowing());
        // Dismissed before tearDown destroys the activity, so no dialog is left showing over a
        // destroyed window.
        dialog.dismiss();
    }

    /** A group whose QR image is not shown by slide shows its QR code and invite code block in the profile header. */
    @Test
    public void theHeaderShowsTheQrCodeAndTheInviteCode() {
        Account account = new Account();
        account.setUid("1089");
        account.setPuid("2089");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Group group = new Gson().fromJson("{\"id\":\"g89a1\"}", Group.class);
        Intent intent = new Intent().putExtra("fragment", GroupProfileFragment.class.getName()).putExtra("group", group);
        controller = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        GroupProfileFragment fragment = (GroupProfileFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // The test calls setGroup itself with false as its second argument, for a group whose JSON
        // has only an id and no qrcode_img.
        fragment.headerProfile.setGroup(group, false);

        assertEquals(View.VISIBLE, fragment.headerProfile.qrLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.headerProfile.codeLayout.getVisibility());
    }
}
