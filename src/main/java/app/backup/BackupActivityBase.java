package app.backup;

import android.os.Bundle;

import app.di.ActivityComponentBase;
import app.di.ActivityComponentImpl;

import com.fendania.nextepisode.feature.backup.ShowBackupActivity;

import j0.b.k.l;
import j0.q.e0;

public abstract class BackupActivityBase extends l implements l0.b.b.b<Object> {

    /**
     * Volatile so the unlocked null check in c() sees a fully constructed manager.
     */
    public volatile l0.b.a.b.a.a componentManager;

    public final Object componentLock = new Object();

    public BackupActivityBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object c() {
        // Double-checked locking, so at most one manager is created even when threads race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new l0.b.a.b.a.a(this);
                }
            }
        }
        return componentManager.c();
    }

    @Override
    public e0.a n() {
        e0.a z0 = k0.d.a.b.e.t.d.l0(this);
        if (z0 != null) return z0;
        return super.n();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate so the field is set for anything it triggers.
        // The cast fails unless this is a ShowBackupActivity.
        ActivityComponentBase component = (ActivityComponentBase) c();
        ((ShowBackupActivity) this).injectedDependency =
                ((ActivityComponentImpl) component).retainedComponent.appComponent.backupActivityDependency();
        super.onCreate(savedInstanceState);
    }

}
