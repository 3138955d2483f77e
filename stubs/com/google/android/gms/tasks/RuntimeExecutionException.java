// Stand-in for com.google.android.gms.tasks.RuntimeExecutionException (Play services tasks, not in the build).
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
