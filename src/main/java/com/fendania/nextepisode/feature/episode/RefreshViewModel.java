package com.fendania.nextepisode.feature.episode;

import j0.q.b0;
import j0.q.r;

import p0.q.b.g;

public final class RefreshViewModel extends b0 {

    public final r<Boolean> refreshing = new r<>();

    /**
     * Null or false becomes true and true becomes false, so the first call sets true.
     */
    public final void toggleRefresh(){
        String before = "RefreshUI Called was : " + refreshing.d();
        refreshing.l(!g.a(refreshing.d(), Boolean.TRUE));

        String after = "RefreshUI Called now : " + refreshing.d();
    }
}
