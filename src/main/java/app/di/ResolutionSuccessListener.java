package app.di;

import com.fendania.nextepisode.base.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class ResolutionSuccessListener<ResultT> implements OnSuccessListener<ResultT> {
    public final MainActivity activity;

    public ResolutionSuccessListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // OnSuccessListener
    public void onSuccess(ResultT o) {
        // Acts only when the install status is 11 (DOWNLOADED); every other value is ignored.
        if (((AppUpdateInfo) o).installStatus() == 11) {
            this.activity.showUpdateSnackbar();
        }
    }
}
