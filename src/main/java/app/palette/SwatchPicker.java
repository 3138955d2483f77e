package app.palette;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseBooleanArray;

import androidx.collection.ArrayMap;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks one colour from a bitmap: crops a square around its centre, downscales it, quantizes it
 * and scores the swatches against fixed targets. Falls back to contrastColor when nothing usable
 * is found.
 */
public abstract class SwatchPicker {

    private static final int DEFAULT_CALCULATE_NUMBER_COLORS = 8;

    private static final int DEFAULT_RESIZE_BITMAP_AREA = 112 * 112;

    /**
     * A null bitmap returns contrastColor, and a recycled bitmap throws IllegalArgumentException.
     * Otherwise the result is the colour chosen for VIBRANT, then the one for DARK_MUTED, then contrastColor.
     */
    public static final int pickColor(Bitmap bitmap,
                                      int contrastColor) {
        if (bitmap == null) return contrastColor;

        int x = bitmap.getWidth() / 2;
        int y = bitmap.getHeight() / 2;

        final List<Target> mTargets;
        final List<Palette.Filter> mFilters;
        mTargets = new ArrayList<>();
        mFilters = new ArrayList<>();
        if (bitmap.isRecycled()) {
            throw new IllegalArgumentException("Bitmap is not valid");
        }
        mTargets.add(Target.LIGHT_VIBRANT);
        mTargets.add(Target.VIBRANT);
        mTargets.add(Target.DARK_VIBRANT);
        mTargets.add(Target.LIGHT_MUTED);
        mTargets.add(Target.MUTED);
        mTargets.add(Target.DARK_MUTED);

        // No filter reaches the quantizer: the list stays empty, so mFilterArray below is null
        // (Palette's default filter is cleared too).
        mFilters.clear();
        final Rect mRegion;

        mRegion = new Rect();
        // The region is a 400x400 square centred on the bitmap and clipped to it. For example, a
        // 300x200 bitmap gives (-50,-100,350,300), which is clipped to the whole bitmap
        // (0,0,300,200).
        int addAmount = 200;
        final int left = x - addAmount;
        final int top = y - addAmount;
        final int right = x + addAmount;
        final int bottom = y + addAmount;
        mRegion.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (!mRegion.intersect(left, top, right, bottom)) {
            throw new IllegalArgumentException("The given region must intersect with "
                    + "the Bitmap's dimensions.");
        }

        Bitmap mBitmap = bitmap;

        // Keeps the aspect ratio and shrinks the area to about 112*112 = 12544 pixels. For
        // example, 1000x500 gives sqrt(12544/500000) ≈ 0.1584, which scales to 159x80 after ceil.
        double scaleRatio = -1;
        int mResizeArea = DEFAULT_RESIZE_BITMAP_AREA;
        final int bitmapArea = bitmap.getWidth() * bitmap.getHeight();
        if (bitmapArea > mResizeArea) {
            scaleRatio = Math.sqrt(mResizeArea / (double) bitmapArea);
        }

        if (scaleRatio <= 0) {
            // Scaling not needed so just use the Bitmap as-is
            mBitmap = bitmap;
        } else {
            mBitmap = Bitmap.createScaledBitmap(bitmap,
                    (int) Math.ceil(bitmap.getWidth() * scaleRatio),
                    (int) Math.ceil(bitmap.getHeight() * scaleRatio),
                    false);
        }

        Bitmap bitmap1 = mBitmap;
        final Rect region = mRegion;

        // Maps the region into scaled coordinates using the width ratio for both axes. Near edges
        // are floored and far edges ceiled, so the crop never shrinks, then clamped to the scaled
        // size.
        if (bitmap1 != bitmap && region != null) {
            final double scale = bitmap1.getWidth() / (double) bitmap.getWidth();
            region.left = (int) Math.floor(region.left * scale);
            region.top = (int) Math.floor(region.top * scale);
            region.right = Math.min((int) Math.ceil(region.right * scale),
                    bitmap1.getWidth());
            region.bottom = Math.min((int) Math.ceil(region.bottom * scale),
                    bitmap1.getHeight());
        }

        final int width = bitmap1.getWidth();
        final int height = bitmap1.getHeight();
        // Row-major copy of the scaled bitmap. The index of (x, y) is y * width + x.
        int[] pixels = new int[width * height];
        bitmap1.getPixels(pixels, 0, width, 0, 0, width, height);

        // If we have a region set use it
        if (region != null) {
            final int regionWidth = region.width();
            final int regionHeight = region.height();
            // pixels contains all the pixels, so we need to iterate through each row and
            // copy the regions pixels into a new smaller array
            final int[] subsetPixels = new int[regionWidth * regionHeight];
            // Row r of the crop starts at (r + top) * width + left in the full array.
            for (int row = 0; row < regionHeight; row++) {
                System.arraycopy(pixels, (row + region.top) * width + region.left,
                        subsetPixels, row * regionWidth, regionWidth);
            }
            pixels = subsetPixels;
        }

        Palette.Filter[] mFilterArray;
        if (mFilters.isEmpty()) {
            mFilterArray = null;
        } else {
            mFilterArray = mFilters.toArray(new Palette.Filter[mFilters.size()]);
        }

        // Palette quantizes the cropped pixels (no resize needed, they are within the area).
        Palette.Builder builder = new Palette.Builder(Bitmap.createBitmap(pixels, region.width(), region.height(), Bitmap.Config.ARGB_8888))
                .maximumColorCount(DEFAULT_CALCULATE_NUMBER_COLORS).clearFilters();
        if (mFilterArray != null) {
            for (Palette.Filter filter : mFilterArray) {
                builder.addFilter(filter);
            }
        }
        Palette quantizer = builder.generate();

        // We have down sampled a copy of the original bitmap, now we need to recycle it
        if (bitmap1 != bitmap) {
            bitmap1.recycle();
        }

        final List<Palette.Swatch> swatches = quantizer.getSwatches();

        final SparseBooleanArray mUsedColors = new SparseBooleanArray();
        final Map<Target, Palette.Swatch> mSelectedSwatches = new ArrayMap<>();

        Palette.Swatch mDominantSwatch = null;

        // The largest population wins, and on a tie the earlier swatch is kept. Its population becomes the
        // population divisor in the scores below.
        int mDominantSwatchPopulation = Integer.MIN_VALUE;
        for (int i = 0, count = swatches.size(); i < count; i++) {
            final Palette.Swatch swatch = swatches.get(i);
            if (swatch.getPopulation() > mDominantSwatchPopulation) {
                mDominantSwatch = swatch;
                mDominantSwatchPopulation = swatch.getPopulation();
            }
        }

        for (int i = 0, count = mTargets.size(); i < count; i++) {
            final Target target = mTargets.get(i);
            final float[] weights = {target.getSaturationWeight(), target.getLightnessWeight(), target.getPopulationWeight()};

            // Normalize the target's positive weights so that they sum up to 1
            float totalWeight = 0;
            // Normalizes the copy of the target's weights. For example,
            // weights 2, 1, 0 become 0.667, 0.333, 0. Weights that are zero or negative are left
            // unchanged.
            for (int w = 0, weightCount = weights.length; w < weightCount; w++) {
                final float weight = weights[w];
                if (weight > 0) {
                    totalWeight += weight;
                }
            }
            if (totalWeight != 0) {
                for (int w = 0, weightCount = weights.length; w < weightCount; w++) {
                    if (weights[w] > 0) {
                        weights[w] /= totalWeight;
                    }
                }
            }

            Palette.Swatch selectedSwatch = null;
            // The first eligible swatch is always taken whatever its score. A later swatch must
            // score strictly higher, so ties keep the earlier one.
            float maxScore = 0;

            for (int ii = 0, count1 = swatches.size(); ii < count1; ii++) {
                final Palette.Swatch swatch = swatches.get(ii);

                boolean mFullType = false;
                // Eligible only if hsl[1] is within the target's saturation range, hsl[2] within its
                // lightness range, and the colour has not been claimed.
                if (swatch.getHsl()[1] >= target.getMinimumSaturation()
                        && swatch.getHsl()[1] <= target.getMaximumSaturation()
                        && swatch.getHsl()[2] >= target.getMinimumLightness()
                        && swatch.getHsl()[2] <= target.getMaximumLightness()
                        && !mUsedColors.get(swatch.getRgb())) {
                    // The swatch lies within the target's ranges and has not been used yet
                    mFullType = true;
                }


                if (mFullType) {
                    float[] hsl = swatch.getHsl();
                    // Calculate the weighted score for this swatch
                    final int population = (mDominantSwatch != null) ? mDominantSwatch.getPopulation() : 1;
                    // Each term is its weight times closeness to the middle value. For example,
                    // saturation 0.6 against a target of 1.0 scores weights[0] * 0.6. The population
                    // term is relative to the dominant: 250 of 500 gives weights[2] * 0.5.
                    final float scoreGetSaturation = weights[0]
                            > 0 ? weights[0]
                            * (1f - Math.abs(hsl[1] - target.getTargetSaturation())) : 0f;
                    final float scoreGetLightness = weights[1]
                            > 0 ? weights[1]
                            * (1f - Math.abs(hsl[2] - target.getTargetLightness())) : 0f;
                    final float scoreGetPopulation = weights[2]
                            > 0 ? weights[2] * (swatch.getPopulation() / (float) population) : 0f;
                    final float mVal = scoreGetSaturation + scoreGetLightness + scoreGetPopulation;

                    if (selectedSwatch == null || mVal > maxScore) {
                        selectedSwatch = swatch;
                        maxScore = mVal;
                    }
                }
            }

            // Only exclusive targets claim their colour. Because of this, the order of mTargets
            // decides which target gets first pick.
            if (selectedSwatch != null && target.isExclusive()) {
                // Mark the swatch as used so that other targets don't pick it again
                mUsedColors.append(selectedSwatch.getRgb(), true);
            }

            // Null is stored when no swatch qualified.
            mSelectedSwatches.put(target, selectedSwatch);

        }
        mUsedColors.clear();

        Palette.Swatch mPrimarySwatch;
        mPrimarySwatch = mSelectedSwatches.get(Target.VIBRANT);

        // Colour 0 counts as "nothing found", both for a missing swatch and for a swatch whose rgb
        // is 0.
        int color = mPrimarySwatch != null ? mPrimarySwatch.getRgb() : 0;
        if (color == 0) {
            Palette.Swatch mLightMutedSwatch;
            mLightMutedSwatch = mSelectedSwatches.get(Target.DARK_MUTED);
            color = mLightMutedSwatch != null ? mLightMutedSwatch.getRgb() : 0;
        }

        if (color != 0) {
            return color;
        } else {
            return contrastColor;
        }
    }
}
