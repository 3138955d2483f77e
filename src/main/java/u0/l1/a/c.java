/*
 * Reads one value from a q1 body with the e0 adapter. It reuses the Reader cached in the body's
 * field e, or first creates one and caches it. After the read it requires the document to be
 * exhausted, and it closes the body whether the read succeeds or throws.
 */
package u0.l1.a;

import java.io.Reader;
import java.nio.charset.Charset;

import k0.d.d.e0;
import k0.d.d.q;
import k0.d.d.u;

import s0.n1;
import s0.q1;
import s0.u0_2;

import t0.l;

import u0.s;

public final class c<T>
        implements s
{
    public final q a_3;
    public final e0<T> b;

    public c( final q gson,
              final e0<T> adapter )
    {
        this.a_3 = gson;
        this.b = adapter;
    }

    @Override
    public Object a( final Object value )
    {
        final q1 body = (q1) value;
        final q gson = this.a_3;
        Reader reader = body.e;
        if ( reader == null )
        {
            // lazily create the body's character stream, UTF-8 unless the content type names another charset
            final l source = body.d();
            final u0_2 contentType = body.b();
            Charset charset;
            if ( contentType == null || ( charset = contentType.a( p0.v.a.a ) ) == null )
            {
                charset = p0.v.a.a;
            }
            reader = new n1( source, charset );
            // Cached on the body so any later read reuses this reader rather than wrapping the
            // source again.
            body.e = reader;
        }
        if ( gson == null )
        {
            throw null;
        }
        final k0.d.d.j0.b jsonReader = new k0.d.d.j0.b( reader );
        jsonReader.f = gson.i_2;
        final Object result;
        try
        {
            result = b.a( jsonReader );
            // Trailing content fails here: for a body of {} followed by another {}, the adapter
            // reads the first object, K then reports a token other than END_DOCUMENT, and u is
            // thrown, with the body still closed by the finally block.
            if ( jsonReader.K() != k0.d.d.j0.c.END_DOCUMENT )
            {
                throw new u( "JSON document was not fully consumed." );
            }
        }
        finally
        {
            body.close();
        }
        return result;
    }

}
