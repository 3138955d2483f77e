package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fendania.nextepisode.R;

import app.data.model.Episode2;

import java.util.List;

/**
 * Horizontal pill split into equal segments, one per episode. Watched episodes use
 * colorPrimaryVariant and the rest use colorPrimary, with a 3px outline over them.
 */
public final class EpisodeProgressDrawable extends Drawable {

	public final Context context;
	public final List<Episode2> episodes;
	public Paint fillPaint;
	public Paint strokePaint;

	public Rect bounds;
	public RectF outline;

	public final Path firstPath;
	public final Path lastPath;

	/**
	 * Radii are x/y pairs in the order top-left, top-right, bottom-right, bottom-left. lastRadii
	 * rounds the right end and firstRadii rounds the left end.
	 */
	public final float[] lastRadii = new float[]{0, 0, 200, 200, 200, 200, 0, 0};
	public final float[] firstRadii = new float[]{200, 200, 0, 0, 0, 0, 200, 200};

	/**
	 * Drawable for showing a RoundRect based on a list of {@link Episode2}s
	 *
	 * @param episodes episodes to draw a segment for
	 * @param context context needed for getting colors from
	 */
	public EpisodeProgressDrawable(List<? extends Episode2> episodes, Context context) {
		this.episodes = (List<Episode2>) episodes;
		this.context = context;

		fillPaint = new Paint();
		strokePaint = new Paint();
		bounds = new Rect();
		outline = new RectF();
		firstPath = new Path();
		lastPath = new Path();
	}

	@Override
	public void draw(Canvas canvas) {

		Rect rect = this.getBounds();
		bounds = rect;
		float widthDiff = bounds.width();
		// Each segment is width / count. For example, 300px with 4 episodes gives 75px segments
		// starting at 0, 75, 150 and 225. With no episodes this is float infinity, the loop never
		// runs and only the outline is drawn.
		float newWidth = widthDiff * 1.0f / episodes.size();
		float width;
		float offset = 0;

		for (Episode2 episode : episodes) {
			episode.getEpisodeId();
			episode.getSeasonNumber();
			episode.getEpisodeNumber();
			width = widthDiff * offset / episodes.size();
			offset++;

			fillPaint.setColor(
					episode.isWatched() ? ContextCompat.getColor(context, R.color.colorPrimaryVariant)
							: ContextCompat.getColor(context, R.color.colorPrimary));

			// offset is already incremented, so 1 means the first segment. A single episode only
			// takes this branch, so only its left corners are rounded.
			if (offset == 1) { // first
				// The path is emptied first, so segments of earlier draws do not pile up in it.
				firstPath.reset();
				firstPath.addRoundRect(
						width - 2,
						bounds.top,
						width + newWidth,
						bounds.bottom,
						firstRadii,
						Path.Direction.CW
				);
				canvas.drawPath(firstPath, fillPaint);
			} else if (offset == episodes.size()) { // last
				lastPath.reset();
				lastPath.addRoundRect(
						width,
						bounds.top,
						width + newWidth - 2,
						bounds.bottom,
						lastRadii,
						Path.Direction.CCW
				);
				canvas.drawPath(lastPath, fillPaint);
			} else { //middle
				// Middle segments are shifted up 1px.
				canvas.drawRect(
						width,
						bounds.top - 1,
						(width + newWidth),
						bounds.bottom - 1,
						fillPaint
				);
			}
		}

		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(3f);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryVariant));
		// Inset by 1px so most of the 3px stroke falls inside the bounds.
		outline.set(1, 1, widthDiff - 1, bounds.height() - 1);

		canvas.drawRoundRect(outline, 200, 200, strokePaint);
	}

	@Override
	public boolean onLevelChange(int level) {
		// Any level change only triggers a redraw; the level value itself is not used.
		invalidateSelf();
		return true;
	}

	@Override
	public void setAlpha(int alpha) {}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
