/*
 * Appends timestamped log lines to files in the app's private files directory and rotates them.
 * Each file is named with the LOG_ prefix plus the time it was opened. Before a new file is
 * opened, pruneFiles deletes the oldest log files to limit their count and total size. write
 * appends to the current stream and, once the file passes the size limit, closes it and opens the
 * next one, so log and writeHeader only format text. sendEmail hands the stored prefix to
 * LogMailer, which collects the same LOG_ files.
 */
package logging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

public class FileLogger {

    @SuppressLint("SimpleDateFormat")
    public final DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
    @SuppressLint("SimpleDateFormat")
    public final DateFormat fileNameFormat = new SimpleDateFormat("d_MMM_yyyy_HH:mm:ss");
    @SuppressLint("SimpleDateFormat")
    public final DateFormat headerFormat = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss");
    public final String separator = "==========================================";
    public final String space = " ";
    public final int maxFiles = 5;
    public final int maxFileSizeKb = 2000;
    /**
     * 2000 KB times 5 files times 1024 gives 10,240,000 bytes; the 1024L operand makes the product
     * a long.
     */
    public final long maxTotalSize = maxFileSizeKb * maxFiles * 1024L;
    public final String filePrefix = "LOG_";
    public Context context;
    public LogMailer emailer;
    public FileOutputStream outputStream;
    public File logFile;
    public String prefix;


    public FileLogger(Context context) {
        this.context = context;
        emailer = new LogMailer(context);
        openNewFile();
    }

    @SuppressLint("LongLogTag")
    public final void pruneFiles() {
        ArrayList<File> files = new ArrayList<>(Arrays.asList(listLogFiles()));
        // Sorted by last modified time, so index 0 (the oldest) is always the one deleted first.
        Collections.sort(files, (f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified()));
        // Pruning runs before the new file is created, so up to maxFiles old files survive here
        // and one more is added right after.
        while (files.size() > maxFiles) {
            files.get(0).delete();
            files.remove(0);
        }
        // The size > 1 test keeps the newest file even if it alone exceeds the cap; for example,
        // files of 4000, 4000 and 3000 KB total 11,264,000 bytes, so only the oldest is deleted.
        while (files.size() > 1 && totalSize(files) > maxTotalSize) {
            files.get(0).delete();
            files.remove(0);
        }
    }

    public final synchronized void openNewFile() {
        pruneFiles();
        String newFile = filePrefix + fileNameFormat.format(Calendar.getInstance().getTime());
        try {
            outputStream = context.openFileOutput(newFile, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Keeps a File for the same name so that write can check its length.
        logFile = context.getFileStreamPath(newFile);
        Log.e("FILE WAS CREATED = ", newFile);
    }

    public final File[] listLogFiles() {
        return context.getFilesDir().listFiles((file, name) -> isLogFile(file, name));
    }

    public final long totalSize(ArrayList<File> files) {
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        return total;
    }

    public final boolean isLogFile(File file, String name) {
        return name.startsWith(filePrefix);
    }

    public synchronized void log(String tag, String msg, Throwable tr) {
        if(tr != null) {
            write(timeFormat.format(Calendar.getInstance().getTime()) + space + tag + space
                    + msg + space + tr.toString() + "\n");
        } else {
            write(timeFormat.format(Calendar.getInstance().getTime()) + space + tag + space
                    + msg + "\n");
        }
    }

    public synchronized void writeHeader(LogMode mode) {
        write("\n\n" + separator + mode.name() + " - " +
                headerFormat.format(Calendar.getInstance().getTime())
                + separator + "\n\n");
    }

    public void sendEmail() {
        emailer.send(prefix);
    }

    public void setPrefix(String p){
        prefix = p;
    }

    /**
     * Size is checked after each write, so a file can grow past 2,048,000 bytes by one message
     * before it is rotated.
     */
    public final synchronized void write(String fileData) {
        try {
            outputStream.write(fileData.getBytes());
            if (logFile.length() > maxFileSizeKb * 1024) {
                outputStream.close();
                openNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
