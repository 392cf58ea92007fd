/*
 * Immutable record of one trim. CalibrationStore matches entries on deviceId and deviceName
 * together and stores offsetMs as whole milliseconds.
 */
package unnamed;

/** The saved latency trim R of one headphone (output device). */
public final class CalibrationEntry {
    public final String deviceId;
    public final String deviceName;
    public final int offsetMs;

    public CalibrationEntry(String deviceId, String deviceName, int offsetMs) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.offsetMs = offsetMs;
    }
}
