/*
 * Maps a color number to a fixed ARGB int by parsing a hex string with Color.parseColor. Numbers
 * 0–13 each have their own entry. Any other number, including a negative one, returns the same
 * value as 0.
 */
package com.lorsarix.display2021.classes;

import android.content.Context;
import android.graphics.Color;

public class ColorSettings {
    public ColorSettings() {
    }

    /**
     * For example, 3 returns the int parsed from "#0984ed". The six-digit form gets a full alpha
     * of 0xFF.
     */
    public int get_color(Context context, int color_number) {
        if (color_number == 0) {
            return (Color.parseColor("#ffffff"));
        } else if (color_number == 1) {
            return (Color.parseColor("#df14ed"));
        } else if (color_number == 2) {
            return (Color.parseColor("#FF4081"));
        } else if (color_number == 3) {
            return (Color.parseColor("#0984ed"));
        } else if (color_number == 4) {
            // The eight-digit string has its alpha first; d6 is below ff, so this entry is partly
            // transparent, unlike the others.
            return (Color.parseColor("#d6acabab"));
        } else if (color_number == 5) {
            return (Color.parseColor("#4caf50"));
        } else if (color_number == 6) {
            return (Color.parseColor("#0dca8b"));
        } else if (color_number == 7) {
            return (Color.parseColor("#ca0d5f"));
        } else if (color_number == 8) {
            return (Color.parseColor("#17dade"));
        } else if (color_number == 9) {
            return (Color.parseColor("#694cf1"));
        } else if (color_number == 10) {
            return (Color.parseColor("#ecf14c"));
        } else if (color_number == 11) {
            return (Color.parseColor("#7f8307"));
        } else if (color_number == 12) {
            return (Color.parseColor("#df7b5d"));
        } else if (color_number == 13) {
            return (Color.parseColor("#8c2608"));
        } else
            return (Color.parseColor("#ffffff"));
    }
}
