/*
 * In-memory list of trims keyed by deviceId and deviceName, loaded either from an existing list or
 * from the pref's JSON text. find() looks an entry up, and save() replaces it and rewrites the
 * whole array, so the pref always holds every entry. The JSON keys that save() writes are the ones
 * the parsing constructor reads.
 */
package unnamed;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The saved headphone calibrations, kept as a JSON array in the "headphoneCalibrations" pref. */
public final class CalibrationStore {
    public final List<CalibrationEntry> entries;

    public CalibrationStore(List entries) {
        // Copied, so later changes to the caller's list do not reach the store.
        this.entries = new ArrayList<>(entries);
    }

    /** Parses the stored JSON; throws JSONException when it is not what save() writes. */
    public CalibrationStore(String stored) throws JSONException {
        this(new ArrayList<>());
        JSONArray array = new JSONArray(stored);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // A missing key or a wrong type throws JSONException, and the whole load fails.
            entries.add(new CalibrationEntry(o.getString("deviceId"), o.getString("deviceName"), o.getInt("offsetMs")));
        }
    }

    public CalibrationEntry find(String deviceId, String deviceName) {
        for (CalibrationEntry entry : entries) {
            // Both fields must match, and the first match is returned.
            if (entry.deviceId.equals(deviceId) && entry.deviceName.equals(deviceName)) {
                return entry;
            }
        }
        return null;
    }

    /** Sets the trim for this device (replacing an older one) and writes all entries to prefs. */
    public void save(SharedPreferences prefs, String deviceId, String deviceName, int offsetMs) {
        // With no match, find returns null and remove changes nothing. The new entry always goes
        // to the end, leaving one entry per device.
        entries.remove(find(deviceId, deviceName));
        entries.add(new CalibrationEntry(deviceId, deviceName, offsetMs));
        JSONArray array = new JSONArray();
        try {
            for (CalibrationEntry entry : entries) {
                array.put(new JSONObject().put("deviceId", entry.deviceId).put("deviceName", entry.deviceName).put("offsetMs", entry.offsetMs));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply() saves in the background and does not report failure.
        prefs.edit().putString("headphoneCalibrations", array.toString()).apply();
    }
}
