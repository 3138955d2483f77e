package com.fendania.nextepisode.util.userinterface.kenburns

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import app.ui.kenburns.InitialTransition
import app.ui.kenburns.RectUtils
import app.ui.kenburns.Transition
import app.ui.kenburns.TransitionState

/**
 * A view implementing the Ken Burns effect on still images. The effect
 * consists in a slow zoom and pan on the surface of a bitmap image.
 */
class KenBurnsView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {
    private var imageBounds: RectF? = null
    private val viewport = RectF()
    private val imageMatrix: Matrix
    private var transition: Transition? = null
    private var state: TransitionState
    private var startTime: Long = 0
    private var elapsedTime: Long = 0
    var paused = false
    override fun setScaleType(scaleType: ImageView.ScaleType) {
        //ignore. Always matrix scale type.
    }

    /**
     * Restart the current pan and zoom animation.
     */
    private fun restartTransition() {
        if (viewport.isEmpty) return  //wait for layout
        val drawableBounds = imageBounds ?: return  //wait for drawable
        // The previous end bounds are reused as the start only when the image bounds match
        // lastBounds and RectUtils.contains reports true for them against the viewport. Otherwise
        // a fresh start is computed.
        var init = state as InitialTransition
        var after: RectF? = null
        var boundsChanged = true
        var create = true
        if (init.transition != null) {
            //Current transition already started
            after = init.transition!!.endBounds
            boundsChanged = drawableBounds != init.lastBounds
            create = !RectUtils.contains(after, viewport)
        }
        // Continue from the end of the previous transition only when neither image nor viewport changed
        val start = if (after == null || boundsChanged || create) {
            init.computeBounds(drawableBounds, viewport)
        } else {
            after
        }

        //This always compute without factoring in the previous transition
        val end = init.computeBounds(drawableBounds, viewport)
        init.transition =
            Transition(start, end, init.duration, init.interpolator!!)
        //Keep the image bounds. If those bounds are the same when the next transition gets initialized
        //it's for the same image therefore we need to check if one contains the other to avoid discontinuity
        //in the animation.
        init.lastBounds = RectF(drawableBounds)
        transition = init.transition as Transition
        elapsedTime = 0
        startTime = System.currentTimeMillis()
    }

    /**
     * Store the bounds of the current image.
     */
    private fun updateImageBounds() {
        if (imageBounds == null) {
            imageBounds = RectF()
        }
        val d = drawable
        // A drawable with zero or negative intrinsic size leaves the bounds empty, and onDraw
        // keeps retrying here each frame.
        if (d != null && d.intrinsicHeight > 0 && d.intrinsicWidth > 0) {
            imageBounds?.set(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        }
    }

    override fun onDraw(canvas: Canvas) {
        val drawable = drawable
        // Don't do anything if image is not set or the transition is paused
        if (!paused && drawable != null) {
            val drawableBounds = imageBounds ?: return
            if (drawableBounds.isEmpty) {
                updateImageBounds()
            } else if (!viewport.isEmpty) {
                if (transition == null) {
                    restartTransition()
                }
                // Only the time between frames is added, and startTime is reset after every frame
                // and on becoming visible, so time spent paused is never counted.
                elapsedTime += System.currentTimeMillis() - startTime
                val finalTransition = transition ?: return
                // Clamped so a late frame still stops on the end bounds. With duration 10000 and
                // elapsed 10016, ratio is 1.
                val ratio = Math.min(elapsedTime.toFloat() / finalTransition!!.duration, 1.0f)
                val interpolated: Float =
                    finalTransition.interpolator.getInterpolation(ratio)
                // Size and centre are interpolated rather than corners, and the rect is rebuilt
                // from them. A centre of 400 with width 200 gives left 300 and right 500.
                val width: Float = (finalTransition.startBounds.width() + finalTransition!!.widthDelta * interpolated)
                val height: Float = (finalTransition.startBounds.height() + finalTransition!!.heightDelta * interpolated)
                val centerX: Float = (finalTransition.startBounds.centerX() + finalTransition!!.centerXDelta * interpolated)
                val centerY: Float = (finalTransition.startBounds.centerY() + finalTransition.centerYDelta * interpolated)
                val left = centerX - width / 2
                val top = centerY - height / 2
                val right = left + width
                val bottom = top + height
                finalTransition.bounds.set(left, top, right, bottom)

                //Offset the matrix so it pans and scales as the animation progress
                imageMatrix.reset()
                val currentDrawableBounds = imageBounds ?: return
                val scaleX: Float =
                    currentDrawableBounds.width() / finalTransition.bounds.width()
                val scaleY: Float =
                    currentDrawableBounds.height() / finalTransition.bounds.height()
                // The smaller of the two axis ratios is used for both axes, so the image is never
                // stretched unevenly.
                val scale = Math.min(scaleX, scaleY)
                val viewportScaleX: Float = viewport.width() / finalTransition.bounds.width()
                val viewportScaleY: Float = viewport.height() / finalTransition.bounds.height()
                val viewportScale = Math.min(viewportScaleX, viewportScaleY)
                val offsetX = (currentDrawableBounds.centerX() - finalTransition.bounds.left) * (scale * viewportScale)
                val offsetY = (currentDrawableBounds.centerY() - finalTransition.bounds.top) * (scale * viewportScale)
                // The three post operations run in this order: move the drawable centre to the
                // origin, scale, then shift so that bounds.left and bounds.top land on the view's
                // 0,0. Swapping them changes the result.
                imageMatrix.postTranslate(
                    -currentDrawableBounds.width() / 2,
                    -currentDrawableBounds.height() / 2
                )
                imageMatrix.postScale(scale * viewportScale, scale * viewportScale)
                imageMatrix.postTranslate(offsetX, offsetY)
                setImageMatrix(imageMatrix)
                // The frame at ratio 1 is drawn before the next transition is set up.
                if (elapsedTime >= finalTransition.duration) {
                    restartTransition()
                }
            }
            startTime = System.currentTimeMillis()
            // Keeps about 60 redraws per second. When paused or without a drawable, nothing is
            // rescheduled, so the loop stops until setVisibility(VISIBLE) invalidates.
            postInvalidateDelayed(16)
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val viewportWidth = width
        val viewportHeight = height
        // A zero size leaves the viewport empty, so restartTransition waits.
        if (viewportWidth == 0 || viewportHeight == 0) {
            return
        }
        viewport.set(0f, 0f, viewportWidth.toFloat(), viewportHeight.toFloat())
        updateImageBounds()
        //Restart transition for new viewport
        restartTransition()
    }

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        updateImageBounds()
        restartTransition()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateImageBounds()
        restartTransition()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateImageBounds()
        restartTransition()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        updateImageBounds()
        restartTransition()
    }

    @SuppressLint("SwitchIntDef")
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != View.VISIBLE) {
            paused = true
        } else {
            paused = false
            startTime = System.currentTimeMillis()
            invalidate()
        }
    }

    init {
        imageMatrix = Matrix()
        state = InitialTransition()
        // Calls super directly because the override above discards every scale type.
        super.setScaleType(ImageView.ScaleType.MATRIX)
    }
}
