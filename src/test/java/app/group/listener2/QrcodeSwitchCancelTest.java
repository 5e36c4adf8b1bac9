/*
 * Opens GroupProfileFragment for a group with showQrcode 1 whose auth has showBarcode 1. The test
 * hands the group and its auth to the fragment and its header as a loaded profile would, then
 * clicks the QR switch off. The click must uncheck the switch and show a CustomDialog, and
 * cancelling that dialog must close it and check the switch again.
 */
package app.group.listener2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.account.AccountStorage;
import app.common.dialog.CustomDialog;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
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
 * Turning the group's QR code off asks first; cancelling leaves the code on and turns the
 * profile's switch back on (DialogDismissListener7).
 */
@RunWith(RobolectricTestRunner.class)
public class QrcodeSwitchCancelTest {
    private ActivityController<FragmentContainerActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void cancellingTheTurnOffPutsTheSwitchBack() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        // showQrcode 1 is the group state in which the header starts with the switch checked, as
        // the assertion below confirms.
        Group group = new Gson().fromJson("{\"id\":\"g1\",\"showQrcode\":1}", Group.class);
        // The auth carries only showBarcode 1; every other permission keeps its Gson default.
        group.setGroupAuth(new Gson().fromJson("{\"showBarcode\":1}", GroupAuth.class));
        Intent intent = new Intent().putExtra("fragment", GroupProfileFragment.class.getName()).putExtra("group", group);
        controller = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        GroupProfileFragment fragment = (GroupProfileFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // The group as its loaded profile brings it.
        fragment.group = group;
        // The auth is taken from the same group object, so the fragment, its auth and the header
        // all see one group.
        fragment.groupAuth = group.getGroupAuth();
        // Refreshes the header from the group so that qrSwitch reflects showQrcode before the
        // click.
        fragment.headerProfile.setGroup(group, false);
        assertTrue(fragment.headerProfile.qrSwitch.isChecked());

        // The click toggles the switch off at once, so it reads unchecked while the confirmation
        // dialog is up.
        fragment.headerProfile.qrSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.headerProfile.qrSwitch.isChecked());
        // The confirmation is the latest dialog; the cast to CustomDialog gives access to its
        // cancel button.
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // The switch must be checked again after the cancel, matching the code that stayed on.
        assertTrue(fragment.headerProfile.qrSwitch.isChecked());
    }
}
