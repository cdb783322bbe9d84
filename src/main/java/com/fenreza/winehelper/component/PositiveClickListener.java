/*
 * Relays a positive-button click to the builder's positiveListener with the dialog and
 * BUTTON_POSITIVE. The listener is read on each click, so a later replacement takes effect.
 */
package com.fenreza.winehelper.component;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    private final CustomDialog dialog;

    PositiveClickListener(CustomDialog.Builder builder, CustomDialog dialog){
        this.builder = builder;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        builder.positiveListener.onClick(dialog,
                DialogInterface.BUTTON_POSITIVE);
    }
}
