/*
 * Maps a stored font index to a Typeface loaded from assets/fonts. The position of each name in
 * fonts_list is the number saved in settings, so reordering or inserting names changes which font
 * a saved number shows.
 */
package com.lorsarix.display2021.classes;

import android.content.Context;
import android.graphics.Typeface;

public class FontSettings {
    /**
     * 27 names, so valid indexes are 0 to 26; each name plus ".ttf" must exist under assets/fonts.
     */
    static final String[] fonts_list = {"LiberationSans-Regular", "LiberationSans-Bold", "LiberationSans-Italic",
            "LiberationSans-BoldItalic", "LiberationSansNarrow-Regular", "LiberationSansNarrow-Bold",
            "LiberationSansNarrow-Italic", "LiberationSansNarrow-BoldItalic", "LiberationSerif-Regular",
            "LiberationSerif-Bold", "LiberationSerif-Italic", "LiberationSerif-BoldItalic", "LiberationMono-Regular",
            "LiberationMono-Bold", "LiberationMono-Italic", "LiberationMono-BoldItalic", "DejaVuSansMono",
            "DejaVuSansMono-Bold", "DejaVuSansMono-Oblique", "DejaVuSansMono-BoldOblique", "DejaVuSerif",
            "DejaVuSerif-Bold", "DejaVuSerif-Italic", "DejaVuSerif-BoldItalic", "DejaVuSerifCondensed",
            "DejaVuSerifCondensed-Bold", "DejaVuSerifCondensed-Italic"};

    public FontSettings() {
    }

    /**
     * Maps 0–26 to the fonts in assets/fonts. Any other index falls back to the same font as 0.
     */
    public Typeface get_font(Context context, int font_number) {
        // For example, -1 or 27 both become 0 and load LiberationSans-Regular.
        if (font_number < 0 || font_number >= fonts_list.length) {
            font_number = 0;
        }
        // A new Typeface is created from the asset on every call; index 1 gives
        // "fonts/LiberationSans-Bold.ttf".
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts_list[font_number] + ".ttf");
    }
}
