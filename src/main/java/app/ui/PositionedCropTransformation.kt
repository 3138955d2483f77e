/*
 * Scales a bitmap so it fully covers the requested output size while keeping its aspect ratio,
 * then shifts it along the overflowing axis by a fraction of the overflow taken from positionX or
 * positionY. The result is drawn into a bitmap from Glide's pool. The disk cache key and equals
 * both depend on the two fractions, so the same image cropped at different positions is cached
 * separately.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.nio.charset.Charset
import java.security.MessageDigest

class PositionedCropTransformation(
        private val positionX: Float,
        private val positionY: Float
) : BitmapTransformation() {

    /**
     * Both fractions go into the key, so changing either one gives a different cache entry.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val id = ("com.bumptech.glide.transformations.PositionedCropTransformation.load.resource.bitmap.x:" + positionX
                + ".y:"
                + positionY)
        messageDigest.update(id.toByteArray(Charset.forName("UTF-8")))
    }

    override fun transform(pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
    ): Bitmap {
        // A bitmap with no reported config falls back to ARGB_8888.
        val result = pool.get(outWidth, outHeight, toTransform.getConfig() ?: Bitmap.Config.ARGB_8888)
        var transformed = toTransform

        if (toTransform.getWidth() != outWidth || toTransform.getHeight() != outHeight) {
            val matrix = Matrix()

            var dx = 0f
            var dy = 0f

            var scale = 0f

            // Compares aspect ratios by cross-multiplying, with no division. Example: a 200x100
            // source into 100x100 gives 20000 > 10000, so it scales by height (scale 1), and dx =
            // (100 - 200) * 0.5 = -50 when positionX is 0.5, which centers it horizontally.
            if (toTransform.getWidth() * outHeight > outWidth * toTransform.getHeight()) {
                scale = outHeight / toTransform.getHeight().toFloat()
                dx = (outWidth - toTransform.getWidth() * scale) * positionX;
            } else {
                scale = outWidth / toTransform.getWidth().toFloat()
                dy = (outHeight - toTransform.getHeight() * scale) * positionY;
            }
            matrix.setScale(scale, scale)
            // Each offset becomes a whole pixel: 0.5 is added and the sum is truncated toward
            // zero.
            matrix.postTranslate((dx + 0.5f).toInt().toFloat(), (dy + 0.5f).toInt().toFloat())
            // Copies the source's alpha setting onto the pooled bitmap so transparency carries
            // over.
            TransformationUtils.setAlpha(toTransform, result)

            val canvas = Canvas(result)
            // Filtering smooths the scaled pixels, and dithering reduces banding.
            val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
            canvas.drawBitmap(toTransform, matrix, paint)
            transformed = result
        }

        // the pooled bitmap is not needed when the size already matches
        if (result != transformed) {
            result.recycle()
        }

        return transformed
    }

    /**
     * Equality uses the same two fields as the cache key.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as PositionedCropTransformation

        if (positionX != that.positionX) return false
        return positionY == that.positionY
    }

    /**
     * Every instance returns the same value, which still matches equals because equal instances
     * get equal hashes.
     */
    override fun hashCode(): Int {
        return 1863317662
    }
}
