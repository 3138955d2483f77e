/*
 * Turns one value into UTF-8 bytes. The e0 adapter writes it through a d writer into an in-memory
 * j buffer, and the buffered content is wrapped, together with the fixed content-type value c, in
 * an h1. The prefix and writer options are read from the shared q on every call, so they follow
 * its flags at that moment.
 */
package u0.l1.a;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import k0.d.d.e0;
import k0.d.d.j0.d;
import k0.d.d.q;

import s0.h1;
import s0.u0_2;

import t0.i;
import t0.j;
import t0.n;

import u0.s;

public final class b<T>
        implements s
{
    public static final u0_2 c = u0_2.b( "application/json; charset=UTF-8" );
    public static final Charset d = Charset.forName( "UTF-8" );

    public final q a;
    public final e0<T> b;

    public b( final q gson, final e0<T> adapter )
    {
        this.a = gson;
        this.b = adapter;
    }

    @Override
    public Object a( final Object value )
    {
        try
        {
            final j buffer = new j();
            final Writer writer = new OutputStreamWriter( new i( buffer ), d );
            final q gson = this.a;
            if ( gson.g )
            {
                // non-executable prefix
                writer.write( ")]}'\n" );
            }
            final d jsonWriter = new d( writer );
            if ( gson.h )
            {
                jsonWriter.h = "  ";
                jsonWriter.i = ": ";
            }
            jsonWriter.l = gson.f_2;
            b.b( jsonWriter, (T) value );
            // The close comes before buffer.q() reads the content, because an OutputStreamWriter
            // keeps encoded bytes until it is flushed or closed, so reading first could miss
            // output.
            jsonWriter.close();
            final n content = buffer.q();
            return new h1( content, c );
        }
        catch ( Throwable thrown )
        {
            // The catch takes any Throwable, so runtime exceptions and errors also pass on
            // unchanged; sneakyThrow never returns, and its return type only lets this line be
            // written as a throw.
            throw sneakyThrow( thrown );
        }
    }

    // rethrows checked I/O exceptions unchanged without declaring them
    private static <E extends Throwable> RuntimeException sneakyThrow( final Throwable thrown ) throws E
    {
        throw (E) thrown;
    }

}
