// Stand-in for the web container's plugin registry and bridge: plugins come from the external
// config (NebulaExternalConfigImpl) and from MPNebula.registerH5Plugin; dispatch delivers one call
// of a page's API to them, as the container does when a mini program calls it.
package com.alipay.mobile.h5container.api;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.config.NebulaExternalConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class H5PluginManager {

    private static final String TAG = "H5PluginManager";

    private static class Entry {
        final H5PluginConfig config;
        H5SimplePlugin plugin;
        final H5EventFilter filter = new H5EventFilter();

        Entry(H5PluginConfig config) {
            this.config = config;
        }
    }

    /** Class name to its entry; registering a class again replaces it. */
    private static final Map<String, Entry> sEntries = new LinkedHashMap<>();
    private static boolean sExternalLoaded;

    public static synchronized void register(H5PluginConfig config) {
        loadExternalConfig();
        Entry old = sEntries.remove(config.className);
        if (old != null && old.plugin != null) {
            old.plugin.onRelease();
        }
        Entry entry = new Entry(config);
        sEntries.put(config.className, entry);
        if (!config.lazyInit) {
            plugin(entry);
        }
    }

    /**
     * Delivers the call to the first plugin that takes it. Returns what the plugin sends back through
     * the bridge context (filled as it answers, also later), or null when no plugin takes the action.
     */
    public static List<JSONObject> dispatch(final Activity activity, String action, JSONObject params) {
        List<Entry> entries;
        synchronized (H5PluginManager.class) {
            loadExternalConfig();
            entries = new ArrayList<>(sEntries.values());
        }
        H5Event event = new H5Event(action, params);
        final List<JSONObject> sent = new CopyOnWriteArrayList<>();
        H5BridgeContext context = new H5BridgeContext() {
            @Override
            public boolean sendBridgeResult(JSONObject result) {
                sent.add(result);
                return true;
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };
        for (Entry entry : entries) {
            if (entry.config.eventList.contains(action)) {
                H5SimplePlugin plugin;
                synchronized (H5PluginManager.class) {
                    plugin = plugin(entry);
                }
                if (plugin != null && entry.filter.hasAction(action) && plugin.handleEvent(event, context)) {
                    return sent;
                }
            }
        }
        return null;
    }

    private static H5SimplePlugin plugin(Entry entry) {
        if (entry.plugin == null) {
            try {
                entry.plugin = (H5SimplePlugin) Class.forName(entry.config.className).getDeclaredConstructor().newInstance();
                entry.plugin.onPrepare(entry.filter);
            } catch (ClassNotFoundException e) {
                return null;
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "cannot create " + entry.config.className, e);
                return null;
            }
        }
        return entry.plugin;
    }

    private static void loadExternalConfig() {
        if (sExternalLoaded) {
            return;
        }
        sExternalLoaded = true;
        try {
            NebulaExternalConfig config = (NebulaExternalConfig) Class.forName(
                    "com.alipay.mobile.nebula.config.NebulaExternalConfigImpl").getDeclaredConstructor().newInstance();
            List<H5PluginConfig> plugins = config.getPlugins();
            if (plugins != null) {
                for (H5PluginConfig plugin : plugins) {
                    register(plugin);
                }
            }
        } catch (ReflectiveOperationException e) {
            Log.i(TAG, "no external config: " + e);
        }
    }
}
