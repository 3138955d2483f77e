// Stand-in for com.google.android.gms.drive.Drive (Drive Android API, not served): scopes and clients of a Drive kept in a folder on this machine.
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.io.File;

public final class Drive {
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");

    /** System property naming the folder that holds the local Drive; by default "drive" in the app's files dir. */
    public static final String DIRECTORY_PROPERTY = "drive.standin.dir";

    private Drive() {
    }

    public static DriveClient getDriveClient(Context context, GoogleSignInAccount account) {
        checkAccount(account);
        return new DriveClient();
    }

    public static DriveResourceClient getDriveResourceClient(Context context, GoogleSignInAccount account) {
        checkAccount(account);
        String directory = System.getProperty(DIRECTORY_PROPERTY);
        File base = directory != null ? new File(directory) : new File(context.getFilesDir(), "drive");
        return new DriveResourceClient(new File(base, account.getId()));
    }

    private static void checkAccount(GoogleSignInAccount account) {
        if (account == null) {
            throw new NullPointerException("GoogleSignInAccount must not be null");
        }
        if (!account.getGrantedScopes().contains(SCOPE_FILE) && !account.getGrantedScopes().contains(SCOPE_APPFOLDER)) {
            throw new IllegalArgumentException("Drive scopes were not granted to the account");
        }
    }
}
