/*
 * Single-method callback that gives its implementer an int position.
 */
package org.telmelin.ingresswatchface.interfaces;

public interface OnFragmentLifeCycleChanged {
    void onAttachFragment(int position);
}
