/*
 * Delivers an AlarmCategory as the result of some operation to a callback.
 */
package app.controls;

import app.model2.AlarmCategory;

public interface ResultCallback {
	void onResult(AlarmCategory returnCode);
}
