/*
 * Fetches ad-space info from the server through AdBizImpl, keeps the local database cache in step
 * and reports results to callers. A lazily created singleton holds two executors from
 * TaskScheduleService: an ordered one for keyed tasks and a pool for concurrent work. Full
 * initialization runs checkAndInitial, then initialSpaceInfo, then InitialSpaceInfoRunnable; it
 * clears the cached table and reloads every space. Per-space queries through batchQueryBySpaceCode
 * are refused while the static initSuccess flag is false. A failed initialization sets
 * retryPending, and a later refused query calls retryInit, which allows a bounded number of
 * retries; a successful one notifies every registered view callback.
 */
package com.mpaas.cdp.biz.transport;

import android.text.TextUtils;

import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.OrderedExecutor;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.framework.service.common.TaskScheduleService.ScheduleType;
import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.CdpAdvertisementService.IAdGetSpaceInfoCallBack;
import com.mpaas.cdp.biz.AdBiz;
import com.mpaas.cdp.biz.IAdDataChangeCallBack;
import com.mpaas.cdp.biz.IBizInternalService;
import com.mpaas.cdp.biz.db.AdDBCacheSingleton;
import com.mpaas.cdp.biz.db.bean.SpaceInfoTable;
import com.mpaas.cdp.biz.impl.AdBizImpl;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.biz.misc.BehaviorRuleMgr;
import com.mpaas.cdp.biz.misc.MdapUtil;
import com.mpaas.cdp.biz.misc.SpaceLocalRuleHelper;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.structure.SpaceQueryReq;
import com.mpaas.cdp.structure.SpaceQueryResp;
import com.mpaas.cdp.util.AdLog;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdExecutorService {
    
    /**
     * Created on first getInstance call and reset to null by clear, so the next getInstance builds
     * a fresh instance and queues the init-state check again.
     */
    private static AdExecutorService instance;
    
    /**
     * Looked up lazily by InitialSpaceInfoRunnable and cached here; it stays null while the
     * extension service cannot be found.
     */
    private CdpAdvertisementService advertisementService;
    
    private OrderedExecutor orderedExecutor;
    private ThreadPoolExecutor concurrentExecutor;

    /**
     * Incremented before each retry; starting at 1 with the limit of 3 in retryInit, at most two
     * retries happen: 1 to 2, then 2 to 3, then none.
     */
    private static int initRetryCount = 1;
    
    /**
     * Starts true, so batchQueryBySpaceCode accepts queries until the task queued by getInstance
     * sets it from AdMisc.isInitialed().
     */
    private static AtomicBoolean initSuccess = new AtomicBoolean(true);

    /**
     * Set only by the failure paths of InitialSpaceInfoRunnable and cleared by retryInit before it
     * retries, so each failed initialization permits at most one retry.
     */
    private static volatile boolean retryPending = false;
    
    /**
     * Both executors come from the framework's TaskScheduleService; the constructor fails if that
     * service is absent, because its result is dereferenced without a check.
     */
    private AdExecutorService(){
        TaskScheduleService taskScheduleService = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(
                TaskScheduleService.class.getName());
        this.orderedExecutor = taskScheduleService.acquireOrderedExecutor();
        // Executor for URGENT tasks; used only by executeConcurrentTask.
        this.concurrentExecutor = taskScheduleService.acquireExecutor(ScheduleType.URGENT);
    }
    
    /**
     * Synchronized so that only one instance is built; the init-state check runs later on the
     * ordered executor, not inside this call.
     */
    public static synchronized AdExecutorService getInstance() {
        if (instance == null) {
            instance = new AdExecutorService();
            // The flag is set inside a queued task rather than here, so it is updated only when
            // that task runs; until then initSuccess keeps its previous value.
            instance.execute(new Runnable() {
                @Override
                public final void run() {
                    if (!AdMisc.isInitialed()) {
                        setIsInitCompleted(false);
                    } else {
                        setIsInitCompleted(true);
                    }
                    AdLog.d("AdExecutorService created! initSuccess="+initSuccess);
                }
            });
        }
        return instance;
    }
    
    /**
     * 设置mfcp.cdp是否初始化成功过
     */
    public static void setIsInitCompleted(boolean completed) {
        setInitSuccess(completed);
    }
    
    private static void setInitSuccess(boolean value) {
        initSuccess.set(value);
    }
    
    /**
     * Tasks share the key "AdExecutorService" with the work submitted by checkAndInitial and
     * getInstance.
     */
    public void execute(Runnable runnable) {
        orderedExecutor.submit("AdExecutorService", runnable);
    }
    
    /**
     * Uses a different key from execute, so callback tasks are submitted under their own key.
     */
    public void executeCallback(Runnable runnable) {
        orderedExecutor.submit("AdExcutorService_callback", runnable);
    }
    
    public void executeConcurrentTask(Runnable runnable) {
        concurrentExecutor.submit(runnable);
    }
    
    
	/**
	 * Runs the query synchronously on the calling thread; it does not go through either executor.
	 */
	public void batchQueryBySpaceCode(List<String> spaceCodeList, Map<String, String> extInfo,
			boolean immediately, final IAdGetSpaceInfoCallBack listener) {
		// While initialization is marked failed, the listener gets onFail with the same list and
		// no request is sent.
		if(!initSuccess.get()){
			AdLog.w("batchQueryBySpaceCode cancel,"+spaceCodeList);
			if(null != listener){
				listener.onFail(spaceCodeList);
			}
			// The query has already failed, so the retry reports to no listener.
			retryInit(extInfo, null);
			return;
		}
		// A null or empty list returns silently, and the listener is not called.
		if (spaceCodeList == null || spaceCodeList.isEmpty() ) {
			return;
		}
		SpaceQueryReq spaceQueryReq = buildQueryReq(extInfo);
		spaceQueryReq.spaceCodeList = spaceCodeList;
		new QueryBySpaceCodeRunnable(spaceQueryReq, immediately, listener).run();
	}
	
	/**
	 * Fills in screenHeight and screenWidth from DeviceInfo only when absent, so caller-supplied
	 * values win; a non-null argument is changed in place and returned, and null yields a new map.
	 */
	public static Map<String, String> extInfo(Map<String, String> extInfo){
        if (extInfo == null) {
            extInfo = new HashMap<String, String>();
        }
        
        if (!extInfo.containsKey("screenHeight")) {
            extInfo.put("screenHeight", String.valueOf(DeviceInfo.getInstance().getScreenHeight()));
        }
        
        if (!extInfo.containsKey("screenWidth")) {
            extInfo.put("screenWidth", String.valueOf(DeviceInfo.getInstance().getScreenWidth()));
        }
        
        return extInfo;
	}
	
	
	/**
	 * Holds one prepared request; the immediately flag decides whether spaces that match the
	 * cached copy are still reported.
	 */
	private class QueryBySpaceCodeRunnable implements Runnable {
	    final private SpaceQueryReq queryReq;
	    final private IAdGetSpaceInfoCallBack callback;
	    final private boolean immediately;
	    
	    public QueryBySpaceCodeRunnable(SpaceQueryReq spaceQueryReq, boolean immediately, 
	            IAdGetSpaceInfoCallBack callback) {
	        this.queryReq = spaceQueryReq;
	        this.callback = callback;
	        this.immediately = immediately;
	    }

        @Override
        public void run() {
            AdLog.d("queryRPC:" + queryReq.spaceCodeList + " immediately:" + immediately + " extInfo:"
                    + queryReq.extInfo);
            AdBiz biz = new AdBizImpl();
            
            try {
                SpaceQueryResp result = biz.queryBySpaceCode(queryReq);
                // Only a non-null response with resultCode "0" counts as success; anything else
                // reaches the onFail branch below.
                if (result != null && "0".equals(result.resultCode)) {
                    AdLog.d("queryRPC result: " + result.spaceInfoList);
                    // A successful response with no list ends here without calling the callback or
                    // touching the database.
                    if (null == result.spaceInfoList) {
                        AdLog.w("queryRPC result.spaceInfoList == null");
                        return;
                    }
                    List<SpaceInfo> callbackList = new ArrayList<SpaceInfo>();
                    for (SpaceInfo spaceInfo : result.spaceInfoList) {
                        if (spaceInfo == null)
                            continue;
                        if (spaceInfo.spaceObjectList != null) {
                            for (SpaceObjectInfo soi : spaceInfo.spaceObjectList) {
                                if (soi == null)
                                    continue;
                                // Each stored space object is reported to MdapUtil before any
                                // filtering, so spaces dropped later as unchanged are still
                                // recorded.
                                MdapUtil.onAdSave(soi.objectId, soi.mrpRuleId, spaceInfo.spaceCode, soi.bizExtInfo,
                                        spaceInfo.extInfo);
                            }
                        }

                        // 统一数据预处理
                        AdMisc.saveDataPretreatment(spaceInfo);

                        // With an LBS rule, the adCode is resolved from this request's extInfo and
                        // cached under the space code only when non-empty.
                        if (SpaceLocalRuleHelper.hasRule(spaceInfo.localRuleList, "LBS")) {
                            // 如果包含LBS规则, 从extInfo中解析adCode并缓存
                            String adCode = SpaceLocalRuleHelper.resolveAdcodeFromExtInfo(queryReq.extInfo, spaceInfo.spaceCode);
                            if (!TextUtils.isEmpty(adCode)) {
                                SpaceLocalRuleHelper.setAdCodeCache(spaceInfo.spaceCode, adCode);
                                AdLog.d("setAdCodeCache:" + spaceInfo.spaceCode + " " + adCode);
                            }
                        }
                        // Unless the query is immediate or the space carries an RPC_WITHOUT_CACHE
                        // rule, a space equal to its cached version is left out of the callback
                        // list. This comparison must run before insertSpaceInfoList below, or the
                        // cache would already hold the new data and every space would match.
                        if (!immediately
                                && !SpaceLocalRuleHelper.hasRule(spaceInfo.localRuleList, "RPC_WITHOUT_CACHE")) {
                            SpaceInfo localSpaceInfo = AdMisc.convert(AdDBCacheSingleton.getInstance().getSpaceInfoByCode(
                                    spaceInfo.spaceCode));
                            if (localSpaceInfo != null && localSpaceInfo.equals(spaceInfo)) {
                                AdLog.d("queryRPC:filter same:" + spaceInfo);
                                continue;
                            }
                        }
                        callbackList.add(spaceInfo);
                    }
                    // The full server list is stored and its behavior rules cached, including
                    // spaces filtered out as unchanged.
                    AdDBCacheSingleton.getInstance().insertSpaceInfoList(result.spaceInfoList);
                    BehaviorRuleMgr.getInstance().cacheBehaviorRules(result.spaceInfoList);
                    if (null != callback) {
                        // The callback is skipped entirely when every space was filtered, so
                        // callers get neither onSuccess nor onFail.
                        if (!callbackList.isEmpty()) {
                            for (SpaceInfo spaceInfo : callbackList) {
                                // 统一数据展示前预处理
                                AdMisc.filterSpaceInfo(spaceInfo);
                            }
                            callback.onSuccess(callbackList);
                        } else {
                            AdLog.d("queryRPC callbackList isEmpty");
                        }
                    }
                } else {
                    AdLog.e("queryRPC faild :" + result);
                    if (null != callback) {
                        callback.onFail(queryReq.spaceCodeList);
                    }
                    return;
                }
            } catch (Exception e) {
                AdLog.e("queryRPC", e);
                if (null != callback) {
                    callback.onFail(queryReq.spaceCodeList);
                }
                return;
            }
        }
	}
	
	//初始化失败会引发这个重试机制
    private synchronized void retryInit(Map<String, String> extInfo, IAdGetSpaceInfoCallBack callBack){
    	// Proceeds only when initialization has failed and a failed attempt has left retryPending
    	// set; otherwise the call does nothing.
    	if (initSuccess.get() || !retryPending)
    		return;
    	if(initRetryCount < 3){//初始化重试机制
    		AdLog.d("retryInit count:"+ ++initRetryCount);
    		// Clearing the flag first means a further retry needs another failed attempt to set it
    		// again.
    		retryPending = false;
    		checkAndInitial(extInfo, callBack);
    	}
    }
	
	/**
	 * Queued on the ordered executor; initialization runs only when the database is empty or
	 * AdMisc reports it has not been initialized.
	 */
	public void checkAndInitial(final Map<String, String> extInfo, final IAdGetSpaceInfoCallBack callBack){
		getInstance().execute(new Runnable() {
            @Override
            public void run() {						
                if (AdDBCacheSingleton.getInstance().isDBEmpty() || !AdMisc.isInitialed()) {
                    AdLog.d("adinitial开始");
                    // Every cached SpaceInfoTable row is deleted before the reload, so the
                    // database holds only what this initialization returns.
                    AdDBCacheSingleton.getInstance().deleteAll(SpaceInfoTable.class);
                    initialSpaceInfo(extInfo, callBack);
                }
			}
		});
	}

	/**
	 * Runs synchronously on the current thread; clearing the initialized mark first means an
	 * interrupted or failed run leaves it false, so the next checkAndInitial tries again.
	 */
	public void initialSpaceInfo(Map<String, String> extInfo, final IAdGetSpaceInfoCallBack callback) {
		AdMisc.setInitialed(false);
        final SpaceQueryReq spaceQueryReq = buildQueryReq(extInfo);
        new InitialSpaceInfoRunnable(spaceQueryReq, callback).run();
	}
	
	private class InitialSpaceInfoRunnable implements Runnable{
		private final IAdGetSpaceInfoCallBack callback;
		private final SpaceQueryReq queryReq;
		
		public InitialSpaceInfoRunnable(SpaceQueryReq spaceQueryReq, final IAdGetSpaceInfoCallBack callback){
			this.queryReq = spaceQueryReq;
			this.callback = callback;
		}

		@Override
		public void run() {
			// If the extension service is not registered yet, the run ends before any request and
			// sets retryPending, so a later refused query can retry.
			if (advertisementService == null) {
				advertisementService = LauncherApplicationAgent
						.getInstance().getMicroApplicationContext().getExtServiceByInterface(CdpAdvertisementService.class.getName());
			}
	        if (advertisementService == null) {
	            AdLog.w("initRPC CdpAdvertisementService == null, cancel");
	            retryPending = true;
	            return;
	        }          
	        AdLog.d("initRPC start");
	        AdBiz biz = new AdBizImpl();
	        
	        try {
	            SpaceQueryResp result = biz.initialSpaceInfo(queryReq);
	            if (result != null && "0".equals(result.resultCode)) {
	                if (result.spaceInfoList != null && !result.spaceInfoList.isEmpty()) {
	                    for (SpaceInfo info: result.spaceInfoList) {
		                    AdMisc.saveDataPretreatment(info);
		                    // Null entries are passed to saveDataPretreatment but skipped for the
		                    // MdapUtil report.
		                    if(info != null && info.spaceObjectList != null){
		                    	for(SpaceObjectInfo soi : info.spaceObjectList){
		                    		MdapUtil.onAdSave(soi.objectId, soi.mrpRuleId, info.spaceCode, soi.bizExtInfo, info.extInfo);
								}
		                    }
	                    }
	                }
	                if (null != callback) {
	                    // The callback gets the pre-processed server list before it is written to
	                    // the database.
	                    callback.onSuccess(result.spaceInfoList);
	                }
	                AdLog.d("initRPC result: " + result.spaceInfoList);
	                boolean success = AdDBCacheSingleton.getInstance().insertSpaceInfoList(result.spaceInfoList);
	                // AdMisc's mark follows the database write result, while initSuccess is set to
	                // true even if that write failed.
	                AdMisc.setInitialed(success);
	                //到这里一定算初始化成功
	                AdExecutorService.setInitSuccess(true);
	                AdLog.d("initRPC completed! success? "+success);
	                // Runs after both flags are updated, so callbacks that query again find
	                // initialization marked done.
	                notifyAdViewCallBacks();	                
	            } else {
	            	// Both failure shapes set retryPending; only a non-null response with a
	            	// non-zero code is also sent as an INIT_RPC_FAILED monitor report.
	            	if (result != null) {
	            		AdLog.e("initRPC faild :" + result.resultDesc);
	            		LoggerFactory.getMonitorLogger().mtBizReport("MTBIZ_CDP", "INIT_RPC_FAILED", "1", null);
	            	} else {
	            		AdLog.e("initRPC faild :" + result);
	            	}
	            	retryPending = true;      
	                return;
	            }
	        } catch (Exception e) {
	            AdLog.e("initRPC", e);
	            retryPending = true;
	            return;
	        }
		}
	}
	
    /**
     * Looks up the service again rather than using the cached field; only an implementation of
     * IBizInternalService exposes the callback map.
     */
    private static void notifyAdViewCallBacks(){
        CdpAdvertisementService adService = LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().getExtServiceByInterface(CdpAdvertisementService.class.getName());
        if (adService != null) {
            if (adService instanceof IBizInternalService) {
                Map<String, IAdDataChangeCallBack> adViewCallBackmap = ((IBizInternalService)adService).getAdvertisementViewCallBackMap();
                if (null != adViewCallBackmap && adViewCallBackmap.size() != 0) {
					Iterator<Entry<String, IAdDataChangeCallBack>> iter = adViewCallBackmap.entrySet().iterator();
					while (iter.hasNext()) {
						Entry<String, IAdDataChangeCallBack> entry = iter.next();
						if (entry != null) {
							IAdDataChangeCallBack callBack = entry.getValue();
							if (callBack != null) {
								// Each registered callback gets onChange with null, signalling a
								// data change with no particular space attached.
								callBack.onChange(null);
							}

							AdLog.d("AdExecutorService.init完毕，完成坑位回调:"+ entry.getKey());
						}
					}
                }
            }
        }
    }
	
	
	/**
	 * 初始请求并不和广告位有关联，请求参数相同
	 * The caller's extra parameters are copied into the request; its map is left unchanged.
	 */
	private static SpaceQueryReq buildQueryReq(Map<String, String> extInfo){
		SpaceQueryReq spaceQueryReq = new SpaceQueryReq();
		// userId is filled only when the extension service is available; otherwise it is left
		// unset.
		CdpAdvertisementService adService = LauncherApplicationAgent.getInstance()
				.getMicroApplicationContext().getExtServiceByInterface(CdpAdvertisementService.class.getName());
		if (null != adService) {
			spaceQueryReq.userId = adService.getUserId();
		}
		spaceQueryReq.utdid = UTDevice.getUtdid(LauncherApplicationAgent.getInstance().getApplicationContext());
		AppInfo appInfo = AppInfo.createInstance(LauncherApplicationAgent.getInstance().getApplicationContext());
		spaceQueryReq.productId = appInfo.getProductID();
		spaceQueryReq.productVersion = appInfo.getProductVersion();
		AdLog.d("productVersion==="+appInfo.getProductVersion());
		DeviceInfo deviceInfo = DeviceInfo.createInstance(LauncherApplicationAgent.getInstance().getApplicationContext());
		spaceQueryReq.osVersion = deviceInfo.getOsVersion();
		spaceQueryReq.mobileBrand = deviceInfo.getmMobileBrand();
		spaceQueryReq.mobileModel = deviceInfo.getmMobileModel();
		spaceQueryReq.longitude = getLongitude();
		spaceQueryReq.latitude = getLatitude();
		// A null map still gets a new map with the screen size entries from extInfo.
		spaceQueryReq.extInfo = extInfo(extInfo == null ? null : new HashMap<String, String>(extInfo));
		return spaceQueryReq;
	}
	
	private static String getLatitude(){
		return SpaceLocalRuleHelper.latitude();
	}
	
    private static String getLongitude() {
        return SpaceLocalRuleHelper.longitude();
    }
    
    /**
     * Not synchronized with getInstance; it only drops the reference, leaving the static flags and
     * retry count as they are.
     */
    public void clear() {
        instance = null;
    }
	
}
