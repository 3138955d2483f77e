/*
 * Glide request listener for the person screen's image. It resumes the activity's postponed enter
 * transition once the image request settles.
 */
package com.jalravia.app.feature.person;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.fendania.nextepisode.feature.person.PersonActivity;

public final class PostponedTransitionListener implements RequestListener {
    public final PersonActivity activity;

    public PostponedTransitionListener(PersonActivity personActivity) {
        this.activity = personActivity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
            boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // The transition starts on both success and failure, so the screen does not stay in its
        // postponed state when the image cannot load.
        this.activity.startPostponedEnterTransition();
        // Returning false lets Glide update the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        this.activity.startPostponedEnterTransition();
        return false;
    }
}
