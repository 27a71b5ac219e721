/*
 * An abstract single-choice list dialog built through BaseDialog and shown as soon as it is
 * constructed. Every constructor funnels into the six-argument one and turns lists into arrays,
 * with null passed through. Rows are drawn by DialogItemAdapter with the current selection marked.
 * A tap stores its position in mPosition; by default it also calls onItemClick and closes the
 * dialog. With closeOnClick false the tap only marks the row, and the optional OK button reports
 * mPosition to onPositiveClick. ListItem and ValueItem are row models with public fields.
 */
package com.telnovel.smarthome.presentation.widgets.dialogs;

import app.res.StringIds2;
import app.adapters.DialogItemAdapter;
import androidx.appcompat.R;
import app.util2.ContentDescriber;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public abstract class ListDialog<T> extends BaseDialog implements ContentDescriber {
    /**
     * Last tapped row; it stays -1 until a tap, so onPositiveClick receives -1 when OK is pressed
     * with nothing picked.
     */
    private int mPosition = -1;
    private int mCurrentSelection;
    private TextView alertTitle;

    @Override
    public void setContentDescriptions(String contentDescription, Object... contentDescriptions) {
        // Reads alertTitle, which is only set in the show listener, so this runs only from that
        // listener.
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setContentDescription(getContext().getResources().getString(StringIds2.positive_button_description));
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setContentDescription(getContext().getResources().getString(StringIds2.negative_button_description));
        alertTitle.setContentDescription(getContext().getResources().getString(StringIds2.dialog_title_description));
    }

    public ListDialog(Context context,
                      int titleResId,
                      List<T> items) {
        this(context, titleResId, items != null ? items.toArray(new Object[0]) : null, -1);
    }

    public ListDialog(Context context,
                      int titleResId,
                      ArrayList items,
                      int currentSelection) {
        // The untyped list is converted the same way as the generic one, but the caller also
        // chooses the initially marked row.
        this(context, titleResId, items != null ? items.toArray(new Object[0]) : null, currentSelection);
    }

    public ListDialog(Context context,
                      int titleResId,
                      Object[] items,
                      int currentSelection) {
        this(context, titleResId, items, true, false, currentSelection);
    }

    public ListDialog(Context context,
                      int titleResId,
                      Object[] items,
                      boolean closeOnClick,
                      boolean hasPositiveBtn,
                      int currentSelection) {
        super(context);
        mCurrentSelection = currentSelection;
        // A title id of -1 gives an empty title, which the title-less constructor relies on.
        setTitle(titleResId == -1 ? "" : context.getResources().getString(titleResId));
        // The adapter receives the starting selection so that row is marked when the list first
        // appears.
        setAdapter(new DialogItemAdapter(items, mCurrentSelection, context), (dialog, i) -> {
            mPosition = i;
            onItemClick(dialog, i);

            if (closeOnClick)
                dismissDialog();
        });
        // Without hasPositiveBtn there is no OK, so onPositiveClick is never called and only taps
        // report choices.
        if (hasPositiveBtn)
            setPositiveButton(StringIds2.ok, (dialog, i) ->
                    onPositiveClick(mPosition));
        // Cancel just dismisses and does not notify the subclass.
        setNegativeButton(StringIds2.cancel, (dialog, i) ->
                dismissDialog());
        // show() builds and displays the dialog in one step, so the list view and buttons exist
        // for the code below.
        mDialog = show();
        mDialog.setOnShowListener(dialog -> {
                alertTitle =mDialog.findViewById(R.id.alertTitle);
                setContentDescriptions(null);
        });

        // With closeOnClick false, this listener handles taps: it checks the tapped row alone and
        // stores its position but does not call onItemClick. The pick is then read through OK.
        if(!closeOnClick)
            mDialog.getListView().setOnItemClickListener((adapterView, view, i, l) -> {
                mDialog.getListView().setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                mDialog.getListView().clearChoices();
                mDialog.getListView().setItemChecked(i, true);
                mDialog.getListView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                mPosition = i;
            });
    }

    public ListDialog(Context context, List<T> items){
        // Passing -1 as the title id yields an untitled dialog, and -1 as the selection marks no
        // row.
        this(context, -1, items != null ? items.toArray(new Object[0]) : null, -1);
    }

    public abstract void onItemClick(DialogInterface dialog, int position);

    public abstract void onPositiveClick(int selectedItem);

    public void dismissDialog() {
        mDialog.dismiss();
    }

    public void showDialog() {
        mDialog.show();
    }

    public static class ListItem extends Observable {
        public String title = "";
        public String description = "";
        /**
         * Defaults to an empty spannable rather than null, so rows built from a plain title still
         * have one to read.
         */
        public SpannableString spannable = new SpannableString("");
        public int order = 0;
        public boolean visible = true;
        public boolean checked = false;
        public boolean enabled = true;

        public ListItem(String title) {
            this.title = title;
        }

        public ListItem(SpannableString spannableString) {
            this.spannable = spannableString;
        }

        public ListItem(String title, String description) {
            this.title = title;
            this.description = description;
        }

        public ListItem(String title, boolean enabled) {
            this.title = title;
            this.visible = enabled;
        }

        public ListItem(String title, int order) {
            this.title = title;
            this.order = order;
        }

        public ListItem(String title, int order, boolean checked) {
            this.title = title;
            this.order = order;
            this.checked = checked;
        }

        public ListItem(String title, int order, boolean visible, boolean enabledTitle, boolean enabledWarrningBell) {
            this.title = title;
            this.order = order;
            this.visible = visible;
            this.checked = enabledTitle;
            this.enabled = enabledWarrningBell;
        }

        public String getDescription() {
            return description;
        }

        public int getOrder() {
            return order;
        }

        public SpannableString getSpannable() {
            return spannable;
        }

        public String getTitle() {
            return title;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isChecked(){return checked;}
    }

    /**
     * A ListItem that also carries an int value, returned by getValue, alongside its title.
     */
    public static class ValueItem extends ListItem {
        public int value;
        public ValueItem(String title, int value) {
            super(title);
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
