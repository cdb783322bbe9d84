/*
 * Dispatches handler messages to the grape activity's fragments. A what of 1 reloads the first
 * fragment with type 1, a what of 2 reloads the second fragment with type 2, and other values are
 * ignored.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;

final class GrapeHandlerCallback implements Handler.Callback {

    final GrapeActivity activity;

    GrapeHandlerCallback(GrapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.firstFragment.reloadByType(1);
                break;
            case 2:
                activity.secondFragment.reloadByType(2);
                break;
        }
        return false;
    }

}
