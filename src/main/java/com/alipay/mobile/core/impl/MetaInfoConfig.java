/*
 * Builds a fixed registry of framework descriptions grouped by bundle name and hands it out. The
 * descriptions are services (implementation class, interface class, lazy flag), applications
 * (class and app id), broadcast receivers (class and message codes), pipeline valves (class,
 * pipeline name, thread name, weight) and package entries. The registry is filled once, on the
 * first call to either public accessor. The fill is a long hardcoded sequence that passes each
 * description to a helper, which appends it to the list for its bundle key. Both accessors
 * synchronize on the instance and every map write happens under that lock, so the fill runs at
 * most once. Callers get a new map per call whose lists are copies but whose description objects
 * are the instances held here.
 */
package com.alipay.mobile.core.impl;

import android.support.annotation.NonNull;

import com.alipay.mobile.common.region.api.Region;
import com.alipay.mobile.framework.MetaInfoCfg;
import com.alipay.mobile.framework.MicroDescription;
import com.alipay.mobile.framework.PackageDescription;
import com.alipay.mobile.framework.app.ApplicationDescription;
import com.alipay.mobile.framework.msg.BroadcastReceiverDescription;
import com.alipay.mobile.framework.pipeline.ValveDescription;
import com.alipay.mobile.framework.service.ServiceDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Supplies the descriptor data by overriding two accessors of MetaInfoCfg. A new instance starts
 * with an empty map and stays empty until one of those accessors is first called; the region
 * accessor never touches the map.
 */
public class MetaInfoConfig extends MetaInfoCfg {

    /**
     * 是否初始化Description集合
     */
    private boolean mInited = false;

    /**
     * 所有的Description
     * Key:Bundle名、Value:Description集合类
     */
    private final Map<String, List<MicroDescription<?>>>   mDescriptionMap  = new ConcurrentHashMap<String, List<MicroDescription<?>>>();

    /**
     * Does no work, so creating an instance costs nothing. All descriptor objects are built later,
     * on the first accessor call.
     */
    public MetaInfoConfig() {

    }

    /**
     * Runs the one-time fill first, then answers. On the first call the fill inserts non-null
     * descriptions under non-null names, so the map is non-empty and the answer is true. Being
     * synchronized, this cannot run while getDescriptions is still building or copying the map.
     */
    @Override
    public synchronized boolean hasDescriptions() {
        // Must come before the size check. Without it, a first call would see the still-empty map
        // and answer false.
        initDescriptions();
        // Counts bundle keys, not descriptions. A bundle holding nine entries adds one to the
        // size, just as a bundle with a single entry does.
        return mDescriptionMap.size() > 0;
    }

    /**
     * Returns a snapshot, so callers can add or remove list entries without changing the registry.
     * The description objects are shared between the snapshot and the registry, so a change to a
     * field of one is seen by every later caller.
     */
    @Override
    public synchronized Map<String, List<MicroDescription<?>>> getDescriptions() {
        // Same fill step as in hasDescriptions, because either accessor may be the first one
        // called on a new instance.
        initDescriptions();

        // A fresh map per call: two calls return distinct maps, and edits to one reach neither the
        // other nor the registry. As a ConcurrentHashMap it has no fixed iteration order, so
        // callers do not see bundles in the order the fill inserted them.
        Map<String, List<MicroDescription<?>>> cloneMap = new ConcurrentHashMap<String, List<MicroDescription<?>>>();
        // Runs while the instance lock is held, so neither the source map nor its lists can change
        // while the copy is being made.
        for (Map.Entry<String, List<MicroDescription<?>>> entry : mDescriptionMap
            .entrySet()) {
            final String key = entry.getKey();
            final List<MicroDescription<?>> values = entry.getValue();
            // A String length is never negative, so this test passes for every non-null key. The
            // source is a ConcurrentHashMap, which cannot hold null keys, so every entry gets past
            // this check.
            if (key != null && key.length() >= 0) {
                // Same shape as the key test: only a null list would be skipped, and the source
                // map cannot hold null values. An empty list would still be copied, as an empty
                // list.
                if (values != null && values.size() >= 0) {
                    // Each key appears once in the entry set, so this lookup returns null and the
                    // branch below creates the list. For example, with [a, b] under a key, the
                    // copy ends up holding a new list [a, b] under that key.
                    List<MicroDescription<?>> cloneValues = cloneMap.get(key);
                    if (cloneValues == null) {
                        cloneValues = new ArrayList<MicroDescription<?>>();
                    }
                    // Copies references in list order, so the per-bundle order from the fill is
                    // kept. If a caller removes b from the returned list, the registry list is
                    // still [a, b].
                    cloneValues.addAll(values);
                    // Storing the new list, not the registry's own list, keeps the internal
                    // ArrayLists out of callers' hands.
                    cloneMap.put(key, cloneValues);
                }
            }
        }
        // Never null. After the fill it holds one key for each distinct bundle name used in
        // initDescriptions.
        return cloneMap;
    }

    /**
     * 此次编译包装地区
     */
    @NonNull
    @Region
    public String getRegion() {
        // Constant result, independent of the registry and of whether the fill has run. The
        // literal also satisfies the @NonNull annotation on every call.
        return "CN";
    }

    /**
     * Appends one description to the list for its bundle name, creating that list on first use. It
     * does no locking itself; it is called only from initDescriptions, which runs under the
     * accessors' lock. Duplicates are kept, so registering the same class twice gives two entries.
     */
    private void insertDescription(String name, MicroDescription<?> description) {
        // Guards the map lookup, because ConcurrentHashMap.get(null) throws NullPointerException.
        // A null name is dropped silently. An empty name still passes, since a length is never
        // negative.
        if (name != null && name.length() >= 0) {
            // A null description is ignored before any list is created. As a result, a bundle only
            // becomes a key once it has at least one entry, and hasDescriptions cannot count an
            // empty bundle.
            if (description != null) {
                List<MicroDescription<?>> value = mDescriptionMap.get(name);
                // The get-then-put pair is not atomic by itself. It stays consistent only because
                // every caller holds the instance lock, so no second thread can insert a list for
                // the same name in between.
                if (value == null) {
                    value = new ArrayList<MicroDescription<?>>();
                    mDescriptionMap.put(name, value);
                }
                // Adding after the put works because the map holds this same list object. The list
                // is a plain ArrayList, which is why every write must stay under the instance
                // lock.
                value.add(description);

            }
        }
    }

    /**
     * Fills the registry in one pass of hardcoded entries. The entries for each bundle are grouped
     * together here, and their call order becomes the list order that getDescriptions returns.
     * Must only run with the instance lock held, as both accessors ensure.
     */
    private void initDescriptions() {
		// mInited is a plain field. It is read and written only inside synchronized callers, so
		// the lock also makes its new value visible to other threads.
		if (!mInited) {
			// Set before any insert. If an insert throws part way through, the flag stays true,
			// and later calls return the partial map instead of retrying the fill.
			mInited = true;
			// Each service entry records an implementation class name, an interface class name and
			// a lazy flag. The names are string literals, so renaming either class means editing
			// the matching literal here by hand.
			ServiceDescription serviceDescription1 = new ServiceDescription();
			serviceDescription1.setClassName("com.alipay.mobile.nebulauc.impl.UcServiceImpl");
			serviceDescription1.setInterfaceClass("com.alipay.mobile.h5container.service.UcService");
			// The lazy flag differs from entry to entry in this fill. It is false for this service
			// and true for the image-edit and upgrade services that follow, so every entry sets
			// its own value.
			serviceDescription1.setLazy(false);
			insertDescription("android-phone-wallet-nebulauc",serviceDescription1);
			// An application entry pairs a class name with an app id held as a string. Every app
			// id string in this fill is distinct, although one class is registered under several
			// ids further down.
			ApplicationDescription applicationDescription0 = new ApplicationDescription();
			applicationDescription0.setClassName("com.alipay.mobile.beehive.imageedit.app.ImageEditApp");
			applicationDescription0.setAppId("20000979");
			// Same bundle key as the next service, so both go into one list in this order: the
			// application first, then the service.
			insertDescription("android-phone-wallet-beeimageedit",applicationDescription0);
			ServiceDescription serviceDescription2 = new ServiceDescription();
			serviceDescription2.setClassName("com.alipay.mobile.beehive.imageedit.service.impl.ImageEditServiceImpl");
			serviceDescription2.setInterfaceClass("com.alipay.mobile.beehive.imageedit.service.ImageEditService");
			serviceDescription2.setLazy(true);
			insertDescription("android-phone-wallet-beeimageedit",serviceDescription2);
			// First of seven entries under the upgrade bundle key: four services, two receivers
			// and one valve, in that order in its list.
			ServiceDescription serviceDescription3 = new ServiceDescription();
			serviceDescription3.setClassName("com.alipay.mobile.upgrade.service.mpaas.impl.MPaaSCheckVersionServiceImpl");
			serviceDescription3.setInterfaceClass("com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService");
			serviceDescription3.setLazy(true);
			insertDescription("android-phone-securitycommon-aliupgrade",serviceDescription3);
			ServiceDescription serviceDescription4 = new ServiceDescription();
			serviceDescription4.setClassName("com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl");
			serviceDescription4.setInterfaceClass("com.alipay.mobile.android.security.upgrade.service.UpdateServices");
			serviceDescription4.setLazy(true);
			insertDescription("android-phone-securitycommon-aliupgrade",serviceDescription4);
			ServiceDescription serviceDescription5 = new ServiceDescription();
			serviceDescription5.setClassName("com.alipay.mobile.android.security.upgrade.download.normal.impl.UpgradeExternalDownloadManagerImpl");
			serviceDescription5.setInterfaceClass("com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadManager");
			serviceDescription5.setLazy(true);
			insertDescription("android-phone-securitycommon-aliupgrade",serviceDescription5);
			ServiceDescription serviceDescription6 = new ServiceDescription();
			serviceDescription6.setClassName("com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadServiceImpl");
			serviceDescription6.setInterfaceClass("com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadService");
			serviceDescription6.setLazy(true);
			insertDescription("android-phone-securitycommon-aliupgrade",serviceDescription6);
			BroadcastReceiverDescription broadcastReceiverDescription0 = new BroadcastReceiverDescription();
			broadcastReceiverDescription0.setClassName("com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadStatusReceiver");
			// A receiver entry takes an array of message codes, here with a single element. One
			// receiver can list several codes, as the next entry shows.
			broadcastReceiverDescription0.setMsgCode(new String[]{"com.alipay.android.EXT_DOWNLOAD_EVENT_FILTER"});
			insertDescription("android-phone-securitycommon-aliupgrade",broadcastReceiverDescription0);
			BroadcastReceiverDescription broadcastReceiverDescription1 = new BroadcastReceiverDescription();
			broadcastReceiverDescription1.setClassName("com.alipay.mobile.android.security.upgrade.receiver.UpgradeBroadcastReceiver");
			// Five codes for one receiver, written as one array literal. Adding a code means
			// adding an element to this array.
			broadcastReceiverDescription1.setMsgCode(new String[]{"com.alipay.mobile.about.UPDATE_CLIENT", "com.alipay.security.login", "com.alipay.mobile.LAUNCHER_STATUS_CHANGED", "com.alipay.mobile.framework.ACTIVITY_DESTROY", "com.alipay.mobile.framework.ACTIVITY_RESUME"});
			insertDescription("android-phone-securitycommon-aliupgrade",broadcastReceiverDescription1);
			// A valve entry names a pipeline, a thread name and a weight. This is the only valve
			// in the fill that uses the SECOND pipeline string.
			ValveDescription valveDescription0 = new ValveDescription();
			valveDescription0.setClassName("com.alipay.mobile.android.security.upgrade.valve.DeletePackageValve");
			valveDescription0.setPipelineName("com.alipay.mobile.framework.SECOND");
			valveDescription0.setThreadName("DeletePackageValve");
			// Most valves in this fill use weight 0. The non-zero weights are 10 and the values at
			// or just below Integer.MAX_VALUE further down.
			valveDescription0.setWeight(0);
			insertDescription("android-phone-securitycommon-aliupgrade",valveDescription0);
			ServiceDescription serviceDescription7 = new ServiceDescription();
			// Common-business bundle: six services followed by one valve, so its list holds seven
			// entries in that order.
			serviceDescription7.setClassName("com.alipay.mobile.base.config.impl.ConfigServiceImpl");
			serviceDescription7.setInterfaceClass("com.alipay.mobile.base.config.ConfigService");
			serviceDescription7.setLazy(true);
			insertDescription("android-phone-mobilesdk-commonbizservice",serviceDescription7);
			ServiceDescription serviceDescription8 = new ServiceDescription();
			serviceDescription8.setClassName("com.alipay.mobile.base.config.impl.ConfigRegisterServiceImpl");
			serviceDescription8.setInterfaceClass("com.alipay.mobile.base.config.ConfigRegisterService");
			serviceDescription8.setLazy(true);
			insertDescription("android-phone-mobilesdk-commonbizservice",serviceDescription8);
			ServiceDescription serviceDescription9 = new ServiceDescription();
			serviceDescription9.setClassName("com.alipay.mobile.base.stepdetect.impl.StepDetectServiceImpl");
			serviceDescription9.setInterfaceClass("com.alipay.mobile.framework.service.StepDetectService");
			serviceDescription9.setLazy(true);
			insertDescription("android-phone-mobilesdk-commonbizservice",serviceDescription9);
			ServiceDescription serviceDescription10 = new ServiceDescription();
			serviceDescription10.setClassName("com.alipay.mobile.common.cleancache.impl.CacheCleanerServiceImpl");
			serviceDescription10.setInterfaceClass("com.alipay.mobile.common.cleancache.CacheCleanerService");
			serviceDescription10.setLazy(true);
			insertDescription("android-phone-mobilesdk-commonbizservice",serviceDescription10);
			ServiceDescription serviceDescription11 = new ServiceDescription();
			serviceDescription11.setClassName("com.alipay.mobile.base.notify.NotifyBellServiceImpl");
			serviceDescription11.setInterfaceClass("com.alipay.mobile.framework.service.notify.NotifyBellService");
			serviceDescription11.setLazy(true);
			insertDescription("android-phone-mobilesdk-commonbizservice",serviceDescription11);
			ServiceDescription serviceDescription12 = new ServiceDescription();
			serviceDescription12.setClassName("com.alipay.mobile.base.textsize.TextSizeServiceImpl");
			serviceDescription12.setInterfaceClass("com.alipay.mobile.framework.service.textsize.TextSizeService");
			serviceDescription12.setLazy(true);
			insertDescription("android-phone-mobilesdk-commonbizservice",serviceDescription12);
			ValveDescription valveDescription1 = new ValveDescription();
			valveDescription1.setClassName("com.alipay.mobile.base.config.impl.ConfigServiceValve");
			// This STARTED pipeline string appears in ten valve entries, more than any other
			// pipeline name here. The INITED string comes next with eight.
			valveDescription1.setPipelineName("com.alipay.mobile.client.STARTED");
			valveDescription1.setThreadName("ConfigServiceValve");
			valveDescription1.setWeight(0);
			insertDescription("android-phone-mobilesdk-commonbizservice",valveDescription1);
			ServiceDescription serviceDescription13 = new ServiceDescription();
			serviceDescription13.setClassName("com.alipay.mobile.nebulaappcenter.H5AppCenterServiceImpl");
			serviceDescription13.setInterfaceClass("com.alipay.mobile.h5container.service.H5AppCenterService");
			serviceDescription13.setLazy(false);
			insertDescription("android-phone-wallet-nebulaappcenter",serviceDescription13);
			// This bundle key holds an application followed by a service whose lazy flag is false.
			ApplicationDescription applicationDescription1 = new ApplicationDescription();
			applicationDescription1.setClassName("com.mpaas.nebula.application.MiniOpenCardApp");
			applicationDescription1.setAppId("20000021");
			insertDescription("com-mpaas-nebula-adapter-mpaasnebulaadapter",applicationDescription1);
			ServiceDescription serviceDescription14 = new ServiceDescription();
			serviceDescription14.setClassName("com.mpaas.nebula.service.NebulaAdapterInitServiceImpl");
			serviceDescription14.setInterfaceClass("com.mpaas.nebula.service.NebulaAdapterInitService");
			serviceDescription14.setLazy(false);
			insertDescription("com-mpaas-nebula-adapter-mpaasnebulaadapter",serviceDescription14);
			// A bundle with one receiver entry, so its list has length one. It listens for the
			// same ACTIVITY_RESUME code that the upgrade receiver above lists.
			BroadcastReceiverDescription broadcastReceiverDescription2 = new BroadcastReceiverDescription();
			broadcastReceiverDescription2.setClassName("com.mpaas.mpaasadapter.ConfigUpdateBroadCastReceiver");
			broadcastReceiverDescription2.setMsgCode(new String[]{"com.alipay.mobile.framework.ACTIVITY_RESUME"});
			insertDescription("com-mpaas-mpaasadapter-mpaasadapter",broadcastReceiverDescription2);
			ServiceDescription serviceDescription15 = new ServiceDescription();
			// Five lazy services open this bundle, followed by three valves. All three valves name
			// the STARTED pipeline and use weight 0, which makes eight entries in the list.
			serviceDescription15.setClassName("com.alipay.mobile.beehive.global.impl.BeehiveServiceImpl");
			serviceDescription15.setInterfaceClass("com.alipay.mobile.beehive.api.BeehiveService");
			serviceDescription15.setLazy(true);
			insertDescription("android-phone-wallet-beehive",serviceDescription15);
			ServiceDescription serviceDescription16 = new ServiceDescription();
			serviceDescription16.setClassName("com.alipay.mobile.beehive.service.impl.BeehiveTransformServiceImpl");
			serviceDescription16.setInterfaceClass("com.alipay.mobile.beehive.service.BeehiveTransformService");
			serviceDescription16.setLazy(true);
			insertDescription("android-phone-wallet-beehive",serviceDescription16);
			ServiceDescription serviceDescription17 = new ServiceDescription();
			serviceDescription17.setClassName("com.alipay.mobile.beehive.service.impl.FinChannelIconServiceImpl");
			serviceDescription17.setInterfaceClass("com.alipay.mobile.beehive.service.FinChannelIconService");
			serviceDescription17.setLazy(true);
			insertDescription("android-phone-wallet-beehive",serviceDescription17);
			ServiceDescription serviceDescription18 = new ServiceDescription();
			serviceDescription18.setClassName("com.alipay.mobile.beehive.service.beedialog.service.BeehiveDialogServiceImpl");
			serviceDescription18.setInterfaceClass("com.alipay.mobile.beehive.service.beedialog.service.BeehiveDialogService");
			serviceDescription18.setLazy(true);
			insertDescription("android-phone-wallet-beehive",serviceDescription18);
			ServiceDescription serviceDescription19 = new ServiceDescription();
			serviceDescription19.setClassName("com.alipay.mobile.beehive.imagebase.service.impl.BeeImageServiceImpl");
			serviceDescription19.setInterfaceClass("com.alipay.mobile.beehive.imagebase.service.BeeImageService");
			serviceDescription19.setLazy(true);
			insertDescription("android-phone-wallet-beehive",serviceDescription19);
			ValveDescription valveDescription2 = new ValveDescription();
			valveDescription2.setClassName("com.alipay.mobile.beehive.compositeui.app.InitTask");
			valveDescription2.setPipelineName("com.alipay.mobile.client.STARTED");
			// The thread name repeats the full class name, and the next valve does the same. The
			// two names differ only in their package, so they stay distinguishable.
			valveDescription2.setThreadName("com.alipay.mobile.beehive.compositeui.app.InitTask");
			valveDescription2.setWeight(0);
			insertDescription("android-phone-wallet-beehive",valveDescription2);
			ValveDescription valveDescription3 = new ValveDescription();
			// Same simple class name, InitTask, as the previous valve but in a different package,
			// so the two are separate entries. A third class named InitTask is registered later
			// under another bundle key.
			valveDescription3.setClassName("com.alipay.mobile.beehive.service.app.InitTask");
			valveDescription3.setPipelineName("com.alipay.mobile.client.STARTED");
			valveDescription3.setThreadName("com.alipay.mobile.beehive.service.app.InitTask");
			valveDescription3.setWeight(0);
			insertDescription("android-phone-wallet-beehive",valveDescription3);
			ValveDescription valveDescription4 = new ValveDescription();
			valveDescription4.setClassName("com.alipay.mobile.egg.app.EggInitTask");
			valveDescription4.setPipelineName("com.alipay.mobile.client.STARTED");
			valveDescription4.setThreadName("EggInitTask");
			valveDescription4.setWeight(0);
			insertDescription("android-phone-wallet-beehive",valveDescription4);
			ApplicationDescription applicationDescription2 = new ApplicationDescription();
			// Application followed by a lazy service under one bundle key, the same shape as the
			// photo bundle further down.
			applicationDescription2.setClassName("com.alipay.mobile.beehive.capture.CaptureApp");
			applicationDescription2.setAppId("20000911");
			insertDescription("android-phone-wallet-beecapture",applicationDescription2);
			ServiceDescription serviceDescription20 = new ServiceDescription();
			serviceDescription20.setClassName("com.alipay.mobile.beehive.capture.service.impl.CaptureServiceImpl");
			serviceDescription20.setInterfaceClass("com.alipay.mobile.beehive.capture.service.CaptureService");
			serviceDescription20.setLazy(true);
			insertDescription("android-phone-wallet-beecapture",serviceDescription20);
			BroadcastReceiverDescription broadcastReceiverDescription3 = new BroadcastReceiverDescription();
			// A one-receiver bundle listening for the USERLEAVEHINT code, which several other
			// receivers here also list. Nothing in this class removes duplicate codes across
			// receivers.
			broadcastReceiverDescription3.setClassName("com.mpaas.plus.Receiver");
			broadcastReceiverDescription3.setMsgCode(new String[]{"com.alipay.mobile.framework.USERLEAVEHINT"});
			insertDescription("com-mpaas-plus-plus",broadcastReceiverDescription3);
			// A package entry uses the literal "package_name" as its class name and puts a package
			// string in info. The other package entry later in the fill uses the same literal, so
			// entries of this kind differ only in info and bundle key.
			PackageDescription packageDescription0 = new PackageDescription();
			packageDescription0.setClassName("package_name");
			packageDescription0.setInfo(new String[]{"com.alipay.android.phone.mobilecommon.dynamicrelease"});
			insertDescription("android-phone-mobilecommon-dynamicrelease",packageDescription0);
			// Two applications in a row with consecutive id strings. They join the package entry
			// in the same list, which then ends with a receiver and a valve.
			ApplicationDescription applicationDescription3 = new ApplicationDescription();
			applicationDescription3.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.barcode.DynamicReleaseApp");
			applicationDescription3.setAppId("21000001");
			insertDescription("android-phone-mobilecommon-dynamicrelease",applicationDescription3);
			ApplicationDescription applicationDescription4 = new ApplicationDescription();
			applicationDescription4.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.bundledownload.BundleDownloadApp");
			applicationDescription4.setAppId("21000002");
			insertDescription("android-phone-mobilecommon-dynamicrelease",applicationDescription4);
			BroadcastReceiverDescription broadcastReceiverDescription4 = new BroadcastReceiverDescription();
			broadcastReceiverDescription4.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.RealTimeReceiver");
			// Four codes for one receiver. The last code uses a different naming prefix from the
			// other three.
			broadcastReceiverDescription4.setMsgCode(new String[]{"com.alipay.mobile.client.CONFIG_CHANGE", "com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND", "mpaas.perf.judge.event.enterIdle"});
			insertDescription("android-phone-mobilecommon-dynamicrelease",broadcastReceiverDescription4);
			ValveDescription valveDescription5 = new ValveDescription();
			valveDescription5.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.InitTask");
			// INITED pipeline rather than STARTED. This is the third class named InitTask in the
			// fill.
			valveDescription5.setPipelineName("com.alipay.mobile.framework.INITED");
			valveDescription5.setThreadName("dynamicrelease.InitTask");
			valveDescription5.setWeight(0);
			insertDescription("android-phone-mobilecommon-dynamicrelease",valveDescription5);
			// A single-service bundle; the lazy flag is true.
			ServiceDescription serviceDescription21 = new ServiceDescription();
			serviceDescription21.setClassName("com.alipay.mobile.nebulaconfig.service.H5ConfigServiceImpl");
			serviceDescription21.setInterfaceClass("com.alipay.mobile.h5container.service.H5ConfigService");
			serviceDescription21.setLazy(true);
			insertDescription("android-phone-wallet-nebulaconfig",serviceDescription21);
			// Starts six entries that register one application class under six different app ids.
			// insertDescription keeps each of them, so this bundle's list holds six entries for
			// the same class, then two more applications and a service.
			ApplicationDescription applicationDescription5 = new ApplicationDescription();
			applicationDescription5.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
			applicationDescription5.setAppId("20000067");
			insertDescription("android-phone-wallet-nebula",applicationDescription5);
			ApplicationDescription applicationDescription6 = new ApplicationDescription();
			applicationDescription6.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
			applicationDescription6.setAppId("20000095");
			insertDescription("android-phone-wallet-nebula",applicationDescription6);
			ApplicationDescription applicationDescription7 = new ApplicationDescription();
			applicationDescription7.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
			applicationDescription7.setAppId("20000096");
			insertDescription("android-phone-wallet-nebula",applicationDescription7);
			ApplicationDescription applicationDescription8 = new ApplicationDescription();
			applicationDescription8.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
			applicationDescription8.setAppId("20000097");
			insertDescription("android-phone-wallet-nebula",applicationDescription8);
			ApplicationDescription applicationDescription9 = new ApplicationDescription();
			applicationDescription9.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
			applicationDescription9.setAppId("20000098");
			insertDescription("android-phone-wallet-nebula",applicationDescription9);
			ApplicationDescription applicationDescription10 = new ApplicationDescription();
			applicationDescription10.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
			applicationDescription10.setAppId("20000099");
			insertDescription("android-phone-wallet-nebula",applicationDescription10);
			ApplicationDescription applicationDescription11 = new ApplicationDescription();
			// A different application class under the same bundle key. Its list position comes
			// right after the six entries above.
			applicationDescription11.setClassName("com.alipay.mobile.nebulacore.wallet.H5BugMeDevApp");
			applicationDescription11.setAppId("20001101");
			insertDescription("android-phone-wallet-nebula",applicationDescription11);
			ApplicationDescription applicationDescription12 = new ApplicationDescription();
			applicationDescription12.setClassName("com.alipay.mobile.nebulacore.pushbiz.H5PushBizApp");
			applicationDescription12.setAppId("20001111");
			insertDescription("android-phone-wallet-nebula",applicationDescription12);
			// Lazy flag false. This service is the ninth and last entry in this bundle's list.
			ServiceDescription serviceDescription22 = new ServiceDescription();
			serviceDescription22.setClassName("com.alipay.mobile.nebulacore.wallet.H5ServiceImpl");
			serviceDescription22.setInterfaceClass("com.alipay.mobile.h5container.service.H5Service");
			serviceDescription22.setLazy(false);
			insertDescription("android-phone-wallet-nebula",serviceDescription22);
			ValveDescription valveDescription6 = new ValveDescription();
			// The valve comes before the service of its bundle, so it is first in that list.
			valveDescription6.setClassName("com.mpaas.cdp.trigger.AdvertisementPipeTask");
			valveDescription6.setPipelineName("com.alipay.mobile.framework.INITED");
			valveDescription6.setThreadName("AdvertisementPipeTask");
			valveDescription6.setWeight(0);
			insertDescription("com-mpaas-cdp-cdp",valveDescription6);
			ServiceDescription serviceDescription23 = new ServiceDescription();
			serviceDescription23.setClassName("com.mpaas.cdp.impl.CdpAdvertisementServiceImpl");
			serviceDescription23.setInterfaceClass("com.mpaas.cdp.CdpAdvertisementService");
			serviceDescription23.setLazy(true);
			insertDescription("com-mpaas-cdp-cdp",serviceDescription23);
			ValveDescription valveDescription7 = new ValveDescription();
			// The only valve in the fill on the PORTAL_IDLE pipeline string.
			valveDescription7.setClassName("com.alipay.mobile.aompfavorite.TinyFavoritePipeline");
			valveDescription7.setPipelineName("com.alipay.mobile.PORTAL_IDLE");
			valveDescription7.setThreadName("TinyAppFavoritePipeline");
			valveDescription7.setWeight(0);
			insertDescription("android-phone-wallet-aompfavorite",valveDescription7);
			ServiceDescription serviceDescription24 = new ServiceDescription();
			// Two services share this bundle key even though the second implementation sits in an
			// unrelated package. The key passed to insertDescription, not the package, decides the
			// grouping.
			serviceDescription24.setClassName("com.alipay.mobile.bqcscanservice.impl.BQCScanServiceImpl");
			serviceDescription24.setInterfaceClass("com.alipay.mobile.bqcscanservice.BQCScanService");
			serviceDescription24.setLazy(true);
			insertDescription("android-phone-scancode-bqcscanservice",serviceDescription24);
			ServiceDescription serviceDescription25 = new ServiceDescription();
			serviceDescription25.setClassName("com.alipay.mobile.scan.arplatform.service.ScanBridgeImpl");
			serviceDescription25.setInterfaceClass("com.alipay.mobile.scan.arplatform.service.ScanBridge");
			serviceDescription25.setLazy(true);
			insertDescription("android-phone-scancode-bqcscanservice",serviceDescription25);
			ServiceDescription serviceDescription26 = new ServiceDescription();
			// A separate bundle key from the scan service above, so this service gets its own
			// one-entry list.
			serviceDescription26.setClassName("com.alipay.mobile.mascanengine.impl.MaScanEngineServiceImpl");
			serviceDescription26.setInterfaceClass("com.alipay.mobile.mascanengine.MaScanEngineService");
			serviceDescription26.setLazy(true);
			insertDescription("android-phone-scancode-mascanengine",serviceDescription26);
			ValveDescription valveDescription8 = new ValveDescription();
			// This valve and valveDescription15 both name the STARTED pipeline with the same
			// maximum weight, so the weight alone does not tell them apart.
			valveDescription8.setClassName("com.mpaas.mas.adapter.ClientLaunchValve");
			valveDescription8.setPipelineName("com.alipay.mobile.client.STARTED");
			valveDescription8.setThreadName("ReportClientLaunchValve");
			// Integer.MAX_VALUE, the largest int weight. It is shared with valveDescription11 and
			// valveDescription15.
			valveDescription8.setWeight(Integer.MAX_VALUE);
			// The bundle's list gets the valve first and then the receiver below.
			insertDescription("com-mpaas-mas-adapter-mpaasmasadapter",valveDescription8);
			BroadcastReceiverDescription broadcastReceiverDescription5 = new BroadcastReceiverDescription();
			broadcastReceiverDescription5.setClassName("com.mpaas.mas.adapter.AppLifecycleReceiver");
			broadcastReceiverDescription5.setMsgCode(new String[]{"com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND"});
			insertDescription("com-mpaas-mas-adapter-mpaasmasadapter",broadcastReceiverDescription5);
			ServiceDescription serviceDescription27 = new ServiceDescription();
			serviceDescription27.setClassName("com.alipay.mobile.nebulaappproxy.ipc.H5EventHandlerServiceImpl");
			serviceDescription27.setInterfaceClass("com.alipay.mobile.h5container.service.H5EventHandlerService");
			// Lazy flag false. The valve that follows under the same key is the only one in the
			// fill with weight 10.
			serviceDescription27.setLazy(false);
			insertDescription("android-phone-wallet-nebulaappproxy",serviceDescription27);
			ValveDescription valveDescription9 = new ValveDescription();
			valveDescription9.setClassName("com.alipay.mobile.nebulaappproxy.api.pipeline.H5ClientStartedPipeline");
			valveDescription9.setPipelineName("com.alipay.mobile.client.STARTED");
			valveDescription9.setThreadName("com.alipay.mobile.nebulaappproxy.api.pipeline.H5ClientStartedPipeline");
			// 10 is the only weight in this fill that is neither 0 nor within two of
			// Integer.MAX_VALUE.
			valveDescription9.setWeight(10);
			insertDescription("android-phone-wallet-nebulaappproxy",valveDescription9);
			ApplicationDescription applicationDescription13 = new ApplicationDescription();
			// Application followed by a lazy service, the same pattern as the capture bundle
			// above.
			applicationDescription13.setClassName("com.alipay.mobile.beehive.photo.PhotoApp");
			applicationDescription13.setAppId("20000222");
			insertDescription("android-phone-wallet-beephoto",applicationDescription13);
			ServiceDescription serviceDescription28 = new ServiceDescription();
			serviceDescription28.setClassName("com.alipay.mobile.beehive.service.impl.PhotoServiceImpl");
			serviceDescription28.setInterfaceClass("com.alipay.mobile.beehive.service.PhotoService");
			serviceDescription28.setLazy(true);
			insertDescription("android-phone-wallet-beephoto",serviceDescription28);
			ServiceDescription serviceDescription29 = new ServiceDescription();
			// Multimedia bundle: nine lazy services in a row, then an application and a valve,
			// eleven entries in its list.
			serviceDescription29.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaImageServiceImpl");
			serviceDescription29.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService");
			serviceDescription29.setLazy(true);
			insertDescription("android-phone-mobilecommon-multimediabiz",serviceDescription29);
			ServiceDescription serviceDescription30 = new ServiceDescription();
			serviceDescription30.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.AudioServiceImpl");
			serviceDescription30.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaAudioService");
			serviceDescription30.setLazy(true);
			insertDescription("android-phone-mobilecommon-multimediabiz",serviceDescription30);
			ServiceDescription serviceDescription31 = new ServiceDescription();
			serviceDescription31.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaVideoServiceImpl");
			serviceDescription31.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVideoService");
			serviceDescription31.setLazy(true);
			insertDescription("android-phone-mobilecommon-multimediabiz",serviceDescription31);
			ServiceDescription serviceDescription32 = new ServiceDescription();
			serviceDescription32.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.FileServiceImpl");
			serviceDescription32.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService");
			serviceDescription32.setLazy(true);
			insertDescription("android-phone-mobilecommon-multimediabiz",serviceDescription32);
			ServiceDescription serviceDescription33 = new ServiceDescription();
			serviceDescription33.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaMaterialServiceImpl");
			serviceDescription33.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaMaterialService");
			serviceDescription33.setLazy(true);
			insertDescription("android-phone-mobilecommon-multimediabiz",serviceDescription33);
			ServiceDescription serviceDescription34 = new ServiceDescription();
			serviceDescription34.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.ImageProcessorImpl");
			serviceDescription34.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageProcessor");
			serviceDescription34.setLazy(true);
			insertDescription("android-phone-mobilecommon-multimediabiz",serviceDescription34);
			ServiceDescription serviceDescription35 = new ServiceDescription();
			serviceDescription35.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.CacheServiceImpl");
			serviceDescription35.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaCacheService");
			serviceDescription35.setLazy(true);
			insertDescription("android-phone-mobilecommon-multimediabiz",serviceDescription35);
			ServiceDescription serviceDescription36 = new ServiceDescription();
			serviceDescription36.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.APMToolServiceImpl");
			serviceDescription36.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService");
			serviceDescription36.setLazy(true);
			insertDescription("android-phone-mobilecommon-multimediabiz",serviceDescription36);
			ServiceDescription serviceDescription37 = new ServiceDescription();
			serviceDescription37.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaVoiceServiceImpl");
			serviceDescription37.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVoiceService");
			serviceDescription37.setLazy(true);
			insertDescription("android-phone-mobilecommon-multimediabiz",serviceDescription37);
			ApplicationDescription applicationDescription14 = new ApplicationDescription();
			applicationDescription14.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.live.LiveLaunchApp");
			// Added after the nine services, so this application is the tenth entry in the
			// multimedia list.
			applicationDescription14.setAppId("20001072");
			insertDescription("android-phone-mobilecommon-multimediabiz",applicationDescription14);
			ValveDescription valveDescription10 = new ValveDescription();
			valveDescription10.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.pipeline.APMPipelineTask");
			valveDescription10.setPipelineName("com.alipay.mobile.client.STARTED");
			valveDescription10.setThreadName("apm-init-pipeline");
			valveDescription10.setWeight(0);
			insertDescription("android-phone-mobilecommon-multimediabiz",valveDescription10);
			BroadcastReceiverDescription broadcastReceiverDescription6 = new BroadcastReceiverDescription();
			// The receiver class lives in a dynamicrelease package but is registered under a
			// different bundle key. Only the key passed to insertDescription decides where the
			// entry lands.
			broadcastReceiverDescription6.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.hotpatch.RealTimeReceiver");
			broadcastReceiverDescription6.setMsgCode(new String[]{"com.alipay.mobile.client.CONFIG_CHANGE"});
			insertDescription("android-phone-mobilecommon-cloudfix",broadcastReceiverDescription6);
			ValveDescription valveDescription11 = new ValveDescription();
			// Also from a dynamicrelease package and grouped under the same key as the receiver
			// above. It names the INITED pipeline.
			valveDescription11.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.ExceptionFilterValve");
			valveDescription11.setPipelineName("com.alipay.mobile.framework.INITED");
			valveDescription11.setThreadName("register_cloudfix_exception_filter");
			valveDescription11.setWeight(Integer.MAX_VALUE);
			insertDescription("android-phone-mobilecommon-cloudfix",valveDescription11);
			ServiceDescription serviceDescription38 = new ServiceDescription();
			// Location bundle: five services, four with the lazy flag false and one with true,
			// then a receiver, six entries in all.
			serviceDescription38.setClassName("com.alipay.mobilelbs.biz.impl.GeocodeServiceImpl");
			serviceDescription38.setInterfaceClass("com.alipay.mobile.framework.service.GeocodeService");
			serviceDescription38.setLazy(false);
			insertDescription("android-phone-mobilecommon-lbs",serviceDescription38);
			ServiceDescription serviceDescription39 = new ServiceDescription();
			serviceDescription39.setClassName("com.alipay.mobilelbs.biz.impl.GeofenceServiceImpl");
			serviceDescription39.setInterfaceClass("com.alipay.mobile.framework.service.GeofenceService");
			serviceDescription39.setLazy(false);
			insertDescription("android-phone-mobilecommon-lbs",serviceDescription39);
			ServiceDescription serviceDescription40 = new ServiceDescription();
			serviceDescription40.setClassName("com.alipay.mobilelbs.biz.impl.IndoorLocationServiceImpl");
			serviceDescription40.setInterfaceClass("com.alipay.mobile.framework.service.IndoorLocationService");
			serviceDescription40.setLazy(false);
			insertDescription("android-phone-mobilecommon-lbs",serviceDescription40);
			ServiceDescription serviceDescription41 = new ServiceDescription();
			serviceDescription41.setClassName("com.alipay.mobilelbs.biz.impl.LBSInfoServiceImpl");
			serviceDescription41.setInterfaceClass("com.alipay.mobile.framework.service.LBSInfoService");
			// The only lazy service in this bundle. Each entry sets its own flag, so reordering
			// these entries keeps every flag as written.
			serviceDescription41.setLazy(true);
			insertDescription("android-phone-mobilecommon-lbs",serviceDescription41);
			ServiceDescription serviceDescription42 = new ServiceDescription();
			serviceDescription42.setClassName("com.alipay.mobilelbs.biz.impl.LBSLocationManagerServiceImpl");
			serviceDescription42.setInterfaceClass("com.alipay.mobile.framework.service.LBSLocationManagerService");
			serviceDescription42.setLazy(false);
			insertDescription("android-phone-mobilecommon-lbs",serviceDescription42);
			BroadcastReceiverDescription broadcastReceiverDescription7 = new BroadcastReceiverDescription();
			broadcastReceiverDescription7.setClassName("com.alipay.mobilelbs.biz.core.LBSLocalReceiver");
			broadcastReceiverDescription7.setMsgCode(new String[]{"com.alipay.mobile.framework.USERLEAVEHINT"});
			insertDescription("android-phone-mobilecommon-lbs",broadcastReceiverDescription7);
			ServiceDescription serviceDescription43 = new ServiceDescription();
			serviceDescription43.setClassName("com.alipay.mobile.scansdk.service.ScanServiceImpl");
			serviceDescription43.setInterfaceClass("com.alipay.android.phone.scancode.export.ScanService");
			serviceDescription43.setLazy(true);
			insertDescription("android-phone-wallet-scanexport",serviceDescription43);
			ServiceDescription serviceDescription44 = new ServiceDescription();
			// A service with the lazy flag false and a valve that names INITED with weight 0 share
			// this bundle key.
			serviceDescription44.setClassName("com.seltavex.zhelizhu.launcher.nebula.impl.H5NebulaInitServiceImpl");
			serviceDescription44.setInterfaceClass("com.seltavex.zhelizhu.launcher.nebula.service.H5NebulaInitService");
			serviceDescription44.setLazy(false);
			insertDescription("com-zjy-zhelizhu-launcher-mpaaszhelizhu",serviceDescription44);
			ValveDescription valveDescription12 = new ValveDescription();
			valveDescription12.setClassName("com.seltavex.zhelizhu.launcher.nebula.pipeline.PresetAmrPipeline");
			valveDescription12.setPipelineName("com.alipay.mobile.framework.INITED");
			valveDescription12.setThreadName("PresetH5AmrPipeline");
			valveDescription12.setWeight(0);
			insertDescription("com-zjy-zhelizhu-launcher-mpaaszhelizhu",valveDescription12);
			ServiceDescription serviceDescription45 = new ServiceDescription();
			// Three lazy services under one bundle key. Their implementation and interface
			// packages differ from one another, and the key alone groups them.
			serviceDescription45.setClassName("com.alipay.mobile.mpaasadapter.MPaaSAuthAdapter");
			serviceDescription45.setInterfaceClass("com.alipay.mobile.framework.service.common.IAuthService");
			serviceDescription45.setLazy(true);
			insertDescription("com-mpaas-mpaasadapter-commonbiz",serviceDescription45);
			ServiceDescription serviceDescription46 = new ServiceDescription();
			serviceDescription46.setClassName("com.alipay.mobile.mpaasadapter.SchemeServiceImpl");
			serviceDescription46.setInterfaceClass("com.alipay.mobile.framework.service.common.SchemeService");
			serviceDescription46.setLazy(true);
			insertDescription("com-mpaas-mpaasadapter-commonbiz",serviceDescription46);
			ServiceDescription serviceDescription47 = new ServiceDescription();
			serviceDescription47.setClassName("com.alipay.android.launcher.TaskDispatchServiceImpl");
			serviceDescription47.setInterfaceClass("com.alipay.android.launcher.TaskDispatchService");
			serviceDescription47.setLazy(true);
			insertDescription("com-mpaas-mpaasadapter-commonbiz",serviceDescription47);
			ServiceDescription serviceDescription48 = new ServiceDescription();
			// Bluetooth bundle with three lazy services and nothing else.
			serviceDescription48.setClassName("com.alipay.android.phone.bluetoothsdk.BleServiceImpl");
			serviceDescription48.setInterfaceClass("com.alipay.android.phone.bluetoothsdk.BleService");
			serviceDescription48.setLazy(true);
			insertDescription("android-phone-wallet-apble",serviceDescription48);
			ServiceDescription serviceDescription49 = new ServiceDescription();
			serviceDescription49.setClassName("com.alipay.android.phone.bluetoothsdk.better.ble.BetterBleServiceImpl");
			serviceDescription49.setInterfaceClass("com.alipay.android.phone.bluetoothsdk.better.ble.BetterBleService");
			serviceDescription49.setLazy(true);
			insertDescription("android-phone-wallet-apble",serviceDescription49);
			ServiceDescription serviceDescription50 = new ServiceDescription();
			serviceDescription50.setClassName("com.alipay.android.phone.bluetoothsdk.beacon.MyBeaconServiceImpl");
			serviceDescription50.setInterfaceClass("com.alipay.android.phone.bluetoothsdk.beacon.MyBeaconService");
			serviceDescription50.setLazy(true);
			insertDescription("android-phone-wallet-apble",serviceDescription50);
			ValveDescription valveDescription13 = new ValveDescription();
			// Two valves from one bundle name different pipelines, INITED and then STARTED. A
			// receiver follows them in the same list.
			valveDescription13.setClassName("com.alipay.mobile.liteprocess.LiteProcessPipeline");
			valveDescription13.setPipelineName("com.alipay.mobile.framework.INITED");
			valveDescription13.setThreadName("LiteProcessStarter");
			valveDescription13.setWeight(0);
			insertDescription("android-phone-mobilesdk-liteprocess",valveDescription13);
			ValveDescription valveDescription14 = new ValveDescription();
			valveDescription14.setClassName("com.alipay.mobile.liteprocess.LiteProcessPipeline2");
			valveDescription14.setPipelineName("com.alipay.mobile.client.STARTED");
			valveDescription14.setThreadName("LiteProcessStarter2");
			valveDescription14.setWeight(0);
			insertDescription("android-phone-mobilesdk-liteprocess",valveDescription14);
			BroadcastReceiverDescription broadcastReceiverDescription8 = new BroadcastReceiverDescription();
			broadcastReceiverDescription8.setClassName("com.alipay.mobile.liteprocess.HostInfoReceiver");
			// Seven codes, the longest code array in this fill. It includes both the login and the
			// logout codes.
			broadcastReceiverDescription8.setMsgCode(new String[]{"com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND", "com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.mobile.framework.ACTIVITY_ALL_STOPPED", "com.alipay.mobile.framework.ACTIVITY_RESUME", "com.alipay.security.logout", "com.alipay.security.login", "com.alipay.android.broadcast.FORCE_LOGOUT_ACTION"});
			insertDescription("android-phone-mobilesdk-liteprocess",broadcastReceiverDescription8);
			PackageDescription packageDescription1 = new PackageDescription();
			// Second package entry, with the same literal class name as the first. Its list
			// continues with two receivers and six valves, nine entries in all.
			packageDescription1.setClassName("package_name");
			packageDescription1.setInfo(new String[]{"com.alipay.android.phone.mobilesdk.tianyanadapter"});
			insertDescription("android-phone-mobilesdk-tianyanadapter",packageDescription1);
			BroadcastReceiverDescription broadcastReceiverDescription9 = new BroadcastReceiverDescription();
			broadcastReceiverDescription9.setClassName("com.alipay.mobile.tianyanadapter.monitor.MonitorLocalReceiver");
			broadcastReceiverDescription9.setMsgCode(new String[]{"com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND", "com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.mobile.framework.ACTIVITY_RESUME", "com.alipay.mobile.framework.ACTIVITY_ALL_STOPPED"});
			insertDescription("android-phone-mobilesdk-tianyanadapter",broadcastReceiverDescription9);
			BroadcastReceiverDescription broadcastReceiverDescription10 = new BroadcastReceiverDescription();
			broadcastReceiverDescription10.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingLocalReceiver");
			broadcastReceiverDescription10.setMsgCode(new String[]{"com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND", "com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.android.broadcast.SEND_FEEDBACK"});
			insertDescription("android-phone-mobilesdk-tianyanadapter",broadcastReceiverDescription10);
			ValveDescription valveDescription15 = new ValveDescription();
			valveDescription15.setClassName("com.alipay.mobile.tianyanadapter.monitor.MonitorPipelineValve");
			valveDescription15.setPipelineName("com.alipay.mobile.client.STARTED");
			valveDescription15.setThreadName("MonitorPipelineValve");
			// Starts a run of weights one apart. This valve uses Integer.MAX_VALUE (2147483647), the
			// next 2147483646 (Integer.MAX_VALUE - 1), and the one after 2147483645 (Integer.MAX_VALUE - 2).
			// Keep them distinct when adding valves nearby.
			valveDescription15.setWeight(Integer.MAX_VALUE);
			insertDescription("android-phone-mobilesdk-tianyanadapter",valveDescription15);
			ValveDescription valveDescription16 = new ValveDescription();
			valveDescription16.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingPipelineValve");
			valveDescription16.setPipelineName("com.alipay.mobile.client.STARTED");
			valveDescription16.setThreadName("LoggingPipelineValve");
			// One below the previous valve's weight. Both valves name the STARTED pipeline.
			valveDescription16.setWeight(2147483646);
			insertDescription("android-phone-mobilesdk-tianyanadapter",valveDescription16);
			ValveDescription valveDescription17 = new ValveDescription();
			valveDescription17.setClassName("com.alipay.mobile.tianyanadapter.logging.SpmTrackerPipelineValve");
			valveDescription17.setPipelineName("com.alipay.mobile.framework.INITED");
			valveDescription17.setThreadName("SpmTrackerPipelineValve");
			// This valve is on the INITED pipeline, not STARTED like the two before it, so its weight
			// sits in a different pipeline from theirs.
			valveDescription17.setWeight(2147483645);
			insertDescription("android-phone-mobilesdk-tianyanadapter",valveDescription17);
			ValveDescription valveDescription18 = new ValveDescription();
			valveDescription18.setClassName("com.alipay.mobile.tianyanadapter.logging.MainProcessStartValve");
			valveDescription18.setPipelineName("com.alipay.mobile.framework.INITED");
			valveDescription18.setThreadName("MainProcessStartValve");
			// Back to weight 0 on INITED. This uses the same pipeline string as the valve just
			// above, with a far lower weight.
			valveDescription18.setWeight(0);
			insertDescription("android-phone-mobilesdk-tianyanadapter",valveDescription18);
			ValveDescription valveDescription19 = new ValveDescription();
			valveDescription19.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingBootUploadValve");
			// The only valve in the fill on the PORTAL_TABLAUNCHER_ACTIVATED pipeline string.
			valveDescription19.setPipelineName("com.alipay.mobile.PORTAL_TABLAUNCHER_ACTIVATED");
			valveDescription19.setThreadName("LoggingBootUploadValve");
			valveDescription19.setWeight(0);
			insertDescription("android-phone-mobilesdk-tianyanadapter",valveDescription19);
			ValveDescription valveDescription20 = new ValveDescription();
			// Last entry of the fill. A new entry with this bundle key would go at the end of this
			// list; a new key would start a fresh list.
			valveDescription20.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingProcessStartUpValve");
			valveDescription20.setPipelineName("com.alipay.mobile.framework.INITED");
			valveDescription20.setThreadName("LoggingProcessStartUpValve");
			valveDescription20.setWeight(0);
			insertDescription("android-phone-mobilesdk-tianyanadapter",valveDescription20);


		}

	}
}
