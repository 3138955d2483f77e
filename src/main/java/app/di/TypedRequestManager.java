package app.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class TypedRequestManager extends k0.b.a.t {
    public TypedRequestManager(k0.b.a.d requestContext, k0.b.a.z.i options, k0.b.a.z.p parameters, Context context) {
        super(requestContext, options, parameters, context);
    }

    @Override
    public k0.b.a.r j(Class resourceClass) {
        // Every request built by this manager goes through here, so builders from l(), m() and
        // loadUrl are always TypedRequestBuilder.
        return new TypedRequestBuilder<>(this.e, this, resourceClass, this.f);
    }

    @Override
    public k0.b.a.r l() {
        // Bitmap requests also get the static options p applied.
        return (TypedRequestBuilder)this.j(Bitmap.class).C_2(k0.b.a.t.p);
    }

    @Override
    public k0.b.a.r m() {
        return (TypedRequestBuilder)this.j(Drawable.class);
    }

    @Override
    public void q(k0.b.a.c0.g options) {
        // The superclass only ever receives TypedRequestOptions; any other options are copied into
        // a new instance first.
        if((options instanceof TypedRequestOptions)) {
            super.q(options);
        }
        else {
            super.q(new TypedRequestOptions().a(options));
        }
    }

    public TypedRequestBuilder<Drawable> loadUrl(String imageUrl) {
        // The cast holds because m() builds through j() and I() returns the same builder.
        return (TypedRequestBuilder<Drawable>)this.m().I(imageUrl);
    }
}
