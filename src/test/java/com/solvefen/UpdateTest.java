/*
 * Robolectric test of UpdateChecker against an in-process HTTP server on a free loopback port. On
 * that server, /version returns the test's answer text, every other path returns "APK", and each
 * request's uid header is saved in uid. The first test follows a newer version through the dialog,
 * the DownloadService start and the install intent. The second checks the toast for the current
 * version, the uid sent when there is no uid file, and the failure toast for an unreachable
 * address.
 */
package com.solvefen;

import static com.va.vh.activity.MainActivityTest.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.ablock.R;
import com.device.FileUtils;
import com.sun.net.httpserver.HttpServer;
import com.syrarex.settings.AdsConfig;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the update check against a local server, the download and the install request. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    HttpServer http;
    String base, answer, uid;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back into base.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", ex -> {
            // Keeps the header of the latest request, which the tests check once the dialog or
            // toast has appeared.
            uid = ex.getRequestHeaders().getFirst("uid");
            // Each test sets answer before calling checkUpdate; every other path serves the same
            // three bytes.
            byte[] body = (ex.getRequestURI().getPath().equals("/version") ? answer : "APK").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        // Each setUp points the static field at this test's server, replacing whatever an earlier
        // test left there.
        AdsConfig.updateUrl = base + "/version";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        http.stop(0);
    }

    @Test
    public void newerVersionOffersDownloadAndInstall() throws Exception {
        FileUtils.writeFile(AdsConfig.uidFilePath, "4711\n", false);
        // Version 2, against the 1 that the other test treats as current, then the version name
        // the dialog must show, then the download address.
        answer = "2\n2.0\n" + base + "/app.apk";
        UpdateChecker.checkUpdate(activity, false);
        String title = activity.getString(R.string.android_auto_update_dialog_title);
        // The check finishes asynchronously, so until polls until a dialog with the expected title
        // exists.
        until(() -> title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // The uid written to the file above arrives as the request header.
        assertEquals("4711", uid);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the start of the download service is recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(base + "/app.apk", download.getStringExtra("url"));

        // Robolectric only records the start, so the test builds the service and calls
        // onHandleIntent itself.
        DownloadService service = Robolectric.buildService(DownloadService.class, download).create().get();
        service.onHandleIntent(download);
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file handed to the installer holds the bytes the server sent for /app.apk.
        assertEquals("APK", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
    }

    @Test
    public void sameVersionIsCurrentAndADeadAddressFails() throws Exception {
        new File(AdsConfig.uidFilePath).delete();
        answer = "1\n1.0\n" + base + "/app.apk";
        UpdateChecker.checkUpdate(activity, false);
        until(() -> activity.getString(R.string.update_latest).equals(ShadowToast.getTextOfLatestToast()));
        // With no uid file, the header carries "0".
        assertEquals("no uid file: 0", "0", uid);
        // Nothing listens on loopback port 1, so the connection fails and the failure toast
        // follows.
        AdsConfig.updateUrl = "http://127.0.0.1:1/version";
        UpdateChecker.checkUpdate(activity, false);
        until(() -> activity.getString(R.string.update_failed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
