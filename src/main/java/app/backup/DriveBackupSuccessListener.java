/*
 * When the attached Drive task succeeds, calls the activity's onBackupSuccess and then shows the
 * drive-success toast. The task's result value is never read, so the listener fits any result
 * type.
 */
package app.backup;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.backup.ShowBackupActivity;

public final class DriveBackupSuccessListener<TResult> implements OnSuccessListener<TResult> {
    public final ShowBackupActivity backupActivity;

    @Override
    public void onSuccess(TResult it) {
        // Runs the activity's success handling before the short toast.
        backupActivity.onBackupSuccess();
        Toast.makeText(backupActivity, R.string.activity_backup_drive_success, Toast.LENGTH_SHORT).show();
    }

    public DriveBackupSuccessListener(final ShowBackupActivity backupActivity) {
        this.backupActivity = backupActivity;
    }
}
