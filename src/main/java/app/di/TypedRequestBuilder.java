package app.di;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Each override calls the inherited method and casts the result to this class, so a call chain
 * keeps access to applyTransformations.
 */
public class TypedRequestBuilder<TranscodeType> extends k0.b.a.r<TranscodeType> implements Cloneable {
    public TypedRequestBuilder(k0.b.a.d requestContext, k0.b.a.t requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(requestContext, requestManager, transcodeClass, context);
    }

    @Override
    public k0.b.a.c0.a A(boolean flag) {
        return (TypedRequestBuilder)super.A(flag);
    }

    @Override
    public k0.b.a.r B(k0.b.a.c0.f listener) {
        // Unlike the other overrides, this ignores the inherited return value and returns this.
        super.B(listener);
        return this;
    }

    @Override
    public k0.b.a.r C_2(k0.b.a.c0.a options) {
        return (TypedRequestBuilder)super.C_2(options);
    }

    @Override
    public k0.b.a.r H(Object model) {
        this.J = model;
        this.M = true;
        return this;
    }

    @Override
    public k0.b.a.r I(String model) {
        this.J = model;
        this.M = true;
        return this;
    }

    @Override
    public TypedRequestBuilder<TranscodeType> c_4() {
        return (TypedRequestBuilder)super.c_4();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> h(int value) {
        return (TypedRequestBuilder)super.h(value);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> q(int width, int height) {
        return (TypedRequestBuilder)super.q(width, height);
    }

    /**
     * A null array throws NullPointerException at length. An empty array calls s() and returns
     * this builder, one entry goes through w(), and several are wrapped in a single n, all with
     * flag true.
     */
    public TypedRequestBuilder<TranscodeType> applyTransformations(k0.b.a.y.v<Bitmap>... transformations) {
        k0.b.a.c0.a options;
        if(transformations.length > 1) {
            options = this.x(new k0.b.a.y.n<>(transformations), true);
        }
        else if(transformations.length == 1) {
            options = this.w(transformations[0]);
        }
        else {
            this.s();
            options = this;
        }

        return (TypedRequestBuilder)options;
    }

    @Override
    public k0.b.a.c0.a a(k0.b.a.c0.a options) {
        // Delegates to C_2, so a() and C_2() always give the same result.
        return (TypedRequestBuilder)super.C_2(options);
    }

    @Override
    public Object clone() {
        // Returns the result of c_4(), so a clone is typed as this class rather than a plain copy
        // from Object.clone().
        return this.c_4();
    }

    @Override
    public k0.b.a.c0.a e(Class resourceClass) {
        return (TypedRequestBuilder)super.e(resourceClass);
    }

    @Override
    public k0.b.a.c0.a f(k0.b.a.y.x.y value) {
        return (TypedRequestBuilder)super.f(value);
    }

    @Override
    public k0.b.a.c0.a g(k0.b.a.y.z.d.v value) {
        return (TypedRequestBuilder)super.g(value);
    }

    @Override
    public k0.b.a.c0.a i(k0.b.a.y.b value) {
        return (TypedRequestBuilder)super.i(value);
    }

    @Override
    public k0.b.a.c0.a l() {
        return (TypedRequestBuilder)super.l();
    }

    @Override
    public k0.b.a.c0.a m() {
        return (TypedRequestBuilder)super.m();
    }

    @Override
    public k0.b.a.c0.a o() {
        return (TypedRequestBuilder)super.o();
    }

    @Override
    public k0.b.a.c0.a r(k0.b.a.i priority) {
        return (TypedRequestBuilder)super.r(priority);
    }

    @Override
    public k0.b.a.c0.a t(k0.b.a.y.q key, Object value) {
        return (TypedRequestBuilder)super.t(key, value);
    }

    @Override
    public k0.b.a.c0.a u(k0.b.a.y.m key) {
        return (TypedRequestBuilder)super.u(key);
    }

    @Override
    public k0.b.a.c0.a v(boolean flag) {
        return (TypedRequestBuilder)super.v(flag);
    }

    @Override
    public k0.b.a.c0.a w(k0.b.a.y.v transformation) {
        // Same flag, true, as the multi-transformation path in applyTransformations.
        return (TypedRequestBuilder)this.x(transformation, true);
    }
}
