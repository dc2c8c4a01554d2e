package com.lorsarix.display2021.classes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.lorsarix.display2021.R;

/**
 * Offers the 14 colours of ColorSettings, with the initial colour ticked. A tap hands the colour
 * to the listener and closes the dialog.
 */
public class CustomColorDialog extends Dialog {

    public interface OnColorSelectedListener {
        void colorSelected(Integer color);
    }

    public CustomColorDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        ColorSettings colorSettings_obj = new ColorSettings();
        GridLayout gridLayout = new GridLayout(context);
        gridLayout.setColumnCount(7);
        // A dark ground, so that the white swatch shows too.
        gridLayout.setBackgroundColor(Color.DKGRAY);
        int size = context.getResources().getDimensionPixelSize(R.dimen._20sdp) * 2;
        for (int i = 0; i < 14; i++) {
            final int color = colorSettings_obj.get_color(context, i);
            TextView swatch = new TextView(context);
            swatch.setBackgroundColor(color);
            swatch.setGravity(Gravity.CENTER);
            // Black on light colours, white on dark ones, so the tick stays readable.
            swatch.setTextColor(Color.red(color) + Color.green(color) + Color.blue(color) > 384 ? Color.BLACK : Color.WHITE);
            if (color == initialColor) {
                swatch.setText("\u2713");
            }
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.colorSelected(color);
                    dismiss();
                }
            });
            gridLayout.addView(swatch, new ViewGroup.LayoutParams(size, size));
        }
        setContentView(gridLayout);
    }
}
