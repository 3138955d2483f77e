package k0.b.a;

import android.content.Context;

import app.di.TypedRequestManager;

public final class a implements k0.b.a.z.o.a {
    @Override // k0.b.a.z.o.a
    public t a(d requestContext, k0.b.a.z.i options, k0.b.a.z.p parameters, Context context) {
        // Each call builds a new TypedRequestManager from the given arguments.
        return new TypedRequestManager(requestContext, options, parameters, context);
    }
}
