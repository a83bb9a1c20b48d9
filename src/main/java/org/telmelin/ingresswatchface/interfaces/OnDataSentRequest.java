/*
 * Single-method callback that gives its implementer a byte array.
 */
package org.telmelin.ingresswatchface.interfaces;

public interface OnDataSentRequest {
    void sendDataRequest(byte[] data);
}
