package org.telmelin.color;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The colour wheel of the colour dialogs.
 */
public class ColorPicker extends com.larswerkman.holocolorpicker.ColorPicker {

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
