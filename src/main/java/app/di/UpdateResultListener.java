package app.di;

import android.content.IntentSender;

import com.fendania.nextepisode.base.MainActivity;

/**
 * Handles update-info results: if the condition below holds, it registers the activity as a
 * listener and starts the update flow.
 */
public final class UpdateResultListener<ResultT> implements k0.d.a.d.a.i.b {
    public final MainActivity activity;

    public UpdateResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // k0.d.a.d.a.i.b
    public void c(Object o) {
        try {
            k0.d.a.d.a.a.k updateInfo = (k0.d.a.d.a.a.k) o;
            // Continues only when field c is 2 and options built from 0 are present; any other
            // result does nothing.
            if (updateInfo.c == 2 && updateInfo.a(k0.d.a.d.a.a.l.a(0)) != null) {
                k0.d.a.d.a.a.c appUpdateManager = MainActivity.getAppUpdateManager(this.activity);
                MainActivity mainActivity = this.activity;
                // The activity is added while both the manager and registry locks are held, and
                // c() also runs under them.
                synchronized (appUpdateManager) {
                    k0.d.a.d.a.f.b listenerRegistry = appUpdateManager.b;
                    synchronized (listenerRegistry) {
                        listenerRegistry.a.a(4, "registerListener", new Object[0]);
                        k0.d.a.b.e.t.d.g(mainActivity, "Registered Play Core listener should not be null.");
                        listenerRegistry.d.add(mainActivity);
                        listenerRegistry.c();
                    }
                }
                k0.d.a.d.a.a.c updateManager = MainActivity.getAppUpdateManager(this.activity);
                MainActivity mainActivity2 = this.activity;
                // A null manager ends in a NullPointerException from throw null.
                if (updateManager != null) {
                    k0.d.a.d.a.a.l updateOptions = k0.d.a.d.a.a.l.a(0);
                    k0.d.a.d.a.a.b starter = new k0.d.a.d.a.a.b(mainActivity2);
                    // The options are checked again; if they are missing, it returns without
                    // starting anything.
                    if (updateInfo.a(updateOptions) != null) {
                        IntentSender intentSender = updateInfo.a(updateOptions).getIntentSender();
                        // 20 is the request code; the activity's result handling must use the same
                        // value to pick out this flow.
                        starter.a.startIntentSenderForResult(intentSender, 20, null, 0, 0, 0, null);
                    }
                    return;
                }
                throw null;
            }
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, checked ones included, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
