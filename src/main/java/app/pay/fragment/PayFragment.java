/*
 * Adds static accessors that take the fragment as a parameter and forward to an access method
 * inherited from LiveSession. Helper classes can therefore read its views, order fields and
 * pay-type state, and trigger its actions, while holding only the instance. The class declares no
 * fields of its own, so all state lives on the LiveSession side.
 */
package app.pay.fragment;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pay screen (a fragment in the fragment container, opened with "money", "orderInfo",
 * "orderTitle", "category", "type" and for a red packet "prize_sign", "toUid", "id"): its body is
 * LiveSession; this is the name its tasks and listeners know it by, with the accessors they call.
 * It ends with RESULT_OK when the order is paid.
 */
public class PayFragment extends LiveSession {

    /**
     * Every accessor below is a one-line forward, so renaming one here affects only the callers of
     * this class.
     */
    public static Activity getHostActivity(PayFragment owner) {
        return accessActivity(owner);
    }

    public static View getLoadingView(PayFragment owner) {
        return accessLoadingView(owner);
    }

    public static View getMainView(PayFragment owner) {
        return accessMainView(owner);
    }

    public static Button getOkButton(PayFragment owner) {
        return accessOkButton(owner);
    }

    /**
     * Forwards to accessBalancesView, whose name differs from this one; search for that name when
     * tracing the view.
     */
    public static TextView getBalanceView(PayFragment owner) {
        return accessBalancesView(owner);
    }

    /**
     * Returns the view that accessWalletPayView gives, typed as a LinearLayout.
     */
    public static LinearLayout getWalletLayout(PayFragment owner) {
        return accessWalletPayView(owner);
    }

    public static View getWalletMask(PayFragment owner) {
        return accessWalletMask(owner);
    }

    public static CheckBox getWalletCheck(PayFragment owner) {
        return accessWalletCheckBox(owner);
    }

    public static CheckBox getWxCheck(PayFragment owner) {
        return accessWxCheckBox(owner);
    }

    public static CheckBox getAliCheck(PayFragment owner) {
        return accessAliCheckBox(owner);
    }

    public static Handler getHandler(PayFragment owner) {
        return accessHandler(owner);
    }

    public static int getMoney(PayFragment owner) {
        return accessMoney(owner);
    }

    public static String getOrderInfo(PayFragment owner) {
        return accessOrderInfo(owner);
    }

    public static String getPayType(PayFragment owner) {
        return accessPayType(owner);
    }

    public static int getPrizeSign(PayFragment owner) {
        return accessPrizeSign(owner);
    }

    public static String getToUid(PayFragment owner) {
        return accessToUid(owner);
    }

    public static int getLastPayType(PayFragment owner) {
        return accessLastPayType(owner);
    }

    /**
     * Passes the new pay type through and returns, unchanged, the int that accessSetLastPayType
     * gives back.
     */
    public static int setLastPayType(PayFragment owner, int payType) {
        return accessSetLastPayType(owner, payType);
    }

    /**
     * Forwards to accessSaveLastPayType, not to the method that setLastPayType calls, so the two
     * are not interchangeable.
     */
    public static void saveLastPayType(PayFragment owner, int payType) {
        accessSaveLastPayType(owner, payType);
    }

    public static void selectPayMethod(PayFragment owner, int payType) {
        accessSelectPayMethod(owner, payType);
    }

    public static void resetCheckBoxes(PayFragment owner) {
        accessResetCheckBoxes(owner);
    }

    public static void showPayResult(PayFragment owner, boolean paid, String message) {
        accessShowPayResult(owner, paid, message);
    }

    public static void reportPayResult(PayFragment owner, String payInfo) {
        accessReportPayResult(owner, payInfo);
    }

    /**
     * Forwards to accessQueryRedPacketStatus.
     */
    public static void runRedPacketQuery(PayFragment owner) {
        accessQueryRedPacketStatus(owner);
    }

    /**
     * Returns, unchanged, the boolean that accessSetNeedsRefresh gives back.
     */
    public static boolean setNeedsRefresh(PayFragment owner, boolean needsRefresh) {
        return accessSetNeedsRefresh(owner, needsRefresh);
    }
}
