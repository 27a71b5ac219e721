/*
 * A list row that shows one push notification's time, gateway name, title and message. create
 * builds the row in code and calls onFinishInflate itself to inflate the child layout, so bind
 * works only after that. bind reformats the timestamp and rewrites scene-activation messages with
 * localized words.
 */
package ui.activity;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.model2.PushNotification;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.Logger2;

public class ActivityItemView extends RelativeLayout implements Initializable {
	TextView timeView;
	TextView titleView;
	TextView subtitleView;
	TextView messageView;
	private Logger2 logger = Logger2.forClass(ActivityItemView.class);

	public ActivityItemView(Context context) {
		super(context);
	}

	/**
	 * Tries the slash pattern first and falls back to yyyy-MM-dd'T'HH:mm; if both fail, the second
	 * ParseException reaches the caller. DateFormat.parse reads from the start of the text, so
	 * trailing parts such as seconds are ignored, and the output always has dots in place of
	 * slashes.
	 */
	private String formatDate(String timeStamp) throws ParseException {
		DateFormat inputFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm",
				Locale.getDefault());
		String timeStampFormatted = "";
		try {
			Date date = inputFormatter.parse(timeStamp);
			if (date != null) {
				DateFormat outputFormatter = new SimpleDateFormat(
						"dd/MM/yyyy HH:mm", Locale.getDefault());
				timeStampFormatted = outputFormatter.format(date);
				timeStampFormatted = timeStampFormatted.replace("/", ".");
			}
		} catch (ParseException pe) {
			DateFormat inputFormatterNew = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm", Locale.getDefault());
			Date date = inputFormatterNew.parse(timeStamp);
			if (date != null) {
				DateFormat outputFormatterNew = new SimpleDateFormat(
						"dd/MM/yyyy HH:mm", Locale.getDefault());
				timeStampFormatted = outputFormatterNew.format(date);
				timeStampFormatted = timeStampFormatted.replace("/", ".");
			}
		}
		return timeStampFormatted;
	}

	public void bind(PushNotification activityCellItem) {
		logger.debug("update: " + activityCellItem);

		try {
			// On a parse failure the time view keeps its earlier text, which in a recycled row is
			// the previous notification's time.
			timeView.setText(formatDate(activityCellItem.getTimeStamp()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		titleView.setText(activityCellItem.getGatewayName());
		subtitleView.setText(activityCellItem.getTitle());
		String msg = activityCellItem.getMessage();
		int sceneIndex = msg.indexOf("Scene");
		// "activated." is ten characters long, so the rewrite below applies only when it ends the
		// message and "Scene" appears in it.
		int activatedIndex = msg.indexOf("activated.");
		// Messages of the form "...Scene <name> activated." are rebuilt from localized strings
		if (sceneIndex > -1 && activatedIndex == (msg.length() - 10)) {
			// For "Scene Night activated.", sceneIndex = 0 and activatedIndex = 12, so the substring is "Night " and
			// its trailing space is trimmed.
			String sceneName = msg.substring(sceneIndex + 6, activatedIndex).trim();
			// The English words are replaced by localized ones, while the scene name is kept as
			// sent.
			msg = getResources().getString(StringIds2.stringIdScene);
			msg += " " + sceneName
					+ " " + getResources().getString(StringIds2.stringIdActivated)
					+ ".";
		}
		messageView.setText(msg);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initFields();
	}

	@Override
	public void initFields() {
		View.inflate(getContext(), LayoutIds.activityItemView, this);
		timeView = findViewById(ResourceIds2.timeView);
		titleView = findViewById(ResourceIds2.titleText);
		subtitleView = findViewById(ResourceIds2.subtitle_text);
		messageView = findViewById(ResourceIds2.messageText);
	}

	public static ActivityItemView create(Context context) {
		ActivityItemView activityCell = new ActivityItemView(context);
		// A view built in code is not inflated from XML, so the framework never calls
		// onFinishInflate; calling it here runs initFields.
		activityCell.onFinishInflate();
		return activityCell;
	}
}
