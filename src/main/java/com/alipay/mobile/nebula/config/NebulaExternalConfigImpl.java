/*
 * Supplies a fixed, hard-coded set of H5 plugin configurations plus an extension list, built
 * lazily on first request. Whichever getter runs first sets the shared mInited flag and builds
 * both lists in one pass. Later calls to either getter return those same list instances rather
 * than copies. The extension list is created but left empty by the builder, so getExtensions
 * returns an empty list.
 */
package com.alipay.mobile.nebula.config;

import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;

import java.util.ArrayList;
import java.util.List;

public class NebulaExternalConfigImpl extends NebulaExternalConfig {

    /**
     * Null until the first getter call; it then holds seven plugin entries in insertion order.
     */
    private List<H5PluginConfig> mList;
    private List<ExtensionMetaInfo> mExtensionList;
    /**
     * Shared by both getters, so only the first call to either one triggers the build.
     */
    private boolean mInited = false;


    @Override
    public synchronized List<H5PluginConfig> getPlugins() {
        if (mInited) {
            return mList;
        } else {
            // Both getters are synchronized, so no caller sees the flag before the lists are built.
            mInited = true;
            initPluginAndExtension();
            return mList;
        }
    }

    @Override
    public synchronized List<ExtensionMetaInfo> getExtensions() {
        // If getPlugins already ran, the flag is set and the extension list built then is returned
        // here without rebuilding.
        if (mInited) {
            return mExtensionList;
        } else {
            mInited = true;
            initPluginAndExtension();
            return mExtensionList;
        }
    }

    /**
     * Replaces both lists with new ones; it only runs under a getter's lock, once per instance.
     */
    private void initPluginAndExtension() {
        mList = new ArrayList<>();
        mExtensionList = new ArrayList<>();
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "android-phone-wallet-aompfavorite";
        config.className = "com.alipay.mobile.aompfavorite.H5FavoritePlugin";
        config.scope = "page";
        // Event names are passed as one string separated by the pipe character.
        config.setEvents("add2Favorite|cancelKeepFavorite|queryIsFavorite|favoriteNotify|postFavoriteNotification|add2Top|cancelTop|queryAllFavorite|addFavorite|cancelFavorite|canFavorite");
        config.lazyInit = true;
        mList.add(config);

        H5PluginConfig config1 = new H5PluginConfig();
        config1.bundleName = "android-phone-wallet-nebulaappproxy";
        config1.className = "com.alipay.mobile.nebulaappproxy.tracedebug.plugin.H5TraceDebugPlugin";
        config1.scope = "service";
        config1.setEvents("initialTraceDebug|postMethodTrace|tinyDebugConsole|h5PageFinished|h5PageStarted");
        config1.lazyInit = true;
        mList.add(config1);

        // This and the next four entries share one bundle, each naming its own class with page or
        // service scope and lazyInit false.
        H5PluginConfig config2 = new H5PluginConfig();
        config2.bundleName = "android-phone-wallet-aompfilemanager";
        config2.className = "com.alipay.mobile.aompfilemanager.h5plugin.H5FilePlugin";
        config2.scope = "page";
        config2.setEvents("saveFile|downloadFile|getSavedFileList|getSavedFileInfo|removeSavedFile|h5PageClose|getFileInfo|operateDownloadTask");
        config2.lazyInit = false;
        mList.add(config2);

        H5PluginConfig config3 = new H5PluginConfig();
        config3.bundleName = "android-phone-wallet-aompfilemanager";
        config3.className = "com.alipay.mobile.aompfilemanager.h5plugin.H5FSManagePlugin";
        config3.scope = "service";
        config3.setEvents("fsManage");
        config3.lazyInit = false;
        mList.add(config3);

        H5PluginConfig config4 = new H5PluginConfig();
        config4.bundleName = "android-phone-wallet-aompfilemanager";
        config4.className = "com.alipay.mobile.aompfilemanager.h5plugin.H5OfficeViewerPlugin";
        config4.scope = "service";
        config4.setEvents("openDocument");
        config4.lazyInit = false;
        mList.add(config4);

        H5PluginConfig config5 = new H5PluginConfig();
        config5.bundleName = "android-phone-wallet-aompfilemanager";
        config5.className = "com.alipay.mobile.aompfilemanager.h5plugin.H5UploadPlugin";
        config5.scope = "page";
        config5.setEvents("upload|uploadFile|operateUploadTask");
        config5.lazyInit = false;
        mList.add(config5);

        H5PluginConfig config6 = new H5PluginConfig();
        config6.bundleName = "android-phone-wallet-aompfilemanager";
        config6.className = "com.alipay.mobile.aompfilemanager.h5plugin.TinyAppStoragePlugin";
        config6.scope = "page";
        config6.setEvents("setTinyLocalStorage|getTinyLocalStorage|removeTinyLocalStorage|clearTinyLocalStorage|getTinyLocalStorageInfo|sendTinyLocalStorageToIDE");
        config6.lazyInit = false;
        mList.add(config6);


    }

}
