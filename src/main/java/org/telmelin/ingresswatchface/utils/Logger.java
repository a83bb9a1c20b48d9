/*
 * Appends text lines to a file under external storage. The constructor builds the folder path from
 * an optional subdirectory, and getInstance lazily creates one shared instance with a fixed
 * directory and file name. The storage path and file name are static, so constructing any Logger
 * changes where every instance writes.
 */
package org.telmelin.ingresswatchface.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Logger {

    private static final String TAG = "Logger";

    private static Logger mInstance;
    private static String mStorageDir;
    private static String mFilename;

    private String mDirectory;

    public Logger(String directory, String filename) {
        this.mDirectory = directory;
        mFilename = filename;

        if (mDirectory != null) {
            mStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mDirectory;
        } else {
            mStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    public static Logger getInstance() {
        if (mInstance == null) {
            mInstance = new Logger("WatchFaceForIngress", "Logger.txt");
        }
        return mInstance;
    }

    public void init() {
        // Replaces the shared instance with one built from this logger's directory and file name,
        // which also resets the static path to them.
        mInstance = new Logger(mDirectory, mFilename);
    }

    /**
     * Appends the content as one line to the file, creating its folder first.
     */
    public void write(String content) {
        File directory = new File(mStorageDir);
        // The mkdirs result is ignored; if the folder cannot be made, FileWriter throws an
        // IOException, which is logged rather than rethrown.
        directory.mkdirs();
        // The true flag opens the file in append mode, and try-with-resources closes the writer
        // even when the write fails.
        try (FileWriter writer = new FileWriter(new File(directory, mFilename), true)) {
            writer.write(content + "\n");
        } catch (IOException e) {
            Log.e(TAG, "Can't write " + mFilename, e);
        }
    }
}
