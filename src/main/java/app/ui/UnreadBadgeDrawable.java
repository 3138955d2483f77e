/*
 * Draws a filled circle badge with a centred count near the top-right of its bounds. Nothing is
 * drawn while visible is false, which is its starting value. Text longer than two characters is
 * drawn as 99+ on a slightly larger circle.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fendania.nextepisode.R;

public final class UnreadBadgeDrawable extends Drawable {
    public final Paint circlePaint;
    public final Rect textBounds = new Rect();
    /**
     * Must not be null, because draw reads its length.
     */
    public String text = "";
    public final Paint textPaint;
    public boolean visible;

    public UnreadBadgeDrawable(Context context) {
        super();
        float textSize = context.getResources().getDimension(R.dimen.material_sub_caption);
        this.circlePaint = new Paint();
        this.circlePaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.colorOnPrimary));
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.textPaint = new Paint();
        this.textPaint.setColor(context.getApplicationContext().getColor(R.color.colorPrimary));
        this.textPaint.setTypeface(Typeface.DEFAULT);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        if(!this.visible) {
            return;
        }
        Rect bounds = this.getBounds();
        float cx = (float)bounds.right - (float)bounds.left;
        // The radius is a quarter of the larger side; for bounds of 48 by 40 it is 48 / 2 / 2 =
        // 12.
        float radius = Math.max(cx, (float)bounds.bottom - (float)bounds.top) / 2.0F / 2.0F;
        int padding = 5;
        // The centre is placed radius + 1 left of the width and then 5px right, so for width 48
        // and radius 12, cx = 48 - 12 - 1 + 5 = 40.
        cx = cx - radius - (float)1 + (float)padding;
        // With radius 12 the centre sits 7px below the top.
        float cy = radius - (float)padding;
        String s = this.text;
        if(s.length() <= 2) {
            canvas.drawCircle(cx, cy, (float)(radius + 5.5), this.circlePaint);
        } else {
            canvas.drawCircle(cx, cy, (float)(radius + 6.5), this.circlePaint);
        }

        this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
        Rect textBounds = this.textBounds;
        // Moves the baseline down by half the measured text height, so the glyphs sit roughly
        // centred on the circle.
        cy += ((float)textBounds.bottom - (float)textBounds.top) / 2.0F;
        if(this.text.length() > 2) {
            canvas.drawText("99+", cx, cy, this.textPaint);
        } else {
            canvas.drawText(this.text, cx, cy, this.textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        // Alpha and colour filters are ignored.
        return PixelFormat.UNKNOWN;
    }
}
