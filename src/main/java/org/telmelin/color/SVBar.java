package org.telmelin.color;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The saturation and value bar under the colour wheel.
 */
public class SVBar extends com.larswerkman.holocolorpicker.SVBar {

    public SVBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
