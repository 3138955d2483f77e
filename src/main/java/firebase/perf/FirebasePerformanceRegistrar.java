/*
 * Supplies the factory a component container calls to build a FirebasePerformance, passing the h
 * component as the app and the "fireperf" value from the r component as the remote config.
 */
package firebase.perf;

import k0.d.c.h;
import k0.d.c.m.f;
import k0.d.c.m.i;
import k0.d.c.m.y;
import k0.d.c.y.r;

public final class FirebasePerformanceRegistrar implements i {
    public static final i registrar = new FirebasePerformanceRegistrar();
    public FirebasePerformanceRegistrar() {
    }

    @Override
    public final Object a(f container) {
        // The cast assumes the container is a y; any other f throws ClassCastException.
        y restrictedContainer = (y) container;
        return new FirebasePerformance(restrictedContainer.a(h.class), restrictedContainer.a(r.class).b("fireperf"));
    }
}
