/*
 * Recolours a NumberPicker in two places: the EditText that shows the selected value, and the
 * Paint its wheel values are drawn with, reached by reflection.
 */
package org.telmelin.ingresswatchface.utils;

import android.graphics.Paint;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class Utils {

    /**
     * Colours the picker's selected value and the values of its wheel.
     */
    public static void setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        // Only EditText children are recoloured; other children are left alone.
        for (int i = 0; i < numberPicker.getChildCount(); i++) {
            if (numberPicker.getChildAt(i) instanceof EditText) {
                ((EditText) numberPicker.getChildAt(i)).setTextColor(color);
            }
        }
        // Any failure here, such as a missing field, is printed and the method carries on.
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
            field.setAccessible(true);
            ((Paint) field.get(numberPicker)).setColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Forces a redraw so the wheel picks up the new paint colour.
        numberPicker.invalidate();
    }
}
