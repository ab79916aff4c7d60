/*
 * Runs the update dialog's download over HTTP against a local PlatformServer started before each
 * test and stopped after it. downloadFrom builds the dialog from a spread JSON, fixes its task
 * key, starts the download and answers the permission step as granted. The download runs off the
 * test thread, so await polls the dialog's handler for a given message code. The checks then
 * compare the downloaded file and sizes with the bytes the server serves directly, or confirm that
 * a missing file leaves no file and no finish message.
 */
package fusion.communal.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import naf.sdk.common.update.DownLoadService;
import server.PlatformServer;

/**
 * The update dialog's download against the platform-server stand-in: UpdateDownloadDialog from its
 * spread JSON, the service's Downloader and UpdateDownloadDialog's own DownloadListener, after the
 * storage permission step answers granted. The dialog's view (UpdateDialog) cannot be built here (its
 * background colour is a blanked literal), so the handler's messages are checked in the main
 * looper's queue, which the test never runs.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {
    /**
     * Loopback address at the server's default port. Both the direct fetch and the dialog's link
     * use it.
     */
    private static final String BASE = "http://127.0.0.1:" + PlatformServer.DEFAULT_PORT;
    private PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = PlatformServer.start();
        // The download service is created before any dialog exists, because the dialog downloads
        // through that service.
        Robolectric.buildService(DownLoadService.class).create();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private UpdateDownloadDialog downloadFrom(String link) throws Exception {
        // The spread carries the link, type, game_version "3" and content text. The file the tests
        // look up, 3gameupdate.apk, starts with the same 3.
        String spread = new JSONObject().put("link", link).put("type", "0").put("game_version", "3")
                .put("content", "修复问题").toString();
        UpdateDownloadDialog dialog = new UpdateDownloadDialog(RuntimeEnvironment.getApplication(), spread);
        // Fixed key "101", the same one passed to getTask and getFilePath below.
        dialog.taskKey = "101";
        dialog.startDownload();
        // Calls the granted branch of the permission callback directly, so no permission prompt is
        // involved.
        new DownloadPermissionCallback(dialog).onGranted();
        return dialog;
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 s in all. It returns quietly on timeout, so a
     * message that never came shows up as a failed assertion rather than an exception here.
     */
    private static void await(UpdateDownloadDialog dialog, int what) throws InterruptedException {
        for (int i = 0; i < 500 && !dialog.handler.hasMessages(what); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void apkDownloadsToItsFileWithProgress() throws Exception {
        // The exact bytes the server serves for this path, read without the program's code, as the
        // reference for size and content.
        byte[] apk = new URL(BASE + "/update.apk").openStream().readAllBytes();
        UpdateDownloadDialog dialog = downloadFrom(BASE + "/update.apk");
        await(dialog, 1003);

        // 1001 is the progress message and 1003 the finish message. The looper is never run, so
        // both stay queued and can be checked.
        assertTrue("progress and finish reach the dialog's handler",
                dialog.handler.hasMessages(1001) && dialog.handler.hasMessages(1003));
        // The dialog and the downloader's task both record the full length. For example, a
        // 4096-byte file must give 4096 in both.
        assertEquals(apk.length, dialog.totalBytes);
        assertEquals(apk.length, dialog.downloader.getTask("101").getTotalSize());
        String path = dialog.downloader.getFilePath("101", "3gameupdate.apk");
        assertArrayEquals(apk, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void missingApkReportsErrorAndLeavesNoFile() throws Exception {
        UpdateDownloadDialog dialog = downloadFrom(BASE + "/missing.apk");
        // A path the server does not serve should end with message 1002. The test then checks that
        // no finish message 1003 was queued.
        await(dialog, 1002);

        assertTrue(dialog.handler.hasMessages(1002));
        assertFalse(dialog.handler.hasMessages(1003));
        assertFalse(new File(dialog.downloader.getFilePath("101", "3gameupdate.apk")).exists());
    }
}
