/*
 * AudioDeviceCallback that re-reads the route on every add or remove and then notifies the
 * listener with FALSE.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

/** Output devices added or removed (and the current ones on registration): the route is re-read and reported. */
public final class RouteDeviceCallback extends AudioDeviceCallback {
    public final AudioRouteMonitor monitor;

    public RouteDeviceCallback(AudioRouteMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] added) {
        // refresh runs before the listener is called, so the listener sees the updated route.
        monitor.refresh();
        monitor.listener.invoke(Boolean.FALSE);
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removed) {
        monitor.refresh();
        monitor.listener.invoke(Boolean.FALSE);
    }
}
