package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for androidx ComponentActivity: its result registry, lifecycle and request-code counter. */
public class BaseActivity extends Activity {
    /**
     * Unlike ComponentActivity, onActivityResult is not overridden here, so this dispatcher is
     * never consulted for results.
     */
    public final ActivityResultDispatcher resultDispatcher = new ActivityResultDispatcher();
    public final LifecycleTracker lifecycleTracker = new LifecycleTracker();
    public final AtomicInteger nextLocalRequestCode = new AtomicInteger();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        lifecycleTracker.state = LifecycleState.CREATED;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleTracker.state = LifecycleState.STARTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleTracker.state = LifecycleState.RESUMED;
    }

    @Override
    protected void onPause() {
        lifecycleTracker.state = LifecycleState.STARTED;
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleTracker.state = LifecycleState.CREATED;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleTracker.state = LifecycleState.DESTROYED;
        super.onDestroy();
    }
}
