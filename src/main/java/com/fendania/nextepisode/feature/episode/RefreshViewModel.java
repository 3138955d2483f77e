/*
 * Holds a refreshing flag. toggleRefresh() flips it with setValue, so it must run on the main
 * thread; an unset value counts as false, so the first call sets true.
 */
package com.fendania.nextepisode.feature.episode;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshViewModel extends ViewModel {

    public final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();

    public final void toggleRefresh(){
        String before = "RefreshUI Called was : " + refreshing.getValue();
        refreshing.setValue(!Intrinsics.areEqual(refreshing.getValue(), Boolean.TRUE));

        String after = "RefreshUI Called now : " + refreshing.getValue();
    }
}
