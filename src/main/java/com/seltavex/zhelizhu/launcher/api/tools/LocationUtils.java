/*
 * Corrects an x/y coordinate pair using an offset grid read from a raw resource. standardToChina
 * wraps the input, gets the shared ModifyOffset, which fills the static X and Y arrays on first
 * use, runs s2c, and returns {x, y}, or null on any exception. s2c and c2s both refine an estimate
 * for up to ten rounds by bilinear interpolation on a grid of 0.1 steps, 660 cells wide, starting
 * at x 72 and y 10. A point outside the grid's range comes back unchanged.
 */
package com.seltavex.zhelizhu.launcher.api.tools;

import android.content.Context;

import com.seltavex.zhelizhu.launcher.api.R;

import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * 坐标转换的工具类
 */
public class LocationUtils {

    /**
     * A null x or y fails on unboxing inside the try, so the method returns null.
     */
    public static double[] standardToChina(Context context,Double x, Double y) {
        try {
            PointDouble pop = new PointDouble(x, y);
            // A new resource stream is opened on every call; init consumes and closes it on the
            // first call, and getInstance closes it on later calls.
            ModifyOffset offset = ModifyOffset.getInstance(context.getResources().openRawResource(R.raw.axisoffset));
            PointDouble po=offset.s2c(pop);
            return new double[]{po.x, po.y};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //存储纬度和经度的面板
    static class PointDouble {
        double x;
        double y;
        PointDouble(double x, double y) {
            this.x = x;
            this.y = y;
        }
        public String toString() {
            return "x=" + this.x + ", y=" + this.y;
        }
    }

    //纠偏的咯
    static class ModifyOffset {

        private ModifyOffset(InputStream is) throws Exception {
            init(is);
        }
        private static ModifyOffset modifyOffset;
        /**
         * Lazy singleton; the stream passed after the first call is closed unread.
         */
        public static synchronized ModifyOffset getInstance(InputStream is) throws Exception {
            // If construction throws, modifyOffset stays null and the next call tries again.
            if (modifyOffset == null) {
                modifyOffset = new ModifyOffset(is);
            } else {
                is.close();
            }
            return modifyOffset;
        }
        /**
         * Static grids of 660 columns by 450 rows, shared by all callers and filled by init.
         */
        static double X[] = new double[660 * 450];
        static double Y[] = new double[660 * 450];
        public void init(InputStream is) throws Exception {
            ObjectInputStream ois = new ObjectInputStream(is);
            int i = 0;
            try {
                // Stored ints alternate between X and Y, each divided by 100000: read 0 goes to
                // X[0], read 1 to Y[0], read 2 to X[1]. `i - 1 >> 1` parses as (i - 1) >> 1. For
                // example, an int 12345 becomes 0.12345.
                while (ois.available() > 0) {
                    if ((i & 1) == 1)
                        Y[i - 1 >> 1] = ois.readInt() / 100000.0;
                    else
                        X[i >> 1] = ois.readInt() / 100000.0;
                    i++;
                }
            } finally {

                if (ois != null) {
                    ois.close();
                }
            }
        }
        public PointDouble s2c(PointDouble pop) {
            int count = 10;
            double x1 = pop.x;
            double y1 = pop.y;

            while (count-- > 0) {
                // 超出范围时返回原坐标
                if (x1 < 71.9989 || x1 > 137.8998 || y1 < 9.9997 || y1 > 54.8996)
                    return pop;
                // Example: x1 = 116.35 and y1 = 39.92 give ix = 443, iy = 299, dx ≈ 0.5 and dy ≈
                // 0.2. The base index is 299*660 + 443 = 197783, and its neighbours are at +1,
                // +660 and +661. The range check keeps ix ≤ 658 and iy ≤ 448, so the +661
                // neighbour stays inside the arrays.
                int ix = (int) (10.0 * (x1 - 72.0));
                int iy = (int) (10.0 * (y1 - 10.0));
                double dx = (x1 - 72.0 - ix * 0.1) * 10.0;
                double dy = (y1 - 10.0 - iy * 0.1) * 10.0;

                // 格点双线性插值
                double dx1 = (pop.x + x1
                        + (1 - dx) * (1 - dy) * X[iy * 660 + ix]
                        + (1 - dy) * dx * X[iy * 660 + ix + 1]
                        + dx * dy * X[iy * 660 + ix + 661]
                        + (1 - dx) * dy * X[iy * 660 + ix + 660] - x1) / 2;
                double dy1 = (pop.y + y1
                        + (1 - dx) * (1 - dy) * Y[iy * 660 + ix]
                        + (1 - dy) * dx * Y[iy * 660 + ix + 1]
                        + dx * dy * Y[iy * 660 + ix + 661]
                        + (1 - dx) * dy * Y[iy * 660 + ix + 660] - y1) / 2;
                x1 = dx1;
                y1 = dy1;
            }
            // After ten rounds a new point is returned; an out-of-range input returns the same pop
            // instance.
            return new PointDouble(x1, y1);
        }
        public PointDouble c2s(PointDouble pop) {
            int count = 10;
            double x1 = pop.x;
            double y1 = pop.y;

            while (count-- > 0) {
                // 超出范围时返回原坐标
                if (x1 < 71.9989 || x1 > 137.8998 || y1 < 9.9997 || y1 > 54.8996)
                    return pop;
                int ix = (int) (10.0 * (x1 - 72.0));
                int iy = (int) (10.0 * (y1 - 10.0));
                double dx = (x1 - 72.0 - ix * 0.1) * 10.0;
                double dy = (y1 - 10.0 - iy * 0.1) * 10.0;

                // 格点双线性插值
                double dx1 = (pop.x + x1
                        - (1 - dx) * (1 - dy) * X[iy * 660 + ix]
                        - (1 - dy) * dx * X[iy * 660 + ix + 1]
                        - dx * dy * X[iy * 660 + ix + 661]
                        - (1 - dx) * dy * X[iy * 660 + ix + 660] + x1) / 2;
                double dy1 = (pop.y + y1
                        - (1 - dx) * (1 - dy) * Y[iy * 660 + ix]
                        - (1 - dy) * dx * Y[iy * 660 + ix + 1]
                        - dx * dy * Y[iy * 660 + ix + 661]
                        - (1 - dx) * dy * Y[iy * 660 + ix + 660] + y1) / 2;
                x1 = dx1;
                y1 = dy1;
            }
            return new PointDouble(x1, y1);
        }
    }
}
