/*
 * Opens ChateauInfoActivity for one chateau list entry. It passes the list's title and the entry's
 * country name and country, and expects a result under request code 1.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.view.View;

import com.fenreza.winehelper.entry.ChateauBaseInfo;

final class ChateauItemClickListener implements View.OnClickListener {

    private final ChateauBaseInfo info;
    final ChateauListActivity activity;

    ChateauItemClickListener(ChateauListActivity activity, ChateauBaseInfo chateauBaseInfo) {
        this.activity = activity;
        this.info = chateauBaseInfo;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ChateauInfoActivity.class);
        intent.putExtra("Title", activity.title);
        // Concatenating with a string turns a null country name into the text "null" rather than a
        // null extra.
        intent.putExtra("SubTitle", info.getCountryName() + "");
        intent.putExtra("Country", info.getCountry());
        activity.startActivityForResult(intent, 1);
    }
}
