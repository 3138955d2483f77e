/*
 * Play Core success callback that starts a flexible in-app update when one is offered. It reads
 * the AppUpdateInfo, registers MainActivity as the install-state listener on the activity's
 * AppUpdateManager, and then starts the update flow with request code 20, so the result comes back
 * to that activity. Any throwable is rethrown unchanged through sneakyThrow.
 */
package app.di;

import com.fendania.nextepisode.base.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class UpdateResultListener<ResultT> implements OnSuccessListener<ResultT> {
    public final MainActivity activity;

    public UpdateResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // OnSuccessListener
    public void onSuccess(ResultT o) {
        try {
            AppUpdateInfo updateInfo = (AppUpdateInfo) o;
            // Continues only when an update is available (2) and the FLEXIBLE type (0) is allowed;
            // any other result does nothing.
            if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
                AppUpdateManager appUpdateManager = this.activity.getAppUpdateManager();
                MainActivity mainActivity = this.activity;
                // The listener is registered before the flow starts, so install-state updates from
                // the flow reach the activity.
                appUpdateManager.registerListener(mainActivity);
                AppUpdateManager updateManager = this.activity.getAppUpdateManager();
                MainActivity mainActivity2 = this.activity;
                if (updateManager != null) {
                    AppUpdateOptions updateOptions = AppUpdateOptions.defaultOptions(0);
                    // 20 is the request code that the activity's result handling must match.
                    updateManager.startUpdateFlowForResult(updateInfo, mainActivity2, updateOptions, 20);
                    return;
                }
                // throw null raises a NullPointerException when the activity has no update
                // manager.
                throw null;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw statement only ends the method for the
            // language's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
