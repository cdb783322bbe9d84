/*
 * Each message moves PickerView.moveOffset 2 units toward zero and redraws. Starting from 5 it
 * goes to 3, then to 1. The next message sets it to 0 and, if a scroll task exists, cancels it,
 * clears it and calls performSelect.
 */
package com.fenreza.winehelper.component;

import android.os.Handler;
import android.os.Message;

final class PickerHandler extends Handler {
    final PickerView view;

    PickerHandler(PickerView view){
        this.view = view;
    }

    public final void handleMessage(Message msg) {
        if (Math.abs(this.view.moveOffset) < 2.0F) {//如果小于预设值
            this.view.moveOffset = 0;
            if (this.view.scrollTask != null) {
                this.view.scrollTask.cancel();
                view.clearScrollTask();
                view.performSelect();
            }
        } else {
            this.view.moveOffset = (this.view.moveOffset - this.view.moveOffset / Math.abs(this.view.moveOffset) * 2.0F);
        }
        this.view.invalidate();
    }
}
