/*
 * Shows a short toast with the exception's message when the Play services task it is attached to
 * fails.
 */
package app.backup;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import com.fendania.nextepisode.feature.backup.ShowBackupActivity;

public final class BackupFailureListener implements OnFailureListener {
    public final ShowBackupActivity backupActivity;

    @Override
    public final void onFailure(final Exception it) {
        // A null message is printed by the string concatenation as "null".
        Toast.makeText(backupActivity, "Error code: " + it.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public BackupFailureListener(final ShowBackupActivity backupActivity) {
        this.backupActivity = backupActivity;
    }
}
