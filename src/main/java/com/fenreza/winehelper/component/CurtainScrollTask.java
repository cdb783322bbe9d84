/*
 * Stores contentView's height as the curtain's scrollRange, then scrolls the curtain to that
 * vertical offset.
 */
package com.fenreza.winehelper.component;

final class CurtainScrollTask implements Runnable {
    final CurtainView curtain;

    CurtainScrollTask(CurtainView view){
        this.curtain = view;
    }

    public final void run() {
        curtain.scrollRange = curtain.contentView.getHeight();
        curtain.scrollTo(0, curtain.scrollRange);
    }
}
