package app.backup;

import android.widget.Toast;

import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.backup.ShowBackupActivity;

public final class DriveBackupSuccessListener<TResult> implements k0.d.a.b.n.e {
    public final ShowBackupActivity backupActivity;

    @Override
    public void c(Object it) {
        // Runs the activity's success handling before the toast, which uses the short duration
        // (0).
        ShowBackupActivity.onBackupSuccess(backupActivity);
        Toast.makeText(backupActivity, R.string.activity_backup_drive_success, 0).show();
    }

    public DriveBackupSuccessListener(final ShowBackupActivity backupActivity) {
        this.backupActivity = backupActivity;
    }
}
