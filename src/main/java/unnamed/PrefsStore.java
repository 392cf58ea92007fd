/*
 * Wraps one SharedPreferences file; callers read and edit the keys directly through
 * sharedPreferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences: hasSeenWelcome, deviceNickname, headphoneCalibrations, powerSaving. */
public final class PrefsStore {
    public final SharedPreferences sharedPreferences;

    public PrefsStore(Context context) {
        // MODE_PRIVATE limits the file to this app.
        this.sharedPreferences = context.getSharedPreferences("belvovio", Context.MODE_PRIVATE);
    }
}
