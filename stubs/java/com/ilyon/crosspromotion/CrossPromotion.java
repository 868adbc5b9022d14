// Stand-in for the cross-promotion library (the maker's own, not served): notes that the app opened a native screen.
package com.ilyon.crosspromotion;

import android.util.Log;

public class CrossPromotion {

    public static void nativeOpened() {
        Log.i("CrossPromotion", "native screen opened");
    }
}
