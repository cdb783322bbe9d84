/*
 * Switches the strip's pager to the position fixed when this listener was made, so each tab needs
 * its own instance.
 */
package com.fenreza.winehelper.component;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    private final int position;

    TabClickListener(PagerSlidingTabStrip strip, int position){
        this.strip = strip;
        this.position = position;
    }

    public final void onClick(View v) {
        strip.pager.setCurrentItem(position);
    }
}
