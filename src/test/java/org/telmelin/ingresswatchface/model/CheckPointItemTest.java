/*
 * Checks CheckPointItem.getEstimatedTime, which splits the time from a start to an end date into
 * hours, minutes and seconds. When the end is before or at the start, it counts instead to the
 * next checkpoint (last argument 0) or the next cycle (1).
 */
package org.telmelin.ingresswatchface.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class CheckPointItemTest {

    /**
     * Folds the split fields back into whole seconds, so the result can be compared with a
     * millisecond difference divided by 1000.
     */
    private static long secondsOf(CheckPointData data) {
        return data.getHours() * 3600 + data.getMinutes() * 60 + data.getSeconds();
    }

    @Test
    public void countdownHoursRunPast24() {
        Date start = new Date(1_000_000_000_000L);
        // The span is 2 days 3 h 4 min 5 s, so the hours must come out as 2 * 24 + 3 = 51 rather
        // than wrap to 3.
        Date end = new Date(start.getTime() + ((2 * 24 + 3) * 3600 + 4 * 60 + 5) * 1000L);
        CheckPointData data = new CheckPointItem().getEstimatedTime(start, end, 0);
        assertEquals(51, data.getHours());
        assertEquals(4, data.getMinutes());
        assertEquals(5, data.getSeconds());
    }

    @Test
    public void aPastEndFallsBackToTheNextCheckpointOrCycle() {
        CheckPointItem item = new CheckPointItem();
        Date now = new Date();
        Date past = new Date(now.getTime() - 1000);

        long checkpoint = secondsOf(item.getEstimatedTime(now, past, 0));
        assertEquals((item.getNextCheckPoint().getTime() - now.getTime()) / 1000, checkpoint);
        // Checkpoints lie at most 5 hours ahead of now.
        assertTrue(checkpoint <= 5 * 3600);

        long cycle = secondsOf(item.getEstimatedTime(now, now, 1));
        assertEquals((item.getNextCycle().getTime() - now.getTime()) / 1000, cycle);
        assertTrue(cycle <= 175 * 3600);
        // Cycles begin on whole multiples of 175 hours counted from the epoch.
        assertEquals(0, item.getNextCycle().getTime() % (175 * 3600 * 1000L));
    }
}
