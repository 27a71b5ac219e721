/*
 * Reads every dismissed-controller row out of an SQLite database opened through a plain
 * SQLiteOpenHelper, deletes that database file, then passes the rows to a listener.
 * terminateDatabase first checks that the file exists. readDismissedControllers then opens it with
 * the app's versionCode as the schema version, copies the rows, and closes and deletes the file.
 * It calls the listener only when at least one row was read. The inner helper uses the outer
 * context and logger, so it can only be built through a DatabaseTerminator instance.
 */
package app.database;

import app.smarthome.model.DismissedController;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class DatabaseTerminator {

    public final Context context;
    public final DismissedControllersListener listener;
    public final Logger2 logger;

    public DatabaseTerminator(Context context, DismissedControllersListener listener) {
        this.context = context;
        this.listener = listener;
        this.logger = Logger2.forClass(DatabaseTerminator.class);
    }

    public void terminateDatabase() {
        PackageInfo pInfo;
        try {
            // A lookup failure for the app's own package is rethrown unchecked, so nothing is read
            // or deleted.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        final int version = pInfo.versionCode;
        // The existence check comes before opening because getReadableDatabase creates a missing
        // database and runs onCreate. Without the check, a device with no file would gain an empty
        // one.
        if (context.getDatabasePath(TerminatingDatabaseHelper.DATABASE_NAME).exists()) {
            // database exists, so read dismissed controllers and then delete the database.
            readDismissedControllers(version);
        } else {
            logger.debug(TerminatingDatabaseHelper.DATABASE_NAME + " does not exist.");
        }
    }


    public class TerminatingDatabaseHelper extends SQLiteOpenHelper {

        /**
         * Name of the table holding the dismissed controllers.
         */
        private static final String DISMISSED_CONTROLLERS_TABLE = "dismissedControllersTable";

        private static final String DATABASE_NAME = "NeoHomeDatabase";

        public TerminatingDatabaseHelper(int version) {
            // Opening with the installed versionCode means a file at a lower version goes through
            // onUpgrade, which only logs, so the existing table is read as it stands.
            super(context, DATABASE_NAME, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            logger.debug("onCreate: ");
            // This runs only when the helper itself creates the file. The column names here are
            // the ones read back in readDismissedControllers.
            db.execSQL("CREATE TABLE `" + DISMISSED_CONTROLLERS_TABLE + "`"
                    + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "user TEXT,"
                    + "serialNumber TEXT,"
                    + "zoneId INTEGER,"
                    + "controllerType INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            logger.verbose("---> onUpgrade()" + oldVersion + " new  = " + newVersion);
        }
    }

    /**
     * Suppresses the lint warning that getColumnIndex may return -1. The names used below match
     * the columns created in onCreate.
     */
    @SuppressLint("Range")
    public final void readDismissedControllers(int version) {
        logger.warning("Terminating " + TerminatingDatabaseHelper.DATABASE_NAME + ".");
        TerminatingDatabaseHelper mHelper = new TerminatingDatabaseHelper(version);

        SQLiteDatabase readableDatabase = mHelper.getReadableDatabase();
        List<DismissedController> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            readableDatabase.beginTransaction();
            cursor = readableDatabase.rawQuery("SELECT * FROM " + TerminatingDatabaseHelper.DISMISSED_CONTROLLERS_TABLE, null);
            // An empty table skips the loop and leaves result empty, so the listener is not
            // called.
            if (cursor.moveToFirst()) {
                do {
                    DismissedController controller = new DismissedController();
                    controller.zoneId = cursor.getInt(cursor.getColumnIndex("zoneId"));
                    controller.controllerType = cursor.getInt(cursor.getColumnIndex("controllerType"));
                    controller.serialNumber = cursor.getString(cursor.getColumnIndex("serialNumber"));
                    controller.userId = cursor.getString(cursor.getColumnIndex("user"));
                    result.add(controller);
                } while (cursor.moveToNext());
                readableDatabase.setTransactionSuccessful();
            }
        } catch (SQLiteException e) {
            // A read failure is only logged. The database is still closed and deleted below, and
            // any rows copied before the failure are still delivered.
            logger.error("Fail to read from the terminating database. ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs after the cursor is closed, whether the query found rows, found none or threw
            // SQLiteException.
            readableDatabase.endTransaction();
        }
        readableDatabase.close();
        // Deletion comes after close, and it runs whatever the read produced, so from here on the
        // rows exist only in result.
        context.deleteDatabase(TerminatingDatabaseHelper.DATABASE_NAME);
        if (!result.isEmpty()) {
            listener.onControllersRead(result);
        }
    }


    /**
     * Called at most once per readDismissedControllers call, and never with an empty list.
     */
    public interface DismissedControllersListener {
        void onControllersRead(List<DismissedController> controllers);
    }
}
