/*
 * Downloads a new install package in the background and announces when the attempt is over. Each
 * start command spawns one worker thread that reads the "url" extra, streams the HTTP body into
 * zhelizhu/zhelizhu.apk under external storage, and on any exception logs it and removes the
 * partial file. Success or failure, the thread then posts EventUpdateFinish and stops the service
 * for its own start id, so listeners always hear back once per start.
 */
package com.seltavex.zhelizhu.launcher.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.seltavex.zhelizhu.launcher.api.bean.event.EventUpdateFinish;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包到外部存储 zhelizhu/zhelizhu.apk，结束后发 EventUpdateFinish。
 * A failed download leaves no file, so the install step then asks to download again.
 */
public class UpdateService extends Service {

    private static final String TAG = "UpdateService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A missing intent or extra leaves url null; new URL then throws inside download and the
        // failure goes down the same catch path.
        final String url = intent == null ? null : intent.getStringExtra("url");
        new Thread() {
            @Override
            public void run() {
                File dir = new File(Environment.getExternalStorageDirectory(), "zhelizhu");
                File apk = new File(dir, "zhelizhu.apk");
                try {
                    // The result of mkdirs is not checked; if the folder cannot be made, opening
                    // the output file throws and is caught below.
                    dir.mkdirs();
                    download(url, apk);
                } catch (Exception e) {
                    Log.e(TAG, "download failed", e);
                    // The stream may have written part of the body before failing, so the file is
                    // removed instead of left truncated.
                    apk.delete();
                }
                EventBus.getDefault().post(new EventUpdateFinish());
                // stopSelf with the start id only stops the service if no newer start has arrived,
                // so overlapping downloads keep it alive until the latest one ends.
                stopSelf(startId);
            }
        }.start();
        // If the process is killed, the system does not restart the service to redo the download.
        return START_NOT_STICKY;
    }

    private void download(String url, File apk) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 (including redirects, which are not followed here) is
            // turned into an exception so the caller deletes the file.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                // The body is copied in 8192-byte chunks; read returns -1 only at end of stream.
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            // Disconnect runs even when the status check or the copy throws.
            conn.disconnect();
        }
    }
}
