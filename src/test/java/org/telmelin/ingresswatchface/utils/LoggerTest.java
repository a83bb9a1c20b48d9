/*
 * Checks under Robolectric that Logger, given a folder and a file name, creates that folder in
 * external storage and appends each write as a line ending in a newline.
 */
package org.telmelin.ingresswatchface.utils;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void writeAppendsLinesToItsFileInANewFolder() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Logs/log.txt");
        Logger logger = new Logger("Logs", "log.txt");
        logger.write("first");
        logger.write("second");
        assertEquals("first\nsecond\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }
}
