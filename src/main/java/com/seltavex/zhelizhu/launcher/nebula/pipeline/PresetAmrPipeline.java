/*
 * Copies each .amr file listed under the nebulaPreset assets folder into a folder of the same name
 * under the app's files directory, skipping files already there. Each copy is written to a .tmp
 * file first and renamed only when complete, so an interrupted copy leaves no partial target for
 * the exists check to skip later. Any exception is logged and ends the run, leaving the remaining
 * files for a later run.
 */
package com.seltavex.zhelizhu.launcher.nebula.pipeline;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.util.H5Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 框架初始化完成后执行：把 assets/nebulaPreset 下随包预置的离线包(.amr)拷到应用目录 files/nebulaPreset，
 * 已拷过的不再拷。
 */
public class PresetAmrPipeline implements Runnable {

    private static final String TAG = "PresetAmrPipeline";
    private static final String PRESET_PATH = "nebulaPreset";

    @Override
    public void run() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        try {
            String[] names = context.getAssets().list(PRESET_PATH);
            if (names == null) {
                return;
            }
            File dir = new File(context.getFilesDir(), PRESET_PATH);
            for (String name : names) {
                File target = new File(dir, name);
                // The exists check keeps copies made earlier, even if the packaged asset has
                // changed since.
                if (!name.endsWith(".amr") || target.exists()) {
                    continue;
                }
                // Creating the folder here means it is made only when at least one file needs
                // copying.
                dir.mkdirs();
                File tmp = new File(dir, name + ".tmp");
                InputStream in = context.getAssets().open(PRESET_PATH + "/" + name);
                OutputStream out = new FileOutputStream(tmp);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                tmp.renameTo(target);
                H5Log.d(TAG, "preset " + name);
            }
        } catch (Exception e) {
            H5Log.e(TAG, e);
        }
    }
}
