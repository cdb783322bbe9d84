/*
 * Parcelable creator for PagerSlidingTabStrip.SavedState: rebuilds an instance through its Parcel
 * constructor and allocates typed arrays of the requested length.
 */
package com.fenreza.winehelper.component;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {

    public final PagerSlidingTabStrip.SavedState createFromParcel(Parcel savedState) {
        return new PagerSlidingTabStrip.SavedState(savedState);
    }

    public final PagerSlidingTabStrip.SavedState[] newArray(int i) {
        return new PagerSlidingTabStrip.SavedState[i];
    }
}
