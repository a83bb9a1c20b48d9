/*
 * Finds the next five-hour checkpoint and 35-checkpoint cycle boundaries from the system clock,
 * and splits a time span into hours, minutes and seconds. Each boundary comes from rounding the
 * current epoch time down to a multiple of its period, then adding one period. getEstimatedTime
 * falls back to these boundaries when the given end is not after the start.
 */
package org.telmelin.ingresswatchface.model;

import java.util.Calendar;
import java.util.Date;

public class CheckPointItem {
  private static final String TAG = "CheckPointItem";
  /**
   * 18,000 seconds; as milliseconds this is 18,000,000, which fits in an int.
   */
  private int checkpoint = 60 * 60 * 5; // in seconds
  /**
   * 630,000 seconds; as milliseconds this is 630,000,000, still within int range.
   */
  private int cycle = checkpoint * 35;
  private int millisPerSecond = 1000;

  public CheckPointItem() {

  }

  public Date getNextCheckPoint() {
    long now = System.currentTimeMillis();

    // Find the start of the current checkpoint period
    long startOfCheckPoint = (long) (checkpoint * millisPerSecond * Math.floor(now / (checkpoint * millisPerSecond)));
    // The start is a whole multiple of the period counted from the epoch, so this end is the first
    // boundary strictly after now.
    long endOfCheckPoint = startOfCheckPoint + (checkpoint * millisPerSecond);

    Calendar mCalendar = Calendar.getInstance();
    mCalendar.setTimeInMillis(endOfCheckPoint);
    return mCalendar.getTime();
  }

  public Date getNextCycle() {
    long now = System.currentTimeMillis();

    // Find the start of the cycle
    long startOfCycle = (long) (millisPerSecond * cycle * Math.floor(now / (cycle * millisPerSecond)));
    long endOfCycle = startOfCycle + (cycle * millisPerSecond);

    Calendar mCalendar = Calendar.getInstance();
    mCalendar.setTimeInMillis(endOfCycle);
    return mCalendar.getTime();
  }

  public CheckPointData getEstimatedTime(Date startDate, Date endDate, int mode) {
    long diff = endDate.getTime() - startDate.getTime();

    // Mode 0 targets the next checkpoint; any other value targets the next cycle.
    if (diff <= 0) {
      // end time already passed, count down to the next checkpoint or cycle instead
      diff = (mode == 0 ? getNextCheckPoint() : getNextCycle()).getTime() - startDate.getTime();
    }

    long secondsInMilli = 1000;
    long minutesInMilli = secondsInMilli * 60;
    long hoursInMilli = minutesInMilli * 60;
    long daysInMilli = hoursInMilli * 24;

    long elapsedDays = diff / daysInMilli;
    diff = diff % daysInMilli;

    long elapsedHours = diff / hoursInMilli;
    diff = diff % hoursInMilli;

    long elapsedMinutes = diff / minutesInMilli;
    diff = diff % minutesInMilli;

    long elapsedSeconds = diff / secondsInMilli;

    // Turn the DAYS into hours and add to hours
    long hoursFromDays = (elapsedDays > 0 ? (elapsedDays * 24) : 0);
    // Days fold into hours, so 90,061,000 ms gives 25 h 1 m 1 s; leftover milliseconds are
    // dropped.
    long hours = elapsedHours + hoursFromDays;
    return new CheckPointData(hours, elapsedMinutes, elapsedSeconds);
  }
}
