/*
 * Fills in the fields of an e owner when run. It takes the h app and its context, app id, and this
 * module's FirebasePerformance. It writes the app id into an l1 app info and nests a d1 holding
 * the package name, a fixed version string and the app's version name. Then it fills any missing
 * d_2, uploader, monitor or config resolver, keeping values already set, and creates f. The bits
 * set in zzij next to each field mark them as present; ConfigValidator later tests several of
 * these bits.
 */
package firebase.perf.monitor;

import android.content.Context;
import android.content.pm.PackageManager;

import k0.d.a.b.i.e.e2;
import k0.d.a.b.i.h.c1;
import k0.d.a.b.i.h.d1;
import k0.d.a.b.i.h.e1;
import k0.d.a.b.i.h.g4;
import k0.d.a.b.i.h.j;
import k0.d.a.b.i.h.l1;
import k0.d.a.b.i.h.m0_2;
import k0.d.c.h;
import firebase.perf.monitor.e;
import firebase.perf.monitor.u;

import firebase.perf.FirebasePerformance;

public final class InitializationTask implements Runnable {
    public final e owner;
    public InitializationTask(e owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Context context;
        e transport = this.owner;
        // A null owner fails with NullPointerException before any field is written.
        if (transport == null) {
            throw null;
        }

        transport.b = h.c();
        transport.c = FirebasePerformance.getInstance();
        h firebaseApp = transport.b;
        firebaseApp.a();
        transport.e = firebaseApp.a_3;
        h app = transport.b;
        app.a();
        String appId = app.c.b;
        transport.g = appId;

        g4 appInfoBuilder = transport.h_2;
        // The builder's f is only written after this guard has run c() and cleared g.
        if (appInfoBuilder.g) {
            appInfoBuilder.c();
            appInfoBuilder.g = false;
        }

        l1 appInfo = (l1)appInfoBuilder.f;
        if (appInfo == null) {
            throw null;
        }

        // getClass() throws NullPointerException on a null id before zzij is marked.
        appId.getClass();
        appInfo.zzij |= 1;
        appInfo.zzit = appId;

        g4 androidInfoBuilder = (c1)d1.zzin.j();
        String packageName = transport.e.getPackageName();
        if (androidInfoBuilder.g) {
            androidInfoBuilder.c();
            androidInfoBuilder.g = false;
        }

        d1 androidInfo = (d1) androidInfoBuilder.f;
        if (androidInfo == null) {
            throw null;
        }
        packageName.getClass();
        androidInfo.zzij |= 1;
        androidInfo.zzik = packageName;
        if (androidInfoBuilder.g) {
            androidInfoBuilder.c();
            androidInfoBuilder.g = false;
        }

        androidInfo = (d1)androidInfoBuilder.f;
        if (androidInfo == null) {
            throw null;
        }

        String sdkVersion = "19.0.8";

        sdkVersion.getClass();
        androidInfo.zzij |= 2;
        androidInfo.zzil = sdkVersion;
        context = transport.e;
        String versionName = "";

        // A missing package or a null versionName leaves an empty string, so the getClass() check
        // below cannot fail on it.
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName == null) {
                versionName = "";
            }
        } catch (PackageManager.NameNotFoundException ex) {
        }

        if (androidInfoBuilder.g) {
            androidInfoBuilder.c();
            androidInfoBuilder.g = false;
        }

        androidInfo = (d1)androidInfoBuilder.f;
        if (androidInfo == null) {
            throw null;
        }

        versionName.getClass();
        androidInfo.zzij |= 4;
        androidInfo.zzim = versionName;
        if (appInfoBuilder.g) {
            appInfoBuilder.c();
            appInfoBuilder.g = false;
        }

        l1 updatedAppInfo = (l1)appInfoBuilder.f;
        // f() produces the d1 stored as zziv; bit 4 then marks it present, which ConfigValidator
        // uses to decide whether to check it.
        d1 builtAndroidInfo = (d1)androidInfoBuilder.f();
        if (updatedAppInfo == null) {
            throw null;
        }

        builtAndroidInfo.getClass();
        updatedAppInfo.zziv = builtAndroidInfo;
        updatedAppInfo.zzij |= 4;

        if (transport.d_2 == null) {
            transport.d_2 = k0.d.c.t.h.f();
        }

        // An uploader, monitor or config resolver that already exists is kept, so running this
        // again does not replace them.
        u currentUploader = transport.i;
        u uploader;
        if (currentUploader == null) {
            uploader = new u(transport.e);
        } else {
            uploader = currentUploader;
        }

        transport.i = uploader;
        ActivityTraceMonitor currentMonitor = transport.j_2;
        ActivityTraceMonitor monitor;
        if (currentMonitor == null) {
            monitor = ActivityTraceMonitor.getInstance();
        } else {
            monitor = currentMonitor;
        }

        transport.j_2 = monitor;
        j configResolver = transport.k;
        if (configResolver == null) {
            configResolver = j.q();
        }

        transport.k = configResolver;
        // Receives the context only after the resolver is stored on the owner.
        configResolver.i(transport.e);
        transport.l = e1.a(transport.e);
        // f is created only when null; a SecurityException leaves it null, so a later run tries
        // again.
        if (transport.f == null) {
            try {
                // The log source name comes from the config resolver set up above.
                String logSource = transport.k.e();
                context = transport.e;
                transport.f = new k0.d.a.b.d.e(context, logSource, null, true, new e2(context), k0.d.a.b.e.t.c.a, new k0.d.a.b.i.e.l4(context));
            } catch (SecurityException ex) {
                m0_2 logger = transport.m;
                String message = String.valueOf(ex.getMessage());
                if (message.length() != 0) {
                    "Caught SecurityException while init ClearcutLogger: ".concat(message);
                } else {
                    new String("Caught SecurityException while init ClearcutLogger: ");
                }
                boolean debugEnabled = logger.a;
                transport.f = null;
            }
        }
    }
}
