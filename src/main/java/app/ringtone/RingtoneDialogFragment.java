/*
 * Shows a non-cancelable dialog listing the device's notification sounds and saves the one the
 * user picks as the doorbell sound. createDialog2 stores the activity as context and builds the
 * dialog; initFields then loads title-to-URI pairs from RingtoneManager, checks the row matching
 * the saved sound's id, and registers itself as the adapter's listener. A pick turns the title
 * back into a content URI with the row id appended, plays it, stores that URI string in
 * preferences and tells the host activity, which onAttach requires to implement
 * RingtoneDialogListener.
 */
package app.ringtone;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;

import app.core.SharedPrefHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RingtoneDialogFragment extends BaseDialogFragment implements RingtoneAdapter.OnItemSelectedListener {
    /**
     * Share of the screen width the dialog takes: 0.4 on a tablet layout, 0.7 otherwise; the
     * height share is set to 0.6 in createDialog2.
     */
    public static final float DIALOG_WIDTH_RATIO = SmartHomeApplication.isTabletLayout() ? 0.4f : 0.7f;
    public RingtoneDialogListener listener;
    public Context context;
    public SharedPrefHandler preferences;

    public ListView listView;
    public RingtoneAdapter ringtoneAdapter;
    public ArrayList<String> ringtoneTitles = new ArrayList<>();
    public AlertDialog dialog2 = null;

    public interface RingtoneDialogListener {
        void onRingtoneApplied();
    }

    public static RingtoneDialogFragment newInstance() {
        return new RingtoneDialogFragment();
    }

    @Override
    public Dialog createDialog2(Bundle savedInstanceState) {
        setSizeRatio(DIALOG_WIDTH_RATIO, 0.6f);
        // initFields and the find methods read this field, so it must be set before they run.
        context = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(getInflatedView());
        builder.setTitle(StringIds2.ringtone_dialog_title);
        // A null listener adds the OK button with no action of its own; AlertDialog still
        // dismisses on the click.
        builder.setPositiveButton(StringIds2.ok, null);

        dialog2 = builder.create();

        return dialog2;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_ringtone;
    }

    @Override
    public void initFields() {
        Map<String, String> musics;
        preferences = SharedPrefHandler.getInstance(context);

        listView = getView().findViewById(ResourceIds2.ringtone_list);
        ringtoneAdapter = new RingtoneAdapter(context);

        musics = loadRingtones(context);

        // Title order comes from the HashMap's keys, so it is neither alphabetical nor cursor
        // order.
        ringtoneTitles = new ArrayList<>(musics.keySet());
        ringtoneAdapter = new RingtoneAdapter(context);
        if (preferences.getDoorbellSound().isEmpty())
            ringtoneAdapter.setItems(ringtoneTitles, -1);
        else {
            // The stored value is the sound's content URI (internal or external audio), a slash
            // and a numeric id, as written in onItemSelected. Its last segment is the id for
            // parseInt, which throws NumberFormatException on anything else. A title that is not
            // found gives indexOf -1, so nothing is checked.
            String uri = Uri.parse(preferences.getDoorbellSound()).getLastPathSegment();
            ringtoneAdapter.setItems(ringtoneTitles, ringtoneTitles.indexOf(findRingtoneTitle(Integer.parseInt(uri))));
        }
        ringtoneAdapter.setListener(this);
        listView.setAdapter(ringtoneAdapter);

        listView.setFooterDividersEnabled(false);
    }

    @Override
    public void initView() {
        initFields();
        // Back presses and outside taps do not close the dialog; the OK button does.
        setCancelable(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof RingtoneDialogListener)) {
            // Thrown while attaching, so a host that lacks RingtoneDialogListener fails as soon as
            // the dialog is added.
            throw new RuntimeException(context.toString()
                    + " must implement DoorbellInteractionListener");
        }

        this.listener = (RingtoneDialogListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity once detached.
        this.listener = null;
    }

    /**
     * Maps each notification sound's title to the URI column of RingtoneManager's cursor; a
     * repeated title keeps the last row's URI.
     */
    public Map<String, String> loadRingtones(Context context) {
        Map<String, String> ringtones;
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_NOTIFICATION);

        Cursor alarmsCursor = manager.getCursor();
        ringtones = new HashMap<>();

        while (alarmsCursor.moveToNext()) {
            String title = alarmsCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            String uri = alarmsCursor.getString(RingtoneManager.URI_COLUMN_INDEX);
            ringtones.put(title, uri);
        }

        alarmsCursor.close();
        return ringtones;
    }

    /**
     * Matches titles ignoring case and returns the first match as its row's content URI (internal
     * or external audio) plus its _ID, or null when none matches.
     */
    public final Uri findRingtoneUri(String title) {
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_NOTIFICATION);

        Cursor cursor = manager.getCursor();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String currTitle = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
            int ringtoneId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

            // For example, a title "Chime" matches a row titled "chime"; with _ID 12, the result
            // is that row's URI column with a final segment 12, which initFields later parses
            // back.
            if (title.compareToIgnoreCase(currTitle) == 0) {
                Uri uri = Uri.parse(cursor.getString(RingtoneManager.URI_COLUMN_INDEX));
                cursor.close();
                return Uri.withAppendedPath(uri, "" + ringtoneId);

            }
            cursor.moveToNext();
        }

        cursor.close();
        return null;
    }

    @Override
    public void onItemSelected(int position) {
        // ringtoneTitles is the list the adapter shows, so the clicked position indexes it
        // directly.
        Uri uri = findRingtoneUri(ringtoneTitles.get(position));
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        ringtone.play();
        // The stored string is what initFields later splits to get the last segment and restore
        // the checked row.
        preferences.setDoorbellSound(uri.toString());
        listener.onRingtoneApplied();
    }

    /**
     * Reverse of findRingtoneUri: scans for the row whose _ID equals ringtoneId and returns its
     * title, or null, which indexOf in initFields turns into -1.
     */
    public final String findRingtoneTitle(int ringtoneId) {
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_NOTIFICATION);

        Cursor cursor = manager.getCursor();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String currTitle = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
            int ringtone = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

            if (ringtoneId == ringtone) {
                cursor.close();
                return currTitle;

            }
            cursor.moveToNext();
        }

        cursor.close();
        return null;
    }
}
