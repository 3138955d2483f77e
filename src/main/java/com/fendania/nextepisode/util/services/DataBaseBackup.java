package com.fendania.nextepisode.util.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashSet;

import app.backup2.DriveBackupTask;

import k0.d.a.b.b.a.f.e.m;
import k0.d.a.b.f.b;
import k0.d.a.b.f.d;
import k0.d.a.b.f.f;
import k0.d.a.b.i.g.k;
import k0.d.a.b.n.h;

import app.episode.db.d0;
import app.episode.db.e;

import p0.q.b.g;

/**
 * The realm field opens when the service is created. It is closed at the end of onStartJob and in
 * onStopJob, with a null check before each close.
 */
public final class DataBaseBackup extends JobService {

  @Override public boolean onStartJob(JobParameters params) {
    HashSet requiredScopes = new HashSet<>(2);
    requiredScopes.add(d.e);
    requiredScopes.add(d.f);

    m signInStore = m.b(this);
    GoogleSignInAccount signInAccount;
    // The stored account is read under the store's own lock.
    synchronized (signInStore) {
      signInAccount = signInStore.b_3;
    }
    // Backup proceeds only for a signed-in account granted every scope in requiredScopes;
    // otherwise only the realm is closed.
    if (signInAccount != null && new HashSet<>(signInAccount.n).containsAll(requiredScopes)) {
      Context applicationContext = getApplicationContext();
      d.a(signInAccount);
      k0.d.a.b.i.g.f driveClient = new k0.d.a.b.i.g.f(applicationContext, new b(signInAccount));
      g.b(driveClient, "Drive.getDriveClient(app\u2026onContext, signInAccount)");
      Context resourceContext = getApplicationContext();
      d.a(signInAccount);
      f resourceClient = new k(resourceContext, new b(signInAccount));
      g.b(resourceClient, "Drive.getDriveResourceCl\u2026onContext, signInAccount)");
      driveResourceClient = resourceClient;

      final h appFolderTask = resourceClient.f();
      f currentClient = driveResourceClient;
      if (currentClient == null) {
        g.h("driveResourceClient");
        throw null;
      }
      final h createContentsTask = currentClient.d();
      // Both tasks are created first, and both are passed to DriveBackupTask.
      k0.d.a.b.e.t.d.U0(appFolderTask, createContentsTask)
          .i(new DriveBackupTask<>(this, appFolderTask, createContentsTask));
    }

    e baseRealm = realm;
    if (baseRealm != null) {
      baseRealm.close();
    }

    return false;
  }

  @Override public boolean onStopJob(JobParameters params) {
    e baseRealm = realm;
    if (baseRealm != null) {
      baseRealm.close();
    }

    // Returning false asks the system not to reschedule the stopped job.
    return false;
  }

  public d0 realm = d0.B();
  public f driveResourceClient;
}
