/*
 * Checks how AdLog maps its calls onto Android log levels, all under the tag "Advertisement". Five
 * calls yield four entries: d logs at INFO, v(null) adds none, e keeps the exact throwable, and
 * w(Throwable) writes its text and then each stack frame on a separate line.
 */
package com.mpaas.cdp.util;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AdLogTest {

    @Test
    public void levelsUnderOneTagAndStackFramesOnTheirOwnLines() {
        IllegalStateException cause = new IllegalStateException("bad");
        AdLog.d("debug");
        AdLog.v(null);
        AdLog.w("warn");
        AdLog.e("error", cause);
        RuntimeException t = new RuntimeException("boom");
        AdLog.w(t);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Advertisement");
        // Four entries from five calls: the v(null) call adds no entry.
        assertEquals(4, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals("debug", logs.get(0).msg);
        assertEquals(Log.WARN, logs.get(1).type);
        assertEquals(Log.ERROR, logs.get(2).type);
        assertSame(cause, logs.get(2).throwable);
        String[] lines = logs.get(3).msg.split("\n");
        assertEquals(t.toString(), lines[0]);
        assertEquals(t.getStackTrace()[0].toString(), lines[1]);
        // One line for the exception text plus one per stack frame, so lines equal frames + 1.
        assertEquals(t.getStackTrace().length + 1, lines.length);
    }
}
