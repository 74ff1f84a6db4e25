/*
 * Holds two app wall objects, one for the start screen and one for the exit screen, plus the
 * layouts each produces, all as static fields so activities can attach them later. StartAppWall
 * and ExitAppWall must run before start or exit is read, since both stay null until then.
 */
package com.renretro.volumebooster.lavnyasqaure;

import android.content.Context;
import android.widget.LinearLayout;

import com.mobmatrix.mobmatrixappwall.AppWall.MobMatrixAppWall;

public class AppwallUtils {
   public static MobMatrixAppWall mobMatrixAppWall = new MobMatrixAppWall();
   public static MobMatrixAppWall mobMatrixAppWall1 = new MobMatrixAppWall();
  public static LinearLayout start = null;
   public static LinearLayout exit = null;

    public static void StartAppWall(Context context){
        // The second argument is the Play Store details URL built by PlayStoreAppUrl, not the bare
        // package name.
        mobMatrixAppWall.MobMatrixStartAppWall(context,PlayStoreAppUrl(context));
        // The layout is taken only after the wall has been started with the store URL, and each
        // call replaces any layout stored earlier.
        start = mobMatrixAppWall.layout_recycle(context);
    }
    public static void ExitAppWall(Context context){
        mobMatrixAppWall1.MobMatrixExitAppWall(context,PlayStoreAppUrl(context));
        exit = mobMatrixAppWall1.layout_recycle(context);
    }
    public static String PlayStoreAppUrl(Context context) {
        String PLAY_STORE_APP_URL = "https://play.google.com/store/apps/details?id=";
        // For a package name p, the result is the fixed details URL with p appended after "id=".
        return PLAY_STORE_APP_URL + context.getApplicationContext().getPackageName();
    }
}
