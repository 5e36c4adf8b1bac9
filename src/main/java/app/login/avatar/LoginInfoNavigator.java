/*
 * Static helpers that open the login info screen, passing the user's uid, puid or both as intent
 * extras under the keys "uid" and "puid".
 */
package app.login.avatar;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.login.ui.LoginInfoActivity;

public class LoginInfoNavigator {
   public static void startLoginInfoByUid(Context context, String uid) {
      // Delegates with a null puid, so the puid extra is still put but holds null.
      startLoginInfoWithPuid(context, uid, null);
   }

   public static void startLoginInfoWithPuid(Context context, String uid, String puid) {
      Intent intent = new Intent(context, LoginInfoActivity.class);
      intent.putExtra("puid", puid);
      intent.putExtra("uid", uid);
      context.startActivity(intent);
   }

   /**
    * Puts the same extras as startLoginInfoWithPuid in the other order; the order of putExtra
    * calls has no effect on the intent.
    */
   public static void startLoginInfoByUidAndPuid(Context context, String uid, String puid) {
      Intent intent = new Intent(context, LoginInfoActivity.class);
      intent.putExtra("uid", uid);
      intent.putExtra("puid", puid);
      context.startActivity(intent);
   }

   public static void startLoginInfoByPuid(Context context, String puid) {
      Intent intent = new Intent(context, LoginInfoActivity.class);
      // Only puid is put here; unlike the uid-only helper, no uid extra is added at all.
      intent.putExtra("puid", puid);
      context.startActivity(intent);
   }
}
