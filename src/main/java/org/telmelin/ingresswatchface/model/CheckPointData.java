package org.telmelin.ingresswatchface.model;

/**
 * Time left until a checkpoint or cycle ends. Hours are not wrapped at 24.
 */
public class CheckPointData {
    private long mHours;
    private long mMinutes;
    private long mSeconds;

    public CheckPointData(long hours, long minutes, long seconds) {
        mHours = hours;
        mMinutes = minutes;
        mSeconds = seconds;
    }

    public long getHours() {
        return mHours;
    }

    public long getMinutes() {
        return mMinutes;
    }

    public long getSeconds() {
        return mSeconds;
    }
}
