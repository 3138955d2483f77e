package app.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class TypedRequestManager extends RequestManager {
    public TypedRequestManager(Glide requestContext, Lifecycle options, RequestManagerTreeNode parameters, Context context) {
        super(requestContext, options, parameters, context);
    }

    @Override
    public <ResourceType> TypedRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every request built by this manager goes through here, so builders from asBitmap(),
        // asDrawable() and loadUrl are always TypedRequestBuilder.
        return new TypedRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public TypedRequestBuilder<Bitmap> asBitmap() {
        // Bitmap requests also get the library's bitmap decode options applied.
        return (TypedRequestBuilder<Bitmap>)super.asBitmap();
    }

    @Override
    public TypedRequestBuilder<Drawable> asDrawable() {
        return (TypedRequestBuilder<Drawable>)this.as(Drawable.class);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // The superclass only ever receives GlideOptions; any other options are copied into
        // a new instance first.
        if((options instanceof GlideOptions)) {
            super.setRequestOptions(options);
        }
        else {
            super.setRequestOptions(new GlideOptions().apply(options));
        }
    }

    public TypedRequestBuilder<Drawable> loadUrl(String imageUrl) {
        // The cast holds because asDrawable() builds through as() and load() returns the same builder.
        return (TypedRequestBuilder<Drawable>)this.asDrawable().load(imageUrl);
    }
}
