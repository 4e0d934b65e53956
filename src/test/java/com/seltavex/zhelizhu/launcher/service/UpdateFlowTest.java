/*
 * Runs the update check the home tab makes after login against the backend replacement, then
 * drives the update dialog, the UpdateService download into external storage and the install
 * check. Dialogs are found through ShadowDialog. Each download runs by taking the queued service
 * intent and starting UpdateService by hand until it stops itself. The forced-update test walks an
 * ordered sequence on one dialog button: a failed save, corrupt bytes, then a matching and a
 * foreign package at the same path.
 */
package com.seltavex.zhelizhu.launcher.service;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.seltavex.zhelizhu.backend.BackendServer;
import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's version check, the update dialog, the download and the install check. */
@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The path the download writes and the install check reads: zhelizhu/zhelizhu.apk under
     * external storage.
     */
    private final File apk = new File(Environment.getExternalStorageDirectory(), "zhelizhu/zhelizhu.apk");
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRun.backend();
        // External storage reports mounted, so the download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // These bytes are what the backend serves as the package; the file read back at the end
        // must equal them.
        server.setPackageBytes("package 1.2.0".getBytes(StandardCharsets.UTF_8));
        AppRun.logIn("13800000001", "Zlz123456");
        Dialog dialog = shownUpdateDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "1. 新增活动扫码签到\n2. 优化首页加载速度", "立即更新", "以后再说")));
        // For a non-forced update the confirm button closes the dialog, shows a toast and queues
        // the download service.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("开始下载浙里住", ShadowToast.getTextOfLatestToast());
        runUpdateService();
        assertEquals("package 1.2.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void forcedUpdateStaysOpenAndInstallsOnlyThisAppsPackage() {
        // Offers 1.3.0 with flag "1"; the hidden cancel button asserted below is how that flag
        // shows as a forced update.
        server.addVersion("1.3.0", "必须更新", "1");
        Activity main = AppRun.logIn("13800000001", "Zlz123456");
        Dialog dialog = shownUpdateDialog();
        TextView sure = dialog.findViewById(R.id.tv_sure);
        assertEquals(View.GONE, dialog.findViewById(R.id.button_cancle).getVisibility());
        // a download that cannot be saved leaves no package: installing asks to download again
        assertTrue(apk.mkdirs());
        sure.performClick();
        assertEquals("正在下载", sure.getText().toString());
        // A second click while downloading must not queue another service: after one intent is
        // run, the queue is empty.
        sure.performClick();
        runUpdateService();
        assertNull("one download while it runs", shadowOf(app).getNextStartedService());
        AppRun.waitFor(() -> "立即安装".equals(sure.getText().toString()));
        assertFalse(apk.exists());
        // With no file the install click fails: the toast asks for a new download, the button
        // turns to the re-download label, and the forced dialog stays open.
        sure.performClick();
        assertEquals("安装包已损坏或不存在,请重新下载", ShadowToast.getTextOfLatestToast());
        assertEquals("重新下载", sure.getText().toString());
        assertTrue(dialog.isShowing());
        // the served bytes are no package at all
        downloadAgain(sure);
        // The default served bytes are no package, so the install click falls back to the
        // re-download label again.
        sure.performClick();
        assertEquals("重新下载", sure.getText().toString());
        // a package with this app's name and signature goes to the installer, one named otherwise does not
        downloadAgain(sure);
        Signature[] own = {new Signature("0a0b0c")};
        // The app's own package gets this signature; archive gives the downloaded file the same
        // name and signature, which must start the installer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = own;
        archive(app.getPackageName(), own);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        sure.performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        // Same signature but another package name: the install click must start nothing and ask
        // for a new download.
        archive("com.example.other", own);
        sure.performClick();
        assertEquals("重新下载", sure.getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private void downloadAgain(TextView sure) {
        sure.performClick();
        runUpdateService();
        AppRun.waitFor(() -> "立即安装".equals(sure.getText().toString()));
        assertTrue(apk.isFile());
    }

    /** What the package manager reads from the downloaded file. */
    private void archive(String packageName, Signature[] signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signatures;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
    }

    @Test
    public void laterClosesAndAnEqualVersionShowsNothing() {
        Activity main = AppRun.logIn("13800000001", "Zlz123456");
        Dialog dialog = shownUpdateDialog();
        dialog.findViewById(R.id.button_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedService());

        // An installed version equal to the offered 1.2.0 must bring no dialog; ShadowDialog.reset
        // drops the dialogs recorded so far.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.0";
        ShadowDialog.reset();
        main = AppRun.launch();
        TextView notice = main.findViewById(R.id.tv_notice_1);
        // The dialog check waits until the home tab's notice line has filled.
        AppRun.waitFor(() -> notice.getText().length() > 0);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog));
        assertNull(shadowOf(app).getNextStartedService());

        // a part with more digits is newer: 1.10.0 over 1.9.0
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        server.addVersion("1.10.0", "十月版本", "0");
        AppRun.launch();
        assertTrue(AppRun.texts(shownUpdateDialog().getWindow().getDecorView()).contains("十月版本"));
    }

    private static Dialog shownUpdateDialog() {
        AppRun.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog && d.isShowing()));
        // Returns the last UpdateDialog recorded, since dialogs from earlier launches in the same
        // test can still be in the list.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).reduce((a, b) -> b).get();
    }

    /** Runs the download the app asked for, as the system would, until the service stops itself. */
    private void runUpdateService() {
        // Taking the queued service intent also removes it from Robolectric's queue, so later null
        // checks mean no further download was requested.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
        // Creates UpdateService with that intent and delivers one start command with flags 0 and
        // start id 1.
        UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
        AppRun.waitFor(() -> shadowOf(service).isStoppedBySelf());
    }
}
