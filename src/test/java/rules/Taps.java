package rules;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.UserJourney;

/** The taps of the rule, status, zone and controller tests, on what a user sees. */
final class Taps {

    private Taps() {
    }

    /** Taps the main screen's tab with that title and lets the pager settle on it. */
    static void tab(NavigationActivity main, String title) {
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            if (title.contentEquals(main.tabLayout.getTabAt(i).getText())) {
                main.tabLayout.getTabAt(i).view.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Runs the main looper for a second of its clock (animations, smooth scrolls). */
    static void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The dialog shown last, waited for when it is not showing yet. */
    static Dialog dialog() {
        UserJourney.await("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The alert dialog shown last. */
    static AlertDialog alert() {
        return (AlertDialog) dialog();
    }

    /** Taps the item of the shown list dialog that reads text. */
    static void choose(String text) {
        UserJourney.tapRow(alert().getListView(), text);
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE ...) of the shown dialog. */
    static void button(int which) {
        Dialog shown = dialog();
        (shown instanceof AlertDialog ? ((AlertDialog) shown).getButton(which) : ((android.app.AlertDialog) shown).getButton(which)).performClick();
        UserJourney.idle();
    }

    /** Touches a view in its middle, as a finger does (views that act on touches, not clicks). */
    static void touch(View view) {
        UserJourney.touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** The row of a list that shows text, laid out at 480x800; null when there is none. */
    static View row(RecyclerView list, String text) {
        UserJourney.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (UserJourney.textOf(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Waits for the row of a list that shows text. */
    static View awaitRow(RecyclerView list, String text) {
        UserJourney.await("a row " + text, () -> row(list, text) != null);
        return row(list, text);
    }

    /** The first view below root of that id that is shown. */
    static <T extends View> T find(View root, int id) {
        T found = root.findViewById(id);
        if (found == null) throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        return found;
    }

    /** The view below root that shows exactly that text. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
