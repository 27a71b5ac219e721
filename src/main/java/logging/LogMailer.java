/*
 * Packs every file in the app's files directory whose name starts with LOG_ into one zip archive
 * and opens a chooser to send it as an email attachment. send names the archive, compress writes
 * it into the same directory, and FileProvider turns it into a content URI that the receiving app
 * can read.
 */
package logging;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogMailer {

    public final String logPrefix = "LOG_";
    public final String recipient = "logs@example.com ";
    public final String subject = "Log file";
    public String attachmentName = "com.example.smarthome.data_" + android.os.Build.MODEL + "_" + Build.VERSION.SDK_INT;
    public final String body = "*** This is an auto generated message from logging subsystem ***";
    public int bufferSize = 1024;
    public Context context;

    public LogMailer(Context context) {
        this.context = context;
    }

    public final boolean isLogFile(File file, String name) {
        return name.startsWith(logPrefix);
    }
    public void send(String prefix) {
       String zipName = attachmentName;
       // A prefix set through FileLogger.setPrefix is joined with an underscore in front of the
       // base name; null leaves the base name.
       if(prefix != null) zipName =  prefix + "_" + attachmentName;

        File[] files = context.getFilesDir().listFiles((file, name) -> isLogFile(file, name));
        String[] filePaths = new String[files.length];
        for(int i = 0; i < files.length; i++) {
            Log.e("FILE NAME = ", files[i].getName() + " SIZE = " + files[i].length());
            // Only bare names are kept; compress resolves them back to the files directory.
            filePaths[i] = files[i].getName();
        }

        // With no log files, no archive is built and no chooser is shown.
        if(files.length > 0){
            compress(filePaths, zipName);

            File attachment = context.getFileStreamPath(zipName);
            // The authority is the package name plus a fixed suffix and must match a FileProvider
            // declared for this app whose paths cover the files directory.
            Uri logFileUri = FileProvider.getUriForFile
                    (context, context.getPackageName() + ".data.util.logger.fileprovider" , attachment);

            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
            i.putExtra(Intent.EXTRA_SUBJECT, subject);
            i.putExtra(Intent.EXTRA_TEXT, body);
            i.putExtra(Intent.EXTRA_STREAM, logFileUri);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // it is set here and again on the chooser intent.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(Intent.createChooser(i, "Send email.." ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ex) {
            }
        }
    }

    /**
     * Copies each named file into a zip entry in bufferSize chunks; any exception is printed and
     * ends the whole compression.
     */
    public final void compress(String[] _files, String zipFileName) {
        try {
            FileOutputStream fos = context.openFileOutput(zipFileName, Context.MODE_PRIVATE);
            BufferedInputStream origin = null;

            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(fos));
            byte data[] = new byte[bufferSize];

            for(int i = 0; i < _files.length; i++) {
                Log.v("Compress", "Adding: " + _files[i]);
                FileInputStream fi = new FileInputStream(context.getFileStreamPath(_files[i]));
                origin = new BufferedInputStream(fi, bufferSize);

                ZipEntry entry = new ZipEntry(_files[i].substring(_files[i].lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, bufferSize)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }

            out.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
