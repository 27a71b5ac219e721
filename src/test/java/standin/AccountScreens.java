package standin;

import static standin.UserJourney.await;
import static standin.UserJourney.idle;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

/**
 * Steps on the account screens (sign-up, profile, privacy, customer, users, sessions) that the
 * user journey lacks: the dialogs these screens open, read and answered as a user does.
 */
public final class AccountScreens {

    private AccountScreens() {
    }

    /** Waits until a dialog whose texts contain the given one shows, and returns it. */
    public static Dialog dialogShowing(String text) {
        Dialog[] found = new Dialog[1];
        await("a dialog showing " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && UserJourney.textOf(d.getWindow().getDecorView()).contains(text)) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog that shows. */
    public static void tapButton(Dialog dialog, int which) {
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        if (button.getVisibility() != View.VISIBLE || button.getText().length() == 0) {
            throw new AssertionError("the dialog's button " + which + " shows no word");
        }
        button.performClick();
        idle();
    }

    /** Taps a view after checking that it shows and, for a text view (not a field, nor a switch titled beside it), shows a word. */
    public static void tap(View view) {
        if (!view.isShown()) throw new AssertionError("not shown: " + view);
        if (view instanceof TextView && !(view instanceof android.widget.EditText) && !(view instanceof androidx.appcompat.widget.SwitchCompat)
                && ((TextView) view).getText().length() == 0) {
            throw new AssertionError("shows no word: " + view);
        }
        view.performClick();
        idle();
    }
}
