/*
 * Checks LocationUtils.standardToChina against its raw offset table: a point inside the table's
 * grid must come out as that grid node's values, and a point outside must come back unchanged.
 */
package com.seltavex.zhelizhu.launcher.api.tools;

import android.content.Context;

import com.seltavex.zhelizhu.launcher.api.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ObjectInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {

    @Test
    public void pointInChinaMovesByTheOffsetTablePointOutsideStays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The table's node at 116.4 E, 39.9 N (0.1 degree grid from 72 E, 10 N, 660 columns).
        double[] node = new double[2];
        try (ObjectInputStream in = new ObjectInputStream(context.getResources().openRawResource(R.raw.axisoffset))) {
            // Skips the ints before that node, two per node: row (39.9 - 10) / 0.1 = 299, column
            // (116.4 - 72) / 0.1 = 444, so 2 * (299 * 660 + 444) = 395568 ints.
            for (int i = 0; i < 2 * (299 * 660 + 444); i++) {
                in.readInt();
            }
            // The next two ints are that node's pair, divided by 100000 to compare with the
            // converted degrees within 1e-4.
            node[0] = in.readInt() / 100000.0;
            node[1] = in.readInt() / 100000.0;
        }
        double[] china = LocationUtils.standardToChina(context, 116.4, 39.9);
        assertEquals(node[0], china[0], 1e-4);
        assertEquals(node[1], china[1], 1e-4);

        // 2.35 E lies west of the grid's 72 E start, so the input must come back exactly, with
        // zero tolerance.
        assertArrayEquals(new double[]{2.35, 48.85}, LocationUtils.standardToChina(context, 2.35, 48.85), 0);
    }
}
