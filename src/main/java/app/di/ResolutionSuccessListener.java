package app.di;

import com.fendania.nextepisode.base.MainActivity;

public final class ResolutionSuccessListener<ResultT> implements k0.d.a.d.a.i.b {
    public final MainActivity activity;

    public ResolutionSuccessListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // k0.d.a.d.a.i.b
    public void c(Object o) {
        // Acts only when field d equals 11; every other value is ignored.
        if (((k0.d.a.d.a.a.k) o).d == 11) {
            MainActivity.onUpdateDownloaded(this.activity);
        }
    }
}
