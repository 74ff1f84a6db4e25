/*
 * Stand-in for the MobMatrix app-wall library, which is not served here. There is no wall server,
 * so a wall lists no apps: the layout it hands out is an empty LinearLayout.
 */
package com.mobmatrix.mobmatrixappwall.AppWall;

import android.content.Context;
import android.widget.LinearLayout;

public class MobMatrixAppWall {

    public void MobMatrixStartAppWall(Context context, String appUrl) {
    }

    public void MobMatrixExitAppWall(Context context, String appUrl) {
    }

    public LinearLayout layout_recycle(Context context) {
        LinearLayout wall = new LinearLayout(context);
        wall.setOrientation(LinearLayout.VERTICAL);
        return wall;
    }
}
