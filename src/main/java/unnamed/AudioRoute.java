/*
 * Value object for an output route, compared field by field so that AudioRouteMonitor.poll can
 * tell whether the route changed.
 */
package unnamed;

import java.util.Objects;

/** The output in use: device id, name and kind (spk, bt, wired, cast or none). */
public final class AudioRoute {
    public final String deviceId;
    public final String deviceName;
    public final String kind;

    public AudioRoute(String deviceId, String deviceName, String kind) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.kind = kind;
    }

    @Override
    public boolean equals(Object o) {
        // All three fields must be non-null, because equals calls equals on the other route's
        // fields; two reads of the same device compare equal.
        return o instanceof AudioRoute r && r.deviceId.equals(deviceId) && r.deviceName.equals(deviceName) && r.kind.equals(kind);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, deviceName, kind);
    }
}
