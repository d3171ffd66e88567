/*
 * Scales a bitmap up or down to fit a box while keeping its aspect ratio.
 */
package com.ralravo.android.application.gaf.ui.widgets;

import android.graphics.Bitmap;

/**
 * Scales bitmaps before they are sent with a form.
 */
public class ScalingUtilities
{
    public enum ScalingLogic
    {
        FIT
    }

    /**
     * Scales the bitmap to fit inside dstWidth x dstHeight, keeping its aspect ratio.
     */
    public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, ScalingLogic logic)
    {
        // The smaller ratio wins: a 400x200 bitmap into 100x100 gives min(0.25, 0.5) = 0.25, so
        // 100x50.
        float scale = Math.min((float) dstWidth / src.getWidth(), (float) dstHeight / src.getHeight());
        // Each side is held to at least 1, so a very thin source never gives a zero-size bitmap.
        int width = Math.max(1, Math.round(src.getWidth() * scale));
        int height = Math.max(1, Math.round(src.getHeight() * scale));
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
