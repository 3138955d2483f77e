/*
 * Glide request options whose overrides only narrow the return type. Each one calls the
 * RequestOptions method and casts the result to GlideOptions, so a chain such as new
 * GlideOptions().override(100, 100).optionalCenterCrop() keeps the GlideOptions type. The casts
 * hold because the inherited methods return this object or a copy made by clone(), and clone()
 * keeps the runtime class GlideOptions.
 */
package app.di;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable
{
    @Override
    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions)super.useAnimationPool(flag);
    }

    /**
     * Copies the settings of options onto this object and returns it.
     */
    @Override
    public GlideOptions apply(BaseRequestOptions<?> options) {
        return (GlideOptions)super.apply(options);
    }

    /**
     * After autoClone, each later change is applied to a clone and the clone is returned, so this
     * object stays as it was.
     */
    @Override
    public GlideOptions autoClone() {
        return (GlideOptions)super.autoClone();
    }

    @Override
    public GlideOptions clone() {
        return (GlideOptions)super.clone();
    }

    @Override
    public GlideOptions decode(Class<?> type) {
        return (GlideOptions)super.decode(type);
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions)super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy value) {
        return (GlideOptions)super.downsample(value);
    }

    /**
     * n is the drawable resource id shown when the load fails.
     */
    @Override
    public GlideOptions error(int n) {
        return (GlideOptions)super.error(n);
    }

    @Override
    public GlideOptions format(DecodeFormat value) {
        return (GlideOptions)super.format(value);
    }

    /**
     * After lock, changing these options throws unless autoClone was also set; clone() gives a
     * copy that can be changed.
     */
    @Override
    public GlideOptions lock() {
        return (GlideOptions)super.lock();
    }

    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions)super.optionalCenterCrop();
    }

    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions)super.optionalCenterInside();
    }

    @Override
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions)super.optionalCircleCrop();
    }

    /**
     * Target width n and height n2, in pixels, that the image is sized to.
     */
    @Override
    public GlideOptions override(int n, int n2) {
        return (GlideOptions)super.override(n, n2);
    }

    @Override
    public GlideOptions priority(Priority value) {
        return (GlideOptions)super.priority(value);
    }

    @Override
    public <Y> GlideOptions set(Option<Y> option, Y value) {
        return (GlideOptions)super.set(option, value);
    }

    @Override
    public GlideOptions signature(Key value) {
        return (GlideOptions)super.signature(value);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean flag) {
        return (GlideOptions)super.skipMemoryCache(flag);
    }

    @Override
    public GlideOptions transform(Transformation<Bitmap> value) {
        return (GlideOptions)super.transform(value);
    }
}
