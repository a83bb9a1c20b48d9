/*
 * Single-method callback that gives its implementer an int position and a Bundle.
 */
package org.telmelin.ingresswatchface.interfaces;

import android.os.Bundle;

public interface OnListItemClickListener {
    void onItemClickListener(int position, Bundle bundle);
}
