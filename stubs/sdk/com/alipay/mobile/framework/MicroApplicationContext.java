// Stand-in for the mobile platform framework's context: services come from the description table of
// the current region (created when their class is here); startApp opens nothing but records what was
// asked for, so a run or a test can read it.
package com.alipay.mobile.framework;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.alipay.mobile.framework.pipeline.ValveDescription;
import com.alipay.mobile.framework.service.ServiceDescription;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroApplicationContext {

    private static final String TAG = "MicroApplicationContext";
    private static final String TABLE = "com.alipay.mobile.core.impl.MetaInfoConfig";
    private static final String PIPELINE_INITED = "com.alipay.mobile.framework.INITED";

    /** One mini program (or H5 page) the app asked to open. */
    public static class StartedApp {
        public final String sourceId;
        public final String appId;
        public final Bundle params;

        StartedApp(String sourceId, String appId, Bundle params) {
            this.sourceId = sourceId;
            this.appId = appId;
            this.params = params;
        }
    }

    private final Application mApplication;
    private final Map<String, Object> mServices = new HashMap<>();
    private Map<String, ServiceDescription> mServiceDescriptions;
    private final List<ValveDescription> mValves = new ArrayList<>();
    private final List<StartedApp> mStartedApps = Collections.synchronizedList(new ArrayList<StartedApp>());

    MicroApplicationContext(Application application) {
        mApplication = application;
        mServices.put(TaskScheduleService.class.getName(), new TaskScheduleService());
    }

    public Application getApplicationContext() {
        return mApplication;
    }

    public String getRegion() {
        return "CN";
    }

    /** Starts the non-lazy services, then runs the valves of the INITED pipeline, heaviest first. */
    void init() {
        List<String> eager = new ArrayList<>();
        synchronized (this) {
            for (ServiceDescription d : descriptions().values()) {
                if (!d.isLazy()) {
                    eager.add(d.getInterfaceClass());
                }
            }
        }
        for (String name : eager) {
            getExtServiceByInterface(name);
        }
        List<ValveDescription> valves = new ArrayList<>(mValves);
        Collections.sort(valves, (a, b) -> Integer.compare(b.getWeight(), a.getWeight()));
        for (ValveDescription valve : valves) {
            if (PIPELINE_INITED.equals(valve.getPipelineName())) {
                Object task = create(valve.getClassName());
                if (task instanceof Runnable) {
                    new Thread((Runnable) task, valve.getThreadName()).start();
                }
            }
        }
    }

    public void startApp(String sourceId, String appId, Bundle params) {
        Log.i(TAG, "startApp " + appId + " " + params);
        mStartedApps.add(new StartedApp(sourceId, appId, params));
    }

    public List<StartedApp> getStartedApps() {
        return new ArrayList<>(mStartedApps);
    }

    public StartedApp getLastStartedApp() {
        synchronized (mStartedApps) {
            return mStartedApps.isEmpty() ? null : mStartedApps.get(mStartedApps.size() - 1);
        }
    }

    /** The framework's own services, else the table's. */
    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String name) {
        synchronized (this) {
            if (mServices.containsKey(name)) {
                return (T) mServices.get(name);
            }
        }
        return getExtServiceByInterface(name);
    }

    /** Creates (once) the class the table registers for the interface, or null when it is not here. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getExtServiceByInterface(String name) {
        Object service = mServices.get(name);
        if (service == null) {
            ServiceDescription d = descriptions().get(name);
            service = d == null ? null : create(d.getClassName());
            if (service != null) {
                mServices.put(name, service);
                if (service instanceof ExternalService) {
                    ((ExternalService) service).create(null);
                }
            }
        }
        return (T) service;
    }

    private Map<String, ServiceDescription> descriptions() {
        if (mServiceDescriptions == null) {
            mServiceDescriptions = new HashMap<>();
            Object table = create(TABLE + "_" + getRegion());
            if (table == null) {
                table = create(TABLE);
            }
            if (table instanceof MetaInfoCfg) {
                for (List<MicroDescription<?>> list : ((MetaInfoCfg) table).getDescriptions().values()) {
                    for (MicroDescription<?> d : list) {
                        if (d instanceof ServiceDescription) {
                            mServiceDescriptions.put(((ServiceDescription) d).getInterfaceClass(), (ServiceDescription) d);
                        } else if (d instanceof ValveDescription) {
                            mValves.add((ValveDescription) d);
                        }
                    }
                }
            }
        }
        return mServiceDescriptions;
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException | LinkageError e) {
            Log.w(TAG, "cannot create " + className, e);
            return null;
        }
    }
}
