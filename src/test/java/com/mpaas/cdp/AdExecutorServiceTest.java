/*
 * Drives the ad query service through its initialisation and retry rules in one test, because the
 * retry count lives in a static and lasts for the whole process. The listener records each answer
 * as a sorted line in events, and drain waits for the service queue so results can be compared in
 * order. Refusal is switched on and off through AdBizImpl, and log lines under the tag
 * "Advertisement" count initialisation runs and show the location-code caching.
 */
package com.mpaas.cdp;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.cdp.biz.impl.AdBizImpl;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.impl.CdpAdvertisementServiceImpl;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The ad queries over the ad stand-in, for the life of the process (the retry budget is process-wide). */
@RunWith(RobolectricTestRunner.class)
public class AdExecutorServiceTest {

    /**
     * Synchronized because callbacks may arrive on the service's worker thread while the test
     * thread reads the list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final CdpAdvertisementService.IAdGetSpaceInfoCallBack listener = new CdpAdvertisementService.IAdGetSpaceInfoCallBack() {
        @Override
        public void onSuccess(List<SpaceInfo> spaces) {
            // A TreeSet sorts the codes, so the recorded line does not depend on the order the
            // spaces come back in; only each space's first object id is kept.
            TreeSet<String> codes = new TreeSet<>();
            for (SpaceInfo s : spaces) {
                codes.add(s.spaceCode + "=" + s.spaceObjectList.get(0).objectId);
            }
            events.add("ok " + codes);
        }

        @Override
        public void onFail(List<String> codes) {
            events.add("fail " + new TreeSet<>(codes));
        }
    };

    @After
    public void serveAgain() {
        // Lifts the refusal after the test so later tests in the same process are served normally.
        AdBizImpl.setRefusal(null);
    }

    @Test
    public void queriesFailUntilInitialisedThenAnswerChangedSpaces() throws Exception {
        CdpAdvertisementServiceImpl ad = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .getExtServiceByInterface(CdpAdvertisementService.class.getName());
        ad.putSpace(space("banner", "a1"));
        ad.putSpace(space("notice", "n1"));
        List<String> codes = Arrays.asList("banner", "notice");
        AdExecutorService svc = AdExecutorService.getInstance();
        // Lets any work queued when the singleton was created finish before the counted steps
        // begin.
        drain(svc);

        // Initialisation refused by the gateway: every query fails all its codes; two retries, no more.
        AdBizImpl.setRefusal("2001");
        svc.checkAndInitial(null, listener);
        drain(svc);
        // The refusal is lifted before the third query, yet the third and fourth still fail: the
        // retries were already used on the first two.
        for (int i = 0; i < 4; i++) {
            if (i == 2) {
                AdBizImpl.setRefusal(null);
            }
            svc.batchQueryBySpaceCode(codes, null, false, listener);
            drain(svc);
        }
        assertEquals(Collections.nCopies(4, "fail [banner, notice]"), events);
        // Three runs: the refused checkAndInitial plus two retries.
        assertEquals(3, initRuns());

        // A successful initialisation fills the cache once; queries then answer what changed.
        events.clear();
        svc.checkAndInitial(null, listener);
        drain(svc);
        svc.checkAndInitial(null, listener);
        drain(svc);
        // The second checkAndInitial after success starts no new run, so the count only goes from
        // 3 to 4.
        assertEquals(4, initRuns());
        // No drain follows these three calls: the assertion needs their answers delivered before
        // each call returns. With the third argument true, the unchanged spaces are answered
        // again; with false after notice moves from n1 to n2, only notice is reported.
        svc.batchQueryBySpaceCode(codes, null, false, listener);
        svc.batchQueryBySpaceCode(codes, null, true, listener);
        ad.putSpace(space("notice", "n2"));
        svc.batchQueryBySpaceCode(codes, null, false, listener);
        assertEquals(Arrays.asList("ok [banner=a1, notice=n1]", "ok [banner=a1, notice=n1]", "ok [notice=n2]"), events);

        // A new process, its cache not initialised; the banner has an empty entry and a location rule.
        AdMisc.setInitialed(false);
        svc.clear();
        // The static retry counter is set to 1 through reflection, leaving exactly one retry for
        // the fresh service.
        Field retries = AdExecutorService.class.getDeclaredField("initRetryCount");
        retries.setAccessible(true);
        retries.setInt(null, 1);
        svc = AdExecutorService.getInstance();
        drain(svc);
        SpaceInfo banner = space("banner", "a2");
        // A null entry at the head of the list checks that the cache removes it; otherwise the
        // listener would read null's objectId.
        banner.spaceObjectList.add(0, null);
        banner.localRuleList = Collections.singletonList("LBS");
        ad.putSpace(banner);
        events.clear();
        AdBizImpl.setRefusal("2001");
        // A null listener: the refused initialisation is only meant to use up state, not to record
        // an event.
        svc.checkAndInitial(null, null);
        drain(svc);
        AdBizImpl.setRefusal(null);
        // The failed query's retry fills the cache, cleaned, and doesn't answer the query again.
        svc.batchQueryBySpaceCode(codes, null, false, listener);
        drain(svc);
        // The adCode map reaches the banner's location rule, which logs the caching line asserted
        // below rather than adding an event.
        svc.batchQueryBySpaceCode(codes, Collections.singletonMap("adCode", "330100"), false, listener);
        assertEquals(Collections.singletonList("fail [banner, notice]"), events);
        assertTrue(ShadowLog.getLogsForTag("Advertisement").stream().anyMatch(l -> l.msg.equals("setAdCodeCache:banner 330100")));
    }

    private static SpaceInfo space(String code, String objectId) {
        SpaceObjectInfo ad = new SpaceObjectInfo();
        ad.objectId = objectId;
        SpaceInfo space = new SpaceInfo();
        space.spaceCode = code;
        // A mutable list so the test can insert the null entry later.
        space.spaceObjectList = new ArrayList<>(Collections.singletonList(ad));
        return space;
    }

    /** Waits until the service's work queue has run everything given to it so far. */
    private static void drain(AdExecutorService svc) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task runs only after every task queued before it, given that the queue runs in
        // order.
        svc.execute(done::countDown);
        // The 10-second bound fails the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static long initRuns() {
        // Each initialisation logs "initRPC start" under the ad tag, so counting those lines
        // counts runs.
        return ShadowLog.getLogsForTag("Advertisement").stream().filter(l -> l.msg.equals("initRPC start")).count();
    }
}
