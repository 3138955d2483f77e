/*
 * Subclasses Glide's RequestBuilder only to narrow return types, so a fluent chain started from
 * TypedRequestManager keeps its TypedRequestBuilder type through every option call. Each override
 * delegates unchanged to the inherited method and casts the result. The cast holds because those
 * methods hand back this same builder, and clone returns an Object.clone copy, which keeps the
 * runtime class. Nothing here adds state or changes how a load runs.
 */
package app.di;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public TypedRequestBuilder(Glide requestContext, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(requestContext, requestManager, transcodeClass, context);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (TypedRequestBuilder)super.useAnimationPool(flag);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        // Like the other overrides, this returns the inherited return value cast to this class.
        return (TypedRequestBuilder)super.listener(listener);
    }

    /**
     * Merges the given options into this builder's own; where both set the same option, the
     * argument's value wins.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (TypedRequestBuilder)super.apply(options);
    }

    /**
     * Sets the model to load; with the Object overload, Glide picks a registered loader from the
     * model's runtime type.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> load(Object model) {
        return (TypedRequestBuilder)super.load(model);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> load(String model) {
        return (TypedRequestBuilder)super.load(model);
    }

    /**
     * Copies the builder so one configured base can spawn several requests without later option
     * calls leaking between them.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> clone() {
        return (TypedRequestBuilder)super.clone();
    }

    /**
     * The int is taken as a resource id for what to show when the load fails.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> error(int value) {
        return (TypedRequestBuilder)super.error(value);
    }

    /**
     * Width and height are target sizes in pixels, replacing the size Glide would otherwise read
     * from the target view.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> override(int width, int height) {
        return (TypedRequestBuilder)super.override(width, height);
    }

    /**
     * A null array throws NullPointerException at length. An empty array returns this builder,
     * one entry is applied alone, and several are wrapped in a single MultiTransformation.
     */
    public TypedRequestBuilder<TranscodeType> applyTransformations(Transformation<Bitmap>... transformations) {
        return (TypedRequestBuilder)super.transform(transformations);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (TypedRequestBuilder)super.decode(resourceClass);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy value) {
        return (TypedRequestBuilder)super.diskCacheStrategy(value);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> downsample(DownsampleStrategy value) {
        return (TypedRequestBuilder)super.downsample(value);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> format(DecodeFormat value) {
        return (TypedRequestBuilder)super.format(value);
    }

    /**
     * Optional transformations are skipped for resource types that have no matching
     * transformation, instead of failing the load as a required transform does.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (TypedRequestBuilder)super.optionalCenterCrop();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> optionalCenterInside() {
        return (TypedRequestBuilder)super.optionalCenterInside();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (TypedRequestBuilder)super.optionalCircleCrop();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> priority(Priority priority) {
        return (TypedRequestBuilder)super.priority(priority);
    }

    /**
     * Stores a typed per-request option; the Option key's generic type ties the value's type to
     * the key at compile time.
     */
    @Override
    public <Y> TypedRequestBuilder<TranscodeType> set(Option<Y> key, Y value) {
        return (TypedRequestBuilder)super.set(key, value);
    }

    /**
     * Mixes the key into the cache keys, so a changed signature makes earlier cached results miss.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> signature(Key key) {
        return (TypedRequestBuilder)super.signature(key);
    }

    /**
     * A true flag bypasses the memory cache for this request only; the disk cache still follows
     * diskCacheStrategy.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        return (TypedRequestBuilder)super.skipMemoryCache(flag);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // Applied as required, like the multi-transformation path in applyTransformations.
        return (TypedRequestBuilder)super.transform(transformation);
    }
}
