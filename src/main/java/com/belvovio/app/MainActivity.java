/*
 * Registers an activity-result launcher in the constructor, while the lifecycle is still below
 * STARTED, keeping the dispatcher's code-to-key, key-to-code and key-to-observer maps in step.
 * onCreate sets up edge-to-edge bars, applies any powerSaving extra from the launching intent and
 * hosts the main composable content. onNewIntent applies the same extra from later intents.
 * onStart and onStop only log through the shared controller. Every method reaches that controller
 * through BelvoVioApp.getModel, which throws if the application has not finished its own onCreate.
 */
package com.belvovio.app;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belvovio.app.audio.NativeEngine;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import unnamed.ActivityResultDispatcher;
import unnamed.BarStyle;
import unnamed.BaseActivity;
import unnamed.ComposableBlock;
import unnamed.ComposeHostView;
import unnamed.ContentDefaults;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeBase;
import unnamed.EdgeToEdgeConfig;
import unnamed.EdgeToEdgeStrategy;
import unnamed.FileLogger;
import unnamed.GeneratedSequence;
import unnamed.LifecycleObserverHolder;
import unnamed.LifecycleState;
import unnamed.LifecycleTracker;
import unnamed.MainContent;
import unnamed.MathUtils;
import unnamed.NextFunction;
import unnamed.RaveController;
import unnamed.ResourcesFunction;
import unnamed.ResultCallback;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ResultLifecycleObserver;
import unnamed.SavedStateOwners;
import unnamed.SeedFunction;
import unnamed.SequenceIterable;
import unnamed.XmlAttributes;

public final class MainActivity extends BaseActivity {
    /**
     * Bound to the key and contract created in the constructor; the observer for the same key is
     * registered with the dispatcher at construction time.
     */
    public final ResultLauncher launcher;

    public MainActivity() {
        final ResultContract contract = new ResultContract((byte) 8);
        final ResultCallback callback = new ResultCallback((byte) 18);
        // Each instance takes the next counter value, so keys run "activity_rq#0", "activity_rq#1"
        // and so on and never repeat within a process.
        final String str = "activity_rq#" + nextLocalRequestCode.getAndIncrement();
        ActivityResultDispatcher activityResultDispatcher = this.resultDispatcher;
        activityResultDispatcher.getClass();
        // requestCodeToKey and keyToRequestCode are inverse maps; both are written together below
        // so a lookup in either direction agrees.
        Map requestKeys = activityResultDispatcher.requestCodeToKey;

        LinkedHashMap keyCodes = activityResultDispatcher.keyToRequestCode;
        
        LinkedHashMap launchers = activityResultDispatcher.keyToContainers;

        final LifecycleTracker lifecycle = this.lifecycleTracker;
        // Registering after STARTED throws; constructing the activity is early enough to pass this
        // check.
        if (lifecycle.state.compareTo(LifecycleState.STARTED) >= 0) {
            throw new IllegalStateException(("LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.state + ". LifecycleOwners must call register before they are STARTED.").toString());
        }

        // Take the first generated request code that is not in use yet.
        if (((Integer) keyCodes.get(str)) == null) {
            final SeedFunction seed = new SeedFunction((byte) 0);
            final NextFunction next = new NextFunction(seed, (byte) 6);
            final GeneratedSequence generator = new GeneratedSequence(seed, next, (byte) 1);
            final SequenceIterable sequence = new SequenceIterable(generator);
            final Iterator iter = sequence.iterator();
            Object result = null;
            // Walks the generated sequence and stops at the first value not yet used as a request
            // code; if the sequence ends without one, NoSuchElementException is thrown.
            while (true) {
                if (!iter.hasNext()) {
                    throw new NoSuchElementException("Sequence contains no element matching the predicate.");
                }
                result = iter.next();
                if (!requestKeys.containsKey(((Number) result).intValue())) {
                    break;
                }
            }
            
            int nextRequestCode = ((Number) result).intValue();
            // Both directions are recorded before the observer is added, so the code is reserved
            // even if a later step throws.
            requestKeys.put(nextRequestCode, str);
            keyCodes.put(str, nextRequestCode);
        }

        // A holder already stored for this key is reused, so its observer list grows; otherwise a
        // new holder wraps this activity's lifecycle.
        LifecycleObserverHolder container = (LifecycleObserverHolder) launchers.get(str);
        if (container == null) {
            container = new LifecycleObserverHolder(lifecycle);
        }

        // The observer ties the key to its callback and contract; it is added both to the
        // lifecycle and to the holder's own list.
        ResultLifecycleObserver observer = new ResultLifecycleObserver(activityResultDispatcher, str, callback, contract);

        container.lifecycle.addObserver(observer);
        container.observers.add(observer);
        launchers.put(str, container);

        this.launcher = new ResultLauncher(activityResultDispatcher, str, contract);
    }

    /**
     * Does nothing for a null intent or one without a powerSaving extra. Otherwise it writes the
     * flag to shared preferences, the native engine and the controller's audio routes, so all
     * three hold the same value.
     */
    public final void applyPowerSavingExtra(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("powerSaving")) {
                Application application = getApplication();
                application.getClass();
                RaveController model = ((BelvoVioApp) application).getModel();

                // The default of true is returned only if the extra is not a boolean, because its
                // presence was checked just above.
                boolean powerSaving = intent.getBooleanExtra("powerSaving", true);

                SharedPreferences sharedPreferences = model.prefs.sharedPreferences;
                // apply() updates the in-memory preferences at once and writes them to disk later.
                sharedPreferences.edit().putBoolean("powerSaving", powerSaving).apply();

                NativeEngine.INSTANCE.setPowerSaving(powerSaving);
                model.audioRoutes.powerSaving = powerSaving;

                FileLogger.log("output path: ".concat(powerSaving ? "power-saving" : "low-latency"));
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Each style gets its own ResourcesFunction; the two are called below with the decor
        // view's resources to decide whether the status bar and the navigation bar are dark.
        ResourcesFunction lightDarkCheck = new ResourcesFunction((byte) 19);
        BarStyle lightScrim = new BarStyle(0, 0, lightDarkCheck);
        int scrimLight = EdgeToEdgeConfig.defaultLightScrim;
        int scrimDark = EdgeToEdgeConfig.defaultDarkScrim;
        ResourcesFunction darkDarkCheck = new ResourcesFunction((byte) 19);
        BarStyle darkScrim = new BarStyle(scrimLight, scrimDark, darkDarkCheck);

        View view = getWindow().getDecorView();
        view.getClass();
        Resources resources = view.getResources();
        resources.getClass();

        boolean statusBarIsDark = (Boolean) lightDarkCheck.invoke(resources);

        Resources resources2 = view.getResources();
        resources2.getClass();

        boolean navigationBarIsDark = (Boolean) darkDarkCheck.invoke(resources2);

        // Pick the edge-to-edge implementation for this API level once and cache it.
        EdgeToEdgeBase impl = EdgeToEdgeConfig.impl;
        // The choice is cached in a static field, so later activities reuse it: API 35 and up, API
        // 30 and up, or the base version otherwise.
        if (impl == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                impl = new EdgeToEdgeApi35();
            } else if (sdk >= Build.VERSION_CODES.R) {
                impl = new EdgeToEdgeApi30();
            } else {
                impl = new EdgeToEdgeBase();
            }
            EdgeToEdgeConfig.impl = impl;
        }
        EdgeToEdgeStrategy strategy = impl;
        Window window = getWindow();
        window.getClass();
        // setUp applies the bar styles before adjustLayout changes the window layout for the same
        // strategy.
        strategy.setUp(lightScrim, darkScrim, window, view, statusBarIsDark, navigationBarIsDark);
        Window window2 = getWindow();
        window2.getClass();
        strategy.adjustLayout(window2);

        Application application = getApplication();
        application.getClass();
        RaveController model = ((BelvoVioApp) application).getModel();
        // Handles the intent that launched the activity; onNewIntent covers intents that arrive
        // afterwards.
        this.applyPowerSavingExtra(getIntent());

        FileLogger.log("launch: first frame");

        // The content gets the shared controller and this activity.
        MainContent content = new MainContent(model, this, (byte) 0);
        ComposableBlock composable = new ComposableBlock(-1687838597, true, content);

        ViewGroup.LayoutParams layoutParams = ContentDefaults.layoutParams;

        ViewGroup contentParent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        View existingView = contentParent.getChildAt(0);
        ComposeHostView composeView = null;
        // A ComposeHostView already in the content root is reused by giving it the new composable,
        // and the method returns without touching the view-tree tags.
        if (existingView instanceof ComposeHostView) {
            composeView = (ComposeHostView) existingView;
        }

        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(composable);
            return;
        }

        ComposeHostView composeView2 = new ComposeHostView(this);

        composeView2.setParentCompositionContext(null);
        composeView2.setContent(composable);

        View decorView2 = getWindow().getDecorView();

        // Sets this activity as the view-tree lifecycle, view-model-store and saved-state-registry
        // owner on the decor view, but only where none is set yet, and does so before
        // setContentView attaches the new host view.
        if (MathUtils.getLifecycleOwner(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_lifecycle_owner, this);
        }

        if (XmlAttributes.getViewModelStoreOwner(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_view_model_store_owner, this);
        }

        if (SavedStateOwners.getSavedStateRegistryOwner(decorView2) == null) {
            decorView2.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }

        setContentView(composeView2, ContentDefaults.layoutParams);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Fails with NullPointerException on a null intent before any other work.
        intent.getClass();
        super.onNewIntent(intent);
        this.applyPowerSavingExtra(intent);
    }

    @Override
    public final void onStart() {
        super.onStart();

        Application application = getApplication();
        application.getClass();
        RaveController model = ((BelvoVioApp) application).getModel();
        model.logLifecycle("became active");
    }

    @Override
    public final void onStop() {
        Application application = getApplication();
        application.getClass();
        RaveController model = ((BelvoVioApp) application).getModel();
        // Logs before super.onStop so the entry comes ahead of the base class's stop handling.
        model.logLifecycle("entered background");

        super.onStop();
    }
}
