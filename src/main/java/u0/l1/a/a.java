/*
 * Creates the two s objects for a Type. Both methods call b on the stored q with a k0.d.d.i0.a
 * built from the type to get an e0 adapter. They pair that adapter with the same q, either in a b,
 * which writes values, or in a c, which reads q1 bodies.
 */
package u0.l1.a;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import k0.d.d.e0;
import k0.d.d.q;

import s0.k1;
import s0.q1;

import u0.f1;
import u0.r;
import u0.s;

/**
 * A {@linkplain r converter factory} which uses GSON to
 * convert objects to and from JSON.
 */
public final class a
        extends r
{
    public final q a;

    public a( q gson )
    {
        this.a = gson;
    }

    /**
     * Neither annotation array nor the f1 argument is read; the type alone picks the adapter.
     */
    @Override
    public final s<?, k1> a( final Type type,
                             final Annotation[] parameterAnnotations,
                             final Annotation[] methodAnnotations,
                             final f1 retrofit )
    {
        final e0<?> adapter = a.b( new k0.d.d.i0.a<>( type ) );
        return new b<>( a, adapter );
    }

    @Override
    public final s<q1, ?> b( final Type type,
                             final Annotation[] annotations,
                             final f1 retrofit )
    {
        final e0<?> adapter = a.b( new k0.d.d.i0.a<>( type ) );
        return new c<>( a, adapter );
    }

}
