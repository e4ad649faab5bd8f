package com.tordarel.bonnevillesuriton.utils;

import android.graphics.Color;

/**
 * Colour helpers.
 */
public class Colors {

    /**
     * Scales the red, green and blue channels of color by factor and keeps its alpha. A factor
     * below 1 darkens the colour, one above 1 lightens it; each channel stops at 255.
     */
    public static int darker(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.min((int) (Color.red(color) * factor), 255);
        int g = Math.min((int) (Color.green(color) * factor), 255);
        int b = Math.min((int) (Color.blue(color) * factor), 255);
        return Color.argb(a, r, g, b);
    }
}
