/*
 * Forwards a pull-to-refresh gesture to the grape fragment's requestData, passing false.
 */
package com.fenreza.winehelper;

import com.fenreza.winehelper.component.PullToRefreshBase;

final class GrapeRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final GrapeFragment fragment;

    GrapeRefreshListener(GrapeFragment grapeFragment) {
        fragment = grapeFragment;
    }

    @Override
    public final void onRefresh() {
        fragment.requestData(false);
    }
}
