/*
 * Gives Glide's RequestManagerRetriever a factory that builds TypedRequestManager instances, so
 * every request manager made through it has that type.
 */
package k0.b.a;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import app.di.TypedRequestManager;

public final class a implements RequestManagerRetriever.RequestManagerFactory {
    @Override // RequestManagerRetriever.RequestManagerFactory
    public RequestManager build(Glide requestContext, Lifecycle options, RequestManagerTreeNode parameters, Context context) {
        // All four arguments are passed on unchanged to the TypedRequestManager constructor.
        return new TypedRequestManager(requestContext, options, parameters, context);
    }
}
