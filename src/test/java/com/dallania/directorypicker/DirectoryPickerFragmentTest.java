/*
 * Drives the directory picker fragment inside a started main activity, with each test acting as
 * both Unity and the user who answers the system pickers. A job starts with a fragment call.
 * answer() then takes the picker request the fragment just started and returns a result to the
 * activity, which passes it on to the fragment. Replies reach Unity as logged messages.
 * UnityLog.messages() collects them after running the main looper, and running the looper is also
 * what commits the fragment added by Get(). The folder argument "game" shows up on disk as
 * RenviTix/game under external storage, where every file assertion looks.
 */
package com.dallania.directorypicker;

import static com.renvitix.plugin.wrapper4399.UnityLog.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import com.renvitix.plugin.wrapper4399.ActivityWrapper4399;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The picker jobs, through the fragment as Get() adds it to Unity's activity. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryPickerFragmentTest {
    private Activity activity;
    /**
     * Shared by every test: the folder that the "game" argument resolves to. Files placed here are
     * what the fragment sees, and files it writes are read back from here.
     */
    private File gameDir;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so Get() finds a running
        // activity to add the fragment to.
        activity = Robolectric.buildActivity(ActivityWrapper4399.class).setup().get();
        gameDir = new File(Environment.getExternalStorageDirectory(), "RenviTix/game");
    }

    private DirectoryPickerFragment attached() {
        // Permission is granted before Get() so that no permission request is started; otherwise
        // answer() would pick up that request instead of the picker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DirectoryPickerFragment fragment = DirectoryPickerFragment.Get();
        // Runs the main looper so the fragment transaction from Get() is committed before the
        // receivers are set.
        messages();
        // Sets the Unity object and method that save and select replies go to; these become the
        // Saver.onSaved and Reader.onRead prefixes the assertions expect.
        fragment.UnityCallSetSaveDataAction("Saver", "onSaved");
        fragment.UnityCallSetSelectDataAction("Reader", "onRead");
        return fragment;
    }

    /** Answers the picker the fragment started last, and returns what it asked for. */
    private Intent answer(int resultCode, Uri uri) {
        // Each call consumes one recorded request, so answers match the started pickers in the
        // order they were started.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A null uri sends no data Intent at all, as a cancelled picker would.
        shadowOf(activity).receiveResult(request.intent, resultCode, uri == null ? null : new Intent().setData(uri));
        return request.intent;
    }

    private static String read(File file) throws Exception {
        // Reads the whole file as UTF-8, so a file that kept old bytes after a rewrite would not
        // match.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String last(List<String> messages) {
        // The newest message, which is the reply to the answer just given.
        return messages.get(messages.size() - 1);
    }

    @Test
    public void getAddsTheFragmentOnceUnderItsTag() {
        DirectoryPickerFragment fragment = DirectoryPickerFragment.Get();
        // Without this the add is still queued, and findFragmentByTag would not see the fragment.
        messages();
        assertSame(fragment, activity.getFragmentManager().findFragmentByTag("DirectoryPickerFragment"));
        // A second Get() must return the attached instance rather than add another fragment.
        assertSame(fragment, DirectoryPickerFragment.Get());
    }

    @Test
    public void defaultPathFilesAreReplacedAndDeletedEvenWhenCalledBeforeAttach() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DirectoryPickerFragment fragment = DirectoryPickerFragment.Get();
        // Called before messages() runs the looper, so the fragment is not yet attached when the
        // write is requested; the file is read only after messages().
        fragment.creatFileOnDefaultPath("save.json", "a longer first text", "game");
        messages();
        File file = new File(gameDir, "save.json");
        assertEquals("a longer first text", read(file));
        // The second text is shorter than the first, so an in-place overwrite would leave the tail
        // of "a longer first text"; only a replaced file reads exactly "second".
        fragment.creatFileOnDefaultPath("save.json", "second", "game");
        assertEquals("second", read(file));
        fragment.deleteFileOnDefaultPath("save.json", "game");
        assertFalse(file.exists());
    }

    @Test
    public void saveChoosesAFolderThenCreatesTheDocumentWithoutItsTxt() throws Exception {
        DirectoryPickerFragment fragment = attached();
        // An existing "slot" file means the saved document cannot take that name, which is why the
        // reply below names "slot 1".
        gameDir.mkdirs();
        Files.write(new File(gameDir, "slot").toPath(), new byte[0]);
        fragment.UnityCallSaveFileChooseFloder("slot.txt", "progress", "game");
        // First picker: the folder tree primary:RenviTix, with its colon URL-encoded, as chosen by
        // the user.
        answer(Activity.RESULT_OK, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ARenviTix"));
        // Second picker: the created document, which this answer places at game/slot.txt.
        Intent create = answer(Activity.RESULT_OK, Uri.fromFile(new File(gameDir, "slot.txt")));
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        assertEquals("slot.txt", create.getStringExtra(Intent.EXTRA_TITLE));
        // The requested name slot.txt is saved without its .txt. Because "slot" is taken, the data
        // becomes "slot 1", the content lands there, and slot.txt is not left behind.
        assertEquals("Saver.onSaved({\"IsSuccess\":true,\"data\":\"slot 1\"})", last(messages()));
        assertEquals("progress", read(new File(gameDir, "slot 1")));
        assertFalse(new File(gameDir, "slot.txt").exists());

        fragment.UnityCallSaveFileChooseFloder("slot.txt", "progress", "game");
        answer(Activity.RESULT_OK, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ARenviTix"));
        // Cancelling the create step after a folder was picked still reports failure, with empty
        // data.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("Saver.onSaved({\"IsSuccess\":false,\"data\":\"\"})", last(messages()));
    }

    @Test
    public void selectShowSendsThePickedFilesText() throws Exception {
        DirectoryPickerFragment fragment = attached();
        File save = new File(gameDir, "save");
        gameDir.mkdirs();
        Files.write(save.toPath(), "level 7".getBytes(StandardCharsets.UTF_8));
        fragment.UnityCallSelectFileShow("game");
        // A file Uri is read straight from its path.
        answer(Activity.RESULT_OK, Uri.fromFile(save));
        assertEquals("Reader.onRead({\"IsSuccess\":true,\"data\":\"level 7\"})", last(messages()));

        Uri doc = Uri.parse("content://saves/document/8");
        // A content Uri is read through the content resolver. This stream reports only 2 bytes
        // available while holding 7, so the full "level 8" reply shows the reader does not stop at
        // available().
        shadowOf(activity.getContentResolver()).registerInputStream(doc,
                new ByteArrayInputStream("level 8".getBytes(StandardCharsets.UTF_8)) {
                    @Override
                    public synchronized int available() {
                        return 2;
                    }
                });
        fragment.UnityCallSelectFileShow("game");
        answer(Activity.RESULT_OK, doc);
        assertEquals("Reader.onRead({\"IsSuccess\":true,\"data\":\"level 8\"})", last(messages()));

        fragment.UnityCallSelectFileShow("game");
        // A cancelled pick reports IsSuccess false with empty data.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("Reader.onRead({\"IsSuccess\":false,\"data\":\"\"})", last(messages()));
    }

    @Test
    public void selectDeleteRemovesThePickedDocument() throws Exception {
        DirectoryPickerFragment fragment = attached();
        File save = new File(gameDir, "old");
        gameDir.mkdirs();
        Files.write(save.toPath(), new byte[]{1});
        fragment.UnityCallSelectFileDelete("game");
        // The document id primary:RenviTix/game/old names the same file as save under external
        // storage, so deleting the picked document removes it from disk.
        answer(Activity.RESULT_OK, DocumentsContract.buildDocumentUri(
                "com.android.externalstorage.documents", "primary:RenviTix/game/old"));
        assertFalse(save.exists());
    }

    @Test
    public void aCallWithoutPermissionAsksAndRunsOnlyOnceGranted() throws Exception {
        // No permission is granted in this test, so the write below must wait for the permission
        // answer.
        DirectoryPickerFragment fragment = DirectoryPickerFragment.Get();
        messages();
        fragment.creatFileOnDefaultPath("save.json", "text", "game");
        File file = new File(gameDir, "save.json");
        // The permission request is recorded like a started activity; its requestCode is what the
        // fragment expects back.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // -1 is PERMISSION_DENIED, so the held write must not run.
        fragment.onRequestPermissionsResult(request.requestCode, asked, new int[]{-1});
        assertFalse(file.exists());

        shadowOf(activity.getApplication()).grantPermissions(asked);
        // 0 is PERMISSION_GRANTED: the held write now runs and asks for nothing more, so no
        // further request is recorded.
        fragment.onRequestPermissionsResult(request.requestCode, asked, new int[]{0});
        assertEquals("text", read(file));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
