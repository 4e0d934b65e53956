/*
 * Builds a fixed table of framework component descriptions the first time it is asked for, and
 * serves it through the MetaInfoCfg overrides. The table holds services, applications, broadcast
 * receivers, pipeline valves and package entries, grouped by bundle name. The two query methods
 * are synchronized, and each first calls initDescriptions. On the first call, initDescriptions
 * fills mDescriptionMap through insertDescription; on every later call it returns at once.
 * getDescriptions then returns a new map with a copied list per bundle, so callers never hold the
 * internal lists. getRegion returns a constant and never touches the table.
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
 * Adds two things to MetaInfoCfg: the fixed region string and the table built in initDescriptions.
 * No constructor is declared, so mDescriptionMap stays empty until the first call to
 * hasDescriptions or getDescriptions.
 */
public class MetaInfoConfig_CN extends MetaInfoCfg {

    /**
     * Maps each bundle name to that bundle's descriptions, in the order initDescriptions inserts
     * them. The map is a ConcurrentHashMap, but its values are plain ArrayLists. They are only
     * created and appended to inside initDescriptions, which runs under this object's lock, and
     * getDescriptions hands out copies instead of these lists.
     */
    private final Map<String, List<MicroDescription<?>>> mDescriptionMap = new ConcurrentHashMap<>();

    /**
     * Raised once and never reset, so the inserts in initDescriptions run at most once per
     * instance. It is not volatile. It is only read and written on paths entered through the
     * synchronized methods, and that lock is what makes its value visible across threads.
     */
    private boolean mInited = false;

    /**
     * Forces the one-time fill before answering. Every insertDescription call in initDescriptions
     * passes a literal bundle name and a newly built description, so once the fill has run the map
     * holds entries and this returns true. It returns false only when the fill inserted nothing.
     */
    @Override
    public synchronized boolean hasDescriptions() {
        initDescriptions();
        return mDescriptionMap.size() > 0;
    }

    /**
     * Returns a snapshot rather than mDescriptionMap itself. Because the method is synchronized,
     * the copy loop cannot interleave with a first fill started by another thread through
     * hasDescriptions. That thread either finishes the fill before this runs, or this call does
     * the fill itself.
     */
    @Override
    public synchronized Map<String, List<MicroDescription<?>>> getDescriptions() {
        initDescriptions();
        // The result is a new map. Callers can add, remove or replace bundles in it without
        // changing the internal table or what later calls return.
        Map<String, List<MicroDescription<?>>> descriptionMap = new ConcurrentHashMap<>();
        for (Map.Entry<String, List<MicroDescription<?>>> entry : mDescriptionMap.entrySet()) {
            String bundleName = entry.getKey();
            List<MicroDescription<?>> descriptions = entry.getValue();
            if (bundleName == null || descriptions == null || descriptions.size() < 0) {
                continue;
            }
            // Keys in the source map are unique, so this lookup always misses and each bundle gets
            // a fresh ArrayList. Example: the bundle with six H5Application entries, two more
            // applications and one service comes back as a new nine-element list, in the same
            // order as inserted.
            List<MicroDescription<?>> curDescription = descriptionMap.get(bundleName);
            if (curDescription == null) {
                curDescription = new ArrayList<>();
            }
            // addAll copies references only. The lists are new, but the description objects in
            // them are the ones initDescriptions stored. Calling a setter on one of them changes
            // what every later getDescriptions call returns.
            curDescription.addAll(descriptions);
            descriptionMap.put(bundleName, curDescription);
        }
        return descriptionMap;
    }

    @NonNull
    @Region
    public String getRegion() {
        return "CN";
    }

    /**
     * Appends one description to its bundle's list, creating the list the first time that bundle
     * name is seen. A null name or a null description is silently ignored. No duplicate check is
     * made, so inserting the same class twice gives two entries. The method is not synchronized;
     * its get-then-put has no race only because every call comes from initDescriptions under the
     * caller's lock.
     */
    private void insertDescription(String bundleName, MicroDescription<?> microDescription) {
        if (bundleName == null || microDescription == null) {
            return;
        }
        List<MicroDescription<?>> description = mDescriptionMap.get(bundleName);
        if (description == null) {
            description = new ArrayList<>();
            // The new list is put in the map before the add below, so the first description for a
            // bundle goes into the same list that later calls for that bundle will find.
            mDescriptionMap.put(bundleName, description);
        }
        description.add(microDescription);
    }

    /**
     * Fills mDescriptionMap with the hard-coded table, one block per description: build the
     * object, set its fields, insert it under a bundle name. It must be called while holding this
     * object's lock, as both public callers do, because neither the mInited check nor the inserts
     * are guarded on their own. A bundle's list order follows the order of its blocks here.
     */
    private void initDescriptions() {
        if (mInited) {
            return;
        }
        // The flag is raised before any insert. If a constructor or setter throws partway through,
        // the map keeps whatever was already inserted, and later calls do not retry the missing
        // entries.
        mInited = true;

        // Each block assigns a new object to one of these reused locals before setting it up and
        // inserting it. So no description is changed after insertion by a later block, even though
        // the same variable name is reused many times.
        ServiceDescription service;
        ApplicationDescription application;
        BroadcastReceiverDescription receiver;
        ValveDescription valve;
        PackageDescription packageDescription;

        // Each service entry records two class names as plain strings, one through setClassName
        // and one through setInterfaceClass. Lazy and non-lazy services are mixed throughout the
        // table.
        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.nebulauc.impl.UcServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.h5container.service.UcService");
        // This block sets lazy to false, together with surviveRegionChange false and destroyWeight
        // 0. The same three-setter pattern appears on several later services. Many lazy services
        // below call only setLazy and leave the other two fields at ServiceDescription's defaults.
        service.setLazy(false);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("android-phone-wallet-nebulauc", service);

        // Application entries carry only a class name and an app ID, and the ID is stored as text,
        // not parsed.
        application = new ApplicationDescription();
        application.setClassName("com.alipay.mobile.beehive.imageedit.app.ImageEditApp");
        application.setAppId("20000979");
        insertDescription("android-phone-wallet-beeimageedit", application);

        // Second entry under the same bundle key. insertDescription appends it after the
        // application above, so this bundle's list holds the application first and then the
        // service.
        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.beehive.imageedit.service.impl.ImageEditServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.beehive.imageedit.service.ImageEditService");
        service.setLazy(true);
        insertDescription("android-phone-wallet-beeimageedit", service);

        // The next seven entries all use one bundle key: four services, then two receivers, then
        // one valve, appended in that order.
        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.upgrade.service.mpaas.impl.MPaaSCheckVersionServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService");
        service.setLazy(true);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("android-phone-securitycommon-aliupgrade", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl");
        service.setInterfaceClass("com.alipay.mobile.android.security.upgrade.service.UpdateServices");
        service.setLazy(true);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("android-phone-securitycommon-aliupgrade", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.android.security.upgrade.download.normal.impl.UpgradeExternalDownloadManagerImpl");
        service.setInterfaceClass("com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadManager");
        service.setLazy(true);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("android-phone-securitycommon-aliupgrade", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadService");
        service.setLazy(true);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("android-phone-securitycommon-aliupgrade", service);

        receiver = new BroadcastReceiverDescription();
        receiver.setClassName("com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadStatusReceiver");
        // Set to false explicitly here. Some receivers later in the table never call
        // setRunInSubThread, so they keep the class default instead.
        receiver.setRunInSubThread(false);
        // Each receiver gets its own new array of message codes. This one lists a single code; the
        // next receiver in the same bundle lists five.
        receiver.setMsgCode(new String[] { "com.alipay.android.EXT_DOWNLOAD_EVENT_FILTER" });
        insertDescription("android-phone-securitycommon-aliupgrade", receiver);

        receiver = new BroadcastReceiverDescription();
        receiver.setClassName("com.alipay.mobile.android.security.upgrade.receiver.UpgradeBroadcastReceiver");
        receiver.setRunInSubThread(false);
        receiver.setMsgCode(new String[] { "com.alipay.mobile.about.UPDATE_CLIENT", "com.alipay.security.login", "com.alipay.mobile.LAUNCHER_STATUS_CHANGED", "com.alipay.mobile.framework.ACTIVITY_DESTROY", "com.alipay.mobile.framework.ACTIVITY_RESUME" });
        insertDescription("android-phone-securitycommon-aliupgrade", receiver);

        // Valve entries set a pipeline name, a thread name and an integer weight. No other valve
        // in the table targets this pipeline; the rest use the STARTED, INITED, PORTAL_IDLE and
        // PORTAL_TABLAUNCHER_ACTIVATED pipelines.
        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.android.security.upgrade.valve.DeletePackageValve");
        valve.setPipelineName("com.alipay.mobile.framework.SECOND");
        valve.setThreadName("DeletePackageValve");
        valve.setWeight(0);
        insertDescription("android-phone-securitycommon-aliupgrade", valve);

        // Six lazy services share this bundle key, and each sets only its two class names and
        // setLazy. A STARTED valve follows them.
        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.base.config.impl.ConfigServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.base.config.ConfigService");
        service.setLazy(true);
        insertDescription("android-phone-mobilesdk-commonbizservice", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.base.config.impl.ConfigRegisterServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.base.config.ConfigRegisterService");
        service.setLazy(true);
        insertDescription("android-phone-mobilesdk-commonbizservice", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.base.stepdetect.impl.StepDetectServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.framework.service.StepDetectService");
        service.setLazy(true);
        insertDescription("android-phone-mobilesdk-commonbizservice", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.common.cleancache.impl.CacheCleanerServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.common.cleancache.CacheCleanerService");
        service.setLazy(true);
        insertDescription("android-phone-mobilesdk-commonbizservice", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.base.notify.NotifyBellServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.framework.service.notify.NotifyBellService");
        service.setLazy(true);
        insertDescription("android-phone-mobilesdk-commonbizservice", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.base.textsize.TextSizeServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.framework.service.textsize.TextSizeService");
        service.setLazy(true);
        insertDescription("android-phone-mobilesdk-commonbizservice", service);

        // Weight 0 is the value most valves in this table use. Only a few get 10 or a value at or
        // just below Integer.MAX_VALUE.
        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.base.config.impl.ConfigServiceValve");
        valve.setPipelineName("com.alipay.mobile.client.STARTED");
        valve.setThreadName("ConfigServiceValve");
        valve.setWeight(0);
        insertDescription("android-phone-mobilesdk-commonbizservice", valve);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.nebulaappcenter.H5AppCenterServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.h5container.service.H5AppCenterService");
        service.setLazy(false);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("android-phone-wallet-nebulaappcenter", service);

        // An application followed by a non-lazy service with the full three-setter pattern, both
        // under one bundle key.
        application = new ApplicationDescription();
        application.setClassName("com.mpaas.nebula.application.MiniOpenCardApp");
        application.setAppId("20000021");
        insertDescription("com-mpaas-nebula-adapter-mpaasnebulaadapter", application);

        service = new ServiceDescription();
        service.setClassName("com.mpaas.nebula.service.NebulaAdapterInitServiceImpl");
        service.setInterfaceClass("com.mpaas.nebula.service.NebulaAdapterInitService");
        service.setLazy(false);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("com-mpaas-nebula-adapter-mpaasnebulaadapter", service);

        // This bundle key is used by no other entry, so getDescriptions returns a one-element list
        // for it.
        receiver = new BroadcastReceiverDescription();
        receiver.setClassName("com.mpaas.mpaasadapter.ConfigUpdateBroadCastReceiver");
        receiver.setRunInSubThread(false);
        receiver.setMsgCode(new String[] { "com.alipay.mobile.framework.ACTIVITY_RESUME" });
        insertDescription("com-mpaas-mpaasadapter-mpaasadapter", receiver);

        // Five lazy services and then three STARTED valves share this bundle key, so its list
        // holds eight entries in that order.
        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.beehive.global.impl.BeehiveServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.beehive.api.BeehiveService");
        service.setLazy(true);
        insertDescription("android-phone-wallet-beehive", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.beehive.service.impl.BeehiveTransformServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.beehive.service.BeehiveTransformService");
        service.setLazy(true);
        insertDescription("android-phone-wallet-beehive", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.beehive.service.impl.FinChannelIconServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.beehive.service.FinChannelIconService");
        service.setLazy(true);
        insertDescription("android-phone-wallet-beehive", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.beehive.service.beedialog.service.BeehiveDialogServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.beehive.service.beedialog.service.BeehiveDialogService");
        service.setLazy(true);
        insertDescription("android-phone-wallet-beehive", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.beehive.imagebase.service.impl.BeeImageServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.beehive.imagebase.service.BeeImageService");
        service.setLazy(true);
        insertDescription("android-phone-wallet-beehive", service);

        // For this valve and the next, the thread name is the full class name, while most other
        // valves use a short label. The string is stored exactly as given.
        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.beehive.compositeui.app.InitTask");
        valve.setPipelineName("com.alipay.mobile.client.STARTED");
        valve.setThreadName("com.alipay.mobile.beehive.compositeui.app.InitTask");
        valve.setWeight(0);
        insertDescription("android-phone-wallet-beehive", valve);

        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.beehive.service.app.InitTask");
        valve.setPipelineName("com.alipay.mobile.client.STARTED");
        valve.setThreadName("com.alipay.mobile.beehive.service.app.InitTask");
        valve.setWeight(0);
        insertDescription("android-phone-wallet-beehive", valve);

        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.egg.app.EggInitTask");
        valve.setPipelineName("com.alipay.mobile.client.STARTED");
        valve.setThreadName("EggInitTask");
        valve.setWeight(0);
        insertDescription("android-phone-wallet-beehive", valve);

        // An application and a lazy service share this bundle key, with the application first in
        // its list.
        application = new ApplicationDescription();
        application.setClassName("com.alipay.mobile.beehive.capture.CaptureApp");
        application.setAppId("20000911");
        insertDescription("android-phone-wallet-beecapture", application);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.beehive.capture.service.impl.CaptureServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.beehive.capture.service.CaptureService");
        service.setLazy(true);
        insertDescription("android-phone-wallet-beecapture", service);

        // Another bundle key used only once, giving a one-element list that holds a receiver for a
        // single message code.
        receiver = new BroadcastReceiverDescription();
        receiver.setClassName("com.mpaas.plus.Receiver");
        receiver.setRunInSubThread(false);
        receiver.setMsgCode(new String[] { "com.alipay.mobile.framework.USERLEAVEHINT" });
        insertDescription("com-mpaas-plus-plus", receiver);

        // Package entries put the literal "package_name" in the class-name field and the package
        // string in info, as a one-element array. Both package entries in this table follow that
        // shape.
        packageDescription = new PackageDescription();
        packageDescription.setClassName("package_name");
        packageDescription.setInfo(new String[] { "com.alipay.android.phone.mobilecommon.dynamicrelease" });
        insertDescription("android-phone-mobilecommon-dynamicrelease", packageDescription);

        // This bundle collects a package entry, two applications, a receiver and an INITED valve,
        // in that order. Its two applications have different classes and different app IDs.
        application = new ApplicationDescription();
        application.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.barcode.DynamicReleaseApp");
        application.setAppId("21000001");
        insertDescription("android-phone-mobilecommon-dynamicrelease", application);

        application = new ApplicationDescription();
        application.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.bundledownload.BundleDownloadApp");
        application.setAppId("21000002");
        insertDescription("android-phone-mobilecommon-dynamicrelease", application);

        // Registered for four message codes. Two of them, USERLEAVEHINT and BROUGHT_TO_FOREGROUND,
        // also appear in the lists of several lifecycle receivers further down. runInSubThread is
        // set to false explicitly.
        receiver = new BroadcastReceiverDescription();
        receiver.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.RealTimeReceiver");
        receiver.setRunInSubThread(false);
        receiver.setMsgCode(new String[] { "com.alipay.mobile.client.CONFIG_CHANGE", "com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND", "mpaas.perf.judge.event.enterIdle" });
        insertDescription("android-phone-mobilecommon-dynamicrelease", receiver);

        // Weight 0 on the INITED pipeline, the same weight as most other INITED valves.
        valve = new ValveDescription();
        valve.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.InitTask");
        valve.setPipelineName("com.alipay.mobile.framework.INITED");
        valve.setThreadName("dynamicrelease.InitTask");
        valve.setWeight(0);
        insertDescription("android-phone-mobilecommon-dynamicrelease", valve);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.nebulaconfig.service.H5ConfigServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.h5container.service.H5ConfigService");
        service.setLazy(true);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("android-phone-wallet-nebulaconfig", service);

        // The same H5Application class is inserted six times, with app IDs 20000067 and 20000095
        // through 20000099. This bundle's list therefore holds six application entries that differ
        // only in appId, then two other applications, then a service.
        application = new ApplicationDescription();
        application.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        application.setAppId("20000067");
        insertDescription("android-phone-wallet-nebula", application);

        application = new ApplicationDescription();
        application.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        application.setAppId("20000095");
        insertDescription("android-phone-wallet-nebula", application);

        application = new ApplicationDescription();
        application.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        application.setAppId("20000096");
        insertDescription("android-phone-wallet-nebula", application);

        application = new ApplicationDescription();
        application.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        application.setAppId("20000097");
        insertDescription("android-phone-wallet-nebula", application);

        application = new ApplicationDescription();
        application.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        application.setAppId("20000098");
        insertDescription("android-phone-wallet-nebula", application);

        application = new ApplicationDescription();
        application.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        application.setAppId("20000099");
        insertDescription("android-phone-wallet-nebula", application);

        application = new ApplicationDescription();
        application.setClassName("com.alipay.mobile.nebulacore.wallet.H5BugMeDevApp");
        application.setAppId("20001101");
        insertDescription("android-phone-wallet-nebula", application);

        application = new ApplicationDescription();
        application.setClassName("com.alipay.mobile.nebulacore.pushbiz.H5PushBizApp");
        application.setAppId("20001111");
        insertDescription("android-phone-wallet-nebula", application);

        // A non-lazy service appended last in its bundle, after the eight application entries
        // above.
        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.nebulacore.wallet.H5ServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.h5container.service.H5Service");
        service.setLazy(false);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("android-phone-wallet-nebula", service);

        // The valve is inserted before the service, so it comes first in this bundle's list.
        valve = new ValveDescription();
        valve.setClassName("com.mpaas.cdp.trigger.AdvertisementPipeTask");
        valve.setPipelineName("com.alipay.mobile.framework.INITED");
        valve.setThreadName("AdvertisementPipeTask");
        valve.setWeight(0);
        insertDescription("com-mpaas-cdp-cdp", valve);

        service = new ServiceDescription();
        service.setClassName("com.mpaas.cdp.impl.CdpAdvertisementServiceImpl");
        service.setInterfaceClass("com.mpaas.cdp.CdpAdvertisementService");
        service.setLazy(true);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("com-mpaas-cdp-cdp", service);

        // The only entry in the table that targets the PORTAL_IDLE pipeline.
        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.aompfavorite.TinyFavoritePipeline");
        valve.setPipelineName("com.alipay.mobile.PORTAL_IDLE");
        valve.setThreadName("TinyAppFavoritePipeline");
        valve.setWeight(0);
        insertDescription("android-phone-wallet-aompfavorite", valve);

        // Two lazy services share this bundle key. The service in the block after them goes under
        // a separate key.
        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.bqcscanservice.impl.BQCScanServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.bqcscanservice.BQCScanService");
        service.setLazy(true);
        insertDescription("android-phone-scancode-bqcscanservice", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.scan.arplatform.service.ScanBridgeImpl");
        service.setInterfaceClass("com.alipay.mobile.scan.arplatform.service.ScanBridge");
        service.setLazy(true);
        insertDescription("android-phone-scancode-bqcscanservice", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.mascanengine.impl.MaScanEngineServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.mascanengine.MaScanEngineService");
        service.setLazy(true);
        insertDescription("android-phone-scancode-mascanengine", service);

        // Two entries share this bundle key: a STARTED valve given the largest possible weight,
        // and a lifecycle receiver registered for two message codes.
        valve = new ValveDescription();
        valve.setClassName("com.mpaas.mas.adapter.ClientLaunchValve");
        valve.setPipelineName("com.alipay.mobile.client.STARTED");
        valve.setThreadName("ReportClientLaunchValve");
        // Integer.MAX_VALUE (2147483647) is the largest weight an int can hold. Nothing in this
        // pipeline's list can be given a higher weight.
        valve.setWeight(Integer.MAX_VALUE);
        insertDescription("com-mpaas-mas-adapter-mpaasmasadapter", valve);

        receiver = new BroadcastReceiverDescription();
        receiver.setClassName("com.mpaas.mas.adapter.AppLifecycleReceiver");
        receiver.setRunInSubThread(false);
        receiver.setMsgCode(new String[] { "com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND"});
        insertDescription("com-mpaas-mas-adapter-mpaasmasadapter", receiver);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.nebulaappproxy.ipc.H5EventHandlerServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.h5container.service.H5EventHandlerService");
        service.setLazy(false);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("android-phone-wallet-nebulaappproxy", service);

        // A non-lazy service and a STARTED valve share this bundle key, with the service first.
        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.nebulaappproxy.api.pipeline.H5ClientStartedPipeline");
        valve.setPipelineName("com.alipay.mobile.client.STARTED");
        valve.setThreadName("com.alipay.mobile.nebulaappproxy.api.pipeline.H5ClientStartedPipeline");
        // Weight 10 sits between the many weight-0 valves on the STARTED pipeline and the three
        // there with weights of Integer.MAX_VALUE or one less.
        valve.setWeight(10);
        insertDescription("android-phone-wallet-nebulaappproxy", valve);

        // An application followed by a lazy service, under a bundle key no other entry uses.
        application = new ApplicationDescription();
        application.setClassName("com.alipay.mobile.beehive.photo.PhotoApp");
        application.setAppId("20000222");
        insertDescription("android-phone-wallet-beephoto", application);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.beehive.service.impl.PhotoServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.beehive.service.PhotoService");
        service.setLazy(true);
        insertDescription("android-phone-wallet-beephoto", service);

        // This bundle key gathers nine lazy services, one application and one STARTED valve, in
        // that order. None of the nine services sets surviveRegionChange or destroyWeight.
        service = new ServiceDescription();
        service.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaImageServiceImpl");
        service.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService");
        service.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.AudioServiceImpl");
        service.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaAudioService");
        service.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaVideoServiceImpl");
        service.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVideoService");
        service.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.FileServiceImpl");
        service.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService");
        service.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaMaterialServiceImpl");
        service.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaMaterialService");
        service.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.ImageProcessorImpl");
        service.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageProcessor");
        service.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.CacheServiceImpl");
        service.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaCacheService");
        service.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.APMToolServiceImpl");
        service.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService");
        service.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaVoiceServiceImpl");
        service.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVoiceService");
        service.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", service);

        application = new ApplicationDescription();
        application.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.live.LiveLaunchApp");
        application.setAppId("20001072");
        insertDescription("android-phone-mobilecommon-multimediabiz", application);

        valve = new ValveDescription();
        valve.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.pipeline.APMPipelineTask");
        valve.setPipelineName("com.alipay.mobile.client.STARTED");
        valve.setThreadName("apm-init-pipeline");
        valve.setWeight(0);
        insertDescription("android-phone-mobilecommon-multimediabiz", valve);

        // The receiver's class is in a different package from what its bundle key suggests. Only
        // the key passed to insertDescription decides the grouping. setRunInSubThread is never
        // called, so the flag keeps BroadcastReceiverDescription's default.
        receiver = new BroadcastReceiverDescription();
        receiver.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.hotpatch.RealTimeReceiver");
        receiver.setMsgCode(new String[] { "com.alipay.mobile.client.CONFIG_CHANGE" });
        insertDescription("android-phone-mobilecommon-cloudfix", receiver);

        valve = new ValveDescription();
        valve.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.ExceptionFilterValve");
        valve.setPipelineName("com.alipay.mobile.framework.INITED");
        valve.setThreadName("register_cloudfix_exception_filter");
        // The highest int weight on the INITED pipeline. The only other non-zero INITED weight is
        // SpmTrackerPipelineValve's, which is Integer.MAX_VALUE minus 2.
        valve.setWeight(Integer.MAX_VALUE);
        insertDescription("android-phone-mobilecommon-cloudfix", valve);

        // Four of the five location services under this key set lazy to false; LBSInfoServiceImpl
        // is the lazy one. None of the five sets surviveRegionChange or destroyWeight.
        service = new ServiceDescription();
        service.setClassName("com.alipay.mobilelbs.biz.impl.GeocodeServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.framework.service.GeocodeService");
        service.setLazy(false);
        insertDescription("android-phone-mobilecommon-lbs", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobilelbs.biz.impl.GeofenceServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.framework.service.GeofenceService");
        service.setLazy(false);
        insertDescription("android-phone-mobilecommon-lbs", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobilelbs.biz.impl.IndoorLocationServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.framework.service.IndoorLocationService");
        service.setLazy(false);
        insertDescription("android-phone-mobilecommon-lbs", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobilelbs.biz.impl.LBSInfoServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.framework.service.LBSInfoService");
        service.setLazy(true);
        insertDescription("android-phone-mobilecommon-lbs", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobilelbs.biz.impl.LBSLocationManagerServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.framework.service.LBSLocationManagerService");
        service.setLazy(false);
        insertDescription("android-phone-mobilecommon-lbs", service);

        // This receiver sets only its class name and one message code; setRunInSubThread is never
        // called.
        receiver = new BroadcastReceiverDescription();
        receiver.setClassName("com.alipay.mobilelbs.biz.core.LBSLocalReceiver");
        receiver.setMsgCode(new String[] { "com.alipay.mobile.framework.USERLEAVEHINT" });
        insertDescription("android-phone-mobilecommon-lbs", receiver);

        // A lazy service with the full three-setter pattern, alone under its bundle key.
        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.scansdk.service.ScanServiceImpl");
        service.setInterfaceClass("com.alipay.android.phone.scancode.export.ScanService");
        service.setLazy(true);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("android-phone-wallet-scanexport", service);

        // A non-lazy service and an INITED valve share this bundle key. The key string does not
        // match the classes' package prefix, and grouping depends only on the key.
        service = new ServiceDescription();
        service.setClassName("com.seltavex.zhelizhu.launcher.nebula.impl.H5NebulaInitServiceImpl");
        service.setInterfaceClass("com.seltavex.zhelizhu.launcher.nebula.service.H5NebulaInitService");
        service.setLazy(false);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("com-zjy-zhelizhu-launcher-mpaaszhelizhu", service);

        valve = new ValveDescription();
        valve.setClassName("com.seltavex.zhelizhu.launcher.nebula.pipeline.PresetAmrPipeline");
        valve.setPipelineName("com.alipay.mobile.framework.INITED");
        valve.setThreadName("PresetH5AmrPipeline");
        valve.setWeight(0);
        insertDescription("com-zjy-zhelizhu-launcher-mpaaszhelizhu", valve);

        // Three lazy services, each with the full three-setter pattern, under one bundle key.
        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.mpaasadapter.MPaaSAuthAdapter");
        service.setInterfaceClass("com.alipay.mobile.framework.service.common.IAuthService");
        service.setLazy(true);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("com-mpaas-mpaasadapter-commonbiz", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.mobile.mpaasadapter.SchemeServiceImpl");
        service.setInterfaceClass("com.alipay.mobile.framework.service.common.SchemeService");
        service.setLazy(true);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("com-mpaas-mpaasadapter-commonbiz", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.android.launcher.TaskDispatchServiceImpl");
        service.setInterfaceClass("com.alipay.android.launcher.TaskDispatchService");
        service.setLazy(true);
        service.setSurviveRegionChange(false);
        service.setDestroyWeight(0);
        insertDescription("com-mpaas-mpaasadapter-commonbiz", service);

        // Three lazy services that set only their class names and setLazy, under one bundle key.
        service = new ServiceDescription();
        service.setClassName("com.alipay.android.phone.bluetoothsdk.BleServiceImpl");
        service.setInterfaceClass("com.alipay.android.phone.bluetoothsdk.BleService");
        service.setLazy(true);
        insertDescription("android-phone-wallet-apble", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.android.phone.bluetoothsdk.better.ble.BetterBleServiceImpl");
        service.setInterfaceClass("com.alipay.android.phone.bluetoothsdk.better.ble.BetterBleService");
        service.setLazy(true);
        insertDescription("android-phone-wallet-apble", service);

        service = new ServiceDescription();
        service.setClassName("com.alipay.android.phone.bluetoothsdk.beacon.MyBeaconServiceImpl");
        service.setInterfaceClass("com.alipay.android.phone.bluetoothsdk.beacon.MyBeaconService");
        service.setLazy(true);
        insertDescription("android-phone-wallet-apble", service);

        // Two valves on different pipelines, INITED and STARTED, each with weight 0. A receiver
        // follows them under the same bundle key.
        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.liteprocess.LiteProcessPipeline");
        valve.setPipelineName("com.alipay.mobile.framework.INITED");
        valve.setThreadName("LiteProcessStarter");
        valve.setWeight(0);
        insertDescription("android-phone-mobilesdk-liteprocess", valve);

        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.liteprocess.LiteProcessPipeline2");
        valve.setPipelineName("com.alipay.mobile.client.STARTED");
        valve.setThreadName("LiteProcessStarter2");
        valve.setWeight(0);
        insertDescription("android-phone-mobilesdk-liteprocess", valve);

        // Registered for seven message codes, the longest list in the table. setRunInSubThread is
        // never called here, so the class default applies.
        receiver = new BroadcastReceiverDescription();
        receiver.setClassName("com.alipay.mobile.liteprocess.HostInfoReceiver");
        receiver.setMsgCode(new String[] { "com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND", "com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.mobile.framework.ACTIVITY_ALL_STOPPED", "com.alipay.mobile.framework.ACTIVITY_RESUME", "com.alipay.security.logout", "com.alipay.security.login", "com.alipay.android.broadcast.FORCE_LOGOUT_ACTION" });
        insertDescription("android-phone-mobilesdk-liteprocess", receiver);

        // The last bundle key holds a package entry, two receivers and six valves, appended in
        // that order.
        packageDescription = new PackageDescription();
        packageDescription.setClassName("package_name");
        packageDescription.setInfo(new String[] { "com.alipay.android.phone.mobilesdk.tianyanadapter" });
        insertDescription("android-phone-mobilesdk-tianyanadapter", packageDescription);

        receiver = new BroadcastReceiverDescription();
        receiver.setClassName("com.alipay.mobile.tianyanadapter.monitor.MonitorLocalReceiver");
        receiver.setRunInSubThread(false);
        receiver.setMsgCode(new String[] { "com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND", "com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.mobile.framework.ACTIVITY_RESUME", "com.alipay.mobile.framework.ACTIVITY_ALL_STOPPED" });
        insertDescription("android-phone-mobilesdk-tianyanadapter", receiver);

        receiver = new BroadcastReceiverDescription();
        receiver.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingLocalReceiver");
        receiver.setRunInSubThread(false);
        receiver.setMsgCode(new String[] { "com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND", "com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.android.broadcast.SEND_FEEDBACK" });
        insertDescription("android-phone-mobilesdk-tianyanadapter", receiver);

        // This valve has the top weight on the STARTED pipeline, shared with ClientLaunchValve.
        // Nothing in this class orders valves that have equal weights.
        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.tianyanadapter.monitor.MonitorPipelineValve");
        valve.setPipelineName("com.alipay.mobile.client.STARTED");
        valve.setThreadName("MonitorPipelineValve");
        valve.setWeight(Integer.MAX_VALUE);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valve);

        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingPipelineValve");
        valve.setPipelineName("com.alipay.mobile.client.STARTED");
        valve.setThreadName("LoggingPipelineValve");
        // 2147483646 is Integer.MAX_VALUE minus 1. That is one step below the two STARTED valves
        // at the maximum, and far above the weight-10 and weight-0 valves on the same pipeline.
        valve.setWeight(2147483646);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valve);

        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.tianyanadapter.logging.SpmTrackerPipelineValve");
        valve.setPipelineName("com.alipay.mobile.framework.INITED");
        valve.setThreadName("SpmTrackerPipelineValve");
        // 2147483645 is Integer.MAX_VALUE minus 2. This valve is on INITED, where only
        // ExceptionFilterValve, at Integer.MAX_VALUE, has a larger weight.
        valve.setWeight(2147483645);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valve);

        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.tianyanadapter.logging.MainProcessStartValve");
        valve.setPipelineName("com.alipay.mobile.framework.INITED");
        valve.setThreadName("MainProcessStartValve");
        valve.setWeight(0);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valve);

        // The only entry in the table that targets the PORTAL_TABLAUNCHER_ACTIVATED pipeline.
        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingBootUploadValve");
        valve.setPipelineName("com.alipay.mobile.PORTAL_TABLAUNCHER_ACTIVATED");
        valve.setThreadName("LoggingBootUploadValve");
        valve.setWeight(0);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valve);

        // The last insert. After it the table is complete, and because mInited was raised at the
        // start, later calls do not repeat these inserts.
        valve = new ValveDescription();
        valve.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingProcessStartUpValve");
        valve.setPipelineName("com.alipay.mobile.framework.INITED");
        valve.setThreadName("LoggingProcessStartUpValve");
        valve.setWeight(0);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valve);
    }
}
