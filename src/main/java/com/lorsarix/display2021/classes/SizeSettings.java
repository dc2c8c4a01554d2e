package com.lorsarix.display2021.classes;

import android.content.Context;

public class SizeSettings {
    static final int[] size_list = {10, 12, 14, 16, 18, 20, 24, 28, 32, 36, 40, 48, 56, 64};

    public SizeSettings() {
    }

    /**
     * Maps 0–13 to text sizes in points, in rising order; any other index gives the first. The
     * context is not used.
     */
    public int get_size(Context context, int size_number) {
        if (size_number < 0 || size_number >= size_list.length) {
            return size_list[0];
        }
        return size_list[size_number];
    }
}
