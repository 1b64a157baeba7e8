/*
 * Lets a Unity game save, load and delete text files, either through the system document pickers
 * or directly in a per-game folder on external storage, and reports the outcomes back to Unity as
 * JSON messages. Get returns the fragment registered under a fixed tag on the current Unity
 * activity, adding a new one without a view if none exists. Most entry points first wait until the
 * fragment is attached and storage permission is granted, storing themselves in afterAttachAction
 * or afterPermissonAction to be replayed. Pickers are launched with startActivityForResult under
 * distinct request codes, and onActivityResult dispatches on those codes; a save takes two
 * pickers, a directory choice and then a create-document picker whose result receives textData.
 * Results reach Unity only after UnityCallSetSelectDataAction or UnityCallSetSaveDataAction has
 * set the matching callback.
 */
package com.dallania.directorypicker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.json.JSONObject;

public class DirectoryPickerFragment extends Fragment {

    /**
     * Set only in Create and used for the content resolver, toasts and permission checks; an
     * instance not made through Create would have it null.
     */
    private Activity activity;

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
     * which picker returned, and REQUEST_FILE_PERMISSION tags the storage permission request.
     */
    private final static int Choose_Dir = 4650000;

    private final static int CREATE_FILE = 4650001;

    private final static int SELECT_FILE_SHOW = 4650002;

    private final static int SELECT_FILE_DELETE = 4650003;

    private final static int REQUEST_FILE_PERMISSION = 4650004;

    private final static String TAG = "DirectoryPickerFragment";
    private static final String fragmentTag = "DirectoryPickerFragment";
    /**
     * Result callbacks taking (success, payload); they stay null until the UnityCallSet methods
     * assign them, and each call site checks for null, so results produced before then are
     * dropped.
     */
    public IAction2Par<Boolean, String> SelectDataAction;
    public IAction2Par<Boolean, String> SaveDataAction;
    /**
     * The pending save is carried across the picker round trip: these are set before the directory
     * picker opens, with fileName read under Choose_Dir and textData under CREATE_FILE.
     */
    private String textData;
    private String fileName;
    /**
     * Single-slot retries: a newer deferred call overwrites an older one, so only the latest call
     * waiting on attach or permission is replayed.
     */
    private IAction<Void> afterAttachAction;
    private IAction<Void> afterPermissonAction;

    /**
     * Replays the call that was stored while the fragment had not yet been attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "onAttach: ");
        if (afterAttachAction != null) {
            afterAttachAction.Invoke(null);
        }
    }

    /**
     * Reuses the fragment found by tag on UnityPlayer.currentActivity and otherwise creates and
     * adds one; the instanceof test also sends a fragment of a different type under the same tag
     * to Create.
     */
    public static DirectoryPickerFragment Get() {
        Activity activity = UnityPlayer.currentActivity;

        Fragment fragment = activity.getFragmentManager()
                .findFragmentByTag(fragmentTag);

        if (fragment == null || !(fragment instanceof DirectoryPickerFragment)) {
            Log.i(TAG, "Get: 2");
            return Create(activity);
        } else {

            Log.i(TAG, "Get: 1");
            return (DirectoryPickerFragment) fragment;
        }

    }

    /**
     * Builds the fragment, hands it the activity, and adds it under the tag with container id 0,
     * so it has no view.
     */
    static private DirectoryPickerFragment Create(Activity activity) {

        DirectoryPickerFragment fragment = new DirectoryPickerFragment();
        fragment.activity = activity;

        FragmentManager fm = activity.getFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();

        ft.add(0, fragment, fragmentTag);

        // commit is asynchronous, so the returned fragment may not be attached yet; this is why
        // the entry points check isAdded and defer through afterAttachAction.
        ft.commit();

        return fragment;
    }

    /**
     * Dispatches each picker result by its request code; codes not listed fall through the switch
     * and do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        Log.i(TAG, "onActivityResult: " + requestCode + "," + resultCode);
        // Stays null when the result has no Intent, so each branch checks resultData before it
        // uses uri.
        Uri uri = null;
        if (resultData != null) {
            uri = resultData.getData();
        }

        switch (requestCode)
        {
            case Choose_Dir:
            {
                Log.i(TAG, "Open_FILE URI " + resultData + "," + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    if (resultData != null) {
                        // Second step of a save: the chosen directory becomes the start location
                        // of a create-document picker titled fileName, whose result comes back
                        // under CREATE_FILE.
                        createFileByIntent(uri, fileName);

                    }
                }
            }
            break;
            case CREATE_FILE:
            {
                Log.i(TAG, "CREATE_FILE URI " + resultData + "," + resultCode);

                if (resultCode == Activity.RESULT_OK) {
                    if (resultData != null) {
                        try
                        {
                            // Writes textData as UTF-8 into the document the picker created; an
                            // exception anywhere in this block, including the path lookup and the
                            // rename, switches to the java.io path in the catch.
                            @SuppressLint("Recycle") OutputStream os = activity.getContentResolver()
                                    .openOutputStream(uri);
                            os.write(textData.getBytes(Charset.forName("UTF-8")));
                            os.flush();
                            // The stream is closed before the rename below, so the data is written
                            // out before the file is moved.
                            os.close();

                            // FileUtil.getPath turns the URI into a path string so the file can be
                            // handled with java.io.File below.
                            String originName = FileUtil.getPath(activity, uri);

                            // Drops a ".txt" suffix; a name without one is kept as it is.
                            String filterName = originName.endsWith(".txt") ? originName.substring(0, originName.length() - 4) : originName;

                            File file1 = new File(originName);
                            File file2 = new File(filterName);
                            String fileName2 = "";
                            int count = 1;
                            // Picks a free target name by appending a counter: with save.txt
                            // created and both save and save 1 already present, it settles on save
                            // 2. When originName had no .txt suffix, file2 equals file1 and the
                            // loop stops at once.
                            while (file2.exists() && !file2.equals(file1)) {
                                fileName2 = filterName + " " + count;
                                file2 = new File(fileName2);
                                count++;
                            }
                            // If the rename fails, the file keeps its original name, and that name
                            // is the one reported to Unity and shown in the toast.
                            boolean renameResult = file1.renameTo(file2);

                            Log.i(TAG, "renameTo file: file1:" + originName + ",file2:" + filterName + "-=-" + renameResult);

                            String onReuslt = "";

                            if (renameResult) {
                                onReuslt = file2.getName();
                                Toast.makeText(activity, "saved " + file2.getPath(), Toast.LENGTH_LONG)
                                        .show();
                            } else {
                                onReuslt = file1.getName();
                                Toast.makeText(activity, "saved " + file1.getPath(), Toast.LENGTH_LONG)
                                        .show();
                            }
                            Log.i(TAG, "onActivityResult origin: result" + true);
                            if (SaveDataAction != null) {
                                SaveDataAction.Invoke(true, onReuslt);
                            }

                        } catch (Exception e)
                        {
                            Log.e(TAG, "onActivityResult: ", e);
                            e.printStackTrace();

                            // 创建文件方式换做原生io
                            try
                            {
                                // Here createFile writes the text to a new local file beside the
                                // resolved path, the suffix-stripped path is reported, and the
                                // document the picker created is then deleted.
                                createFile(uri, textData);

                                // 获取最后存档的文件名
                                String originName = FileUtil.getPath(activity, uri);
                                String filterName = originName.endsWith(".txt") ? originName.substring(0, originName.length() - 4) : originName;

                                Log.i(TAG, "onActivityResult io: result" + true);
                                if (SaveDataAction != null) {
                                    // Unlike the first path, which reports file2.getName(), this
                                    // passes filterName, a path without .txt.
                                    SaveDataAction.Invoke(true, filterName);
                                }

                                File file1 = new File(originName);
                                if (file1.exists()) {
                                    Log.i(TAG, "createFile: delete origin" + file1.getPath());
                                    file1.delete();
                                }
                            } catch (Exception e1)
                            {
                                // Both attempts failed, so Unity receives (false, "").
                                Log.i(TAG, "onActivityResult fail: result" + false);
                                if (SaveDataAction != null) {
                                    SaveDataAction.Invoke(false, "");
                                }

                                Log.i(TAG, "onActivityResult: 1 ", e1);
                                e.printStackTrace();

                            }

                        }
                    } else {
                        // A missing result or a cancelled picker also reports (false, "") to
                        // Unity.
                        Log.i(TAG, "onActivityResult exp: result" + false);
                        if (SaveDataAction != null) {
                            SaveDataAction.Invoke(false, "");
                        }
                    }

                } else {
                    Log.i(TAG, "onActivityResult exp: result" + false);
                    if (SaveDataAction != null) {
                        SaveDataAction.Invoke(false, "");
                    }
                }

            }
            break;
            case SELECT_FILE_SHOW:
            {
                Log.i(TAG, "SELECT_FILE_SHOW URI " + resultData + "," + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    if (resultData != null) {
                        try
                        {
                            // Reads the picked document as UTF-8 text and passes it to
                            // SelectDataAction; any exception reports (false, "") instead.
                            InputStream is = activity.getContentResolver()
                                    .openInputStream(uri);
                            // available() is only an estimate, so the stream is read to its end.
                            ByteArrayOutputStream data = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            for (int n; (n = is.read(buffer)) != -1; ) {
                                data.write(buffer, 0, n);
                            }
                            is.close();
                            byte[] bytes = data.toByteArray();
                            // length is kept from the first read, so the log below shows the
                            // resolver's byte count even after the second read.
                            int length = bytes.length;
                            String result = new String(bytes, "UTF-8");
                            // An empty read through the content resolver triggers a second read
                            // straight from the resolved file path, and that text replaces result.
                            if (length == 0) {
                                String path = FileUtil.getPath(activity, uri);
                                Log.i(TAG, "get file length is 0: " + path + ",origin" + result + "," + length);
                                File file = new File(path);
                                is = new FileInputStream(file);
                                int fileLength = is.available();
                                bytes = new byte[fileLength];
                                is.read(bytes, 0, fileLength);
                                is.close();
                                result = new String(bytes, "UTF-8");
                            }
                            if (SelectDataAction != null) {
                                SelectDataAction.Invoke(true, result);
                            }

                            Log.i(TAG, "onActivityResult: get data" + result + "," + length);
                        } catch (Exception e)
                        {
                            if (SelectDataAction != null) {
                                SelectDataAction.Invoke(false, "");
                            }

                            e.printStackTrace();
                        }
                    } else {
                        if (SelectDataAction != null) {
                            SelectDataAction.Invoke(false, "");
                        }
                    }
                } else {
                    if (SelectDataAction != null) {
                        SelectDataAction.Invoke(false, "");
                    }
                }
            }
            break;
            case SELECT_FILE_DELETE:
            {
                Log.i(TAG, "SELECT_FILE_DELETE URI ," + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    if (resultData != null) {
                        // Deletes through the resolved file path via deleteFile; a cancelled pick
                        // does nothing and reports nothing to Unity.
                        deleteFile(uri);
                    }
                }
            }
            break;
        }

    }

    /**
     * Only a grant of the first requested permission replays the stored call; on denial the call
     * stays stored until another entry point overwrites it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_FILE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);

                if (afterPermissonAction != null) {
                    afterPermissonAction.Invoke(null);
                }

            }
        }
    }

    public String getFileName(Uri uri) {
        String result = null;
        Cursor cursor = null;
        if (uri.getScheme()
                .equals(ContentResolver.SCHEME_CONTENT)) {
            try
            {
                cursor = activity.getContentResolver()
                        .query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally
            {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Writes rawText to a new local file beside the resolved path, dropping .txt and appending a
     * counter on name clashes: with notes.txt picked and notes already present, the data goes to
     * notes 1. Missing parent directories are created, and exceptions propagate to the caller.
     */
    public void createFile(Uri uri, String rawText) throws Exception {
        Log.i(TAG, "createFile1: " + uri);
        Log.i(TAG, "createFile2: " + uri.getPath());

        String str = FileUtil.getPath(activity, uri);
        String standardstr = str;
        if (str.endsWith(".txt")) {
            standardstr = str.substring(0, str.length() - 4);
            Log.i(TAG, "createFile3: " + standardstr);
        }

        Log.i(TAG, "createFile4: " + standardstr);

        File file = new File(standardstr);
        if (!file.getParentFile()
                .exists()) {
            file.getParentFile()
                    .mkdirs();

        }
        int count = 1;
        // Stops at the first name not yet on disk, so an existing file is never overwritten here.
        while (file.exists()) {
            file = new File(standardstr + " " + count);
            count++;
        }
        if (!file.exists()) {
            file.createNewFile();
        }

        byte[] byteArray = rawText.getBytes(Charset.forName("UTF-8"));

        if (file.exists()) {
            OutputStream os = new FileOutputStream(file);
            os.write(byteArray);
            os.close();
            System.out.println("file created: " + file + "," + file.getName());
            Toast.makeText(activity, "saved " + file.getPath(), Toast.LENGTH_LONG)
                    .show();

        }
    }


    /**
     * Writes rawText straight to gameName/fileName under a fixed external-storage folder with no
     * picker, replacing any existing file; errors are only printed, and nothing is reported to
     * Unity.
     */
    public void creatFileOnDefaultPath(String fileName, String rawText, String gameName) {
        // Attach is checked before permission because isStoragePermissionGranted may call
        // requestPermissions, which a fragment can only do while attached; each check stores this
        // same call for replay.
        if (!isAdded()) {
            Log.e(TAG, "creatFile: not added");
            afterAttachAction = new IAction<Void>() {
                @Override
                public void Invoke(Void result) {
                    creatFileOnDefaultPath(fileName, rawText, gameName);
                }
            };
            return;
        }

        if (!isStoragePermissionGranted()) {
            afterPermissonAction = new IAction<Void>() {
                @Override
                public void Invoke(Void result) {
                    creatFileOnDefaultPath(fileName, rawText, gameName);
                }
            };
            return;
        }

        // Also records the pending-save fields, although this method writes directly and opens no
        // picker.
        this.fileName = fileName;
        this.textData = rawText;
        try
        {
            // The doubled separators this produces, as in root//folder//game//name, are collapsed
            // by java.io.File.
            String standardstr = Environment.getExternalStorageDirectory() + "/" + File.separator + "RenviTix/" + File.separator + gameName + "/" + File.separator + fileName;

            File file = new File(standardstr);
            if (!file.getParentFile()
                    .exists()) {
                file.getParentFile()
                        .mkdirs();
            }

            // Deleted and recreated so that the file ends up holding only rawText.
            if (file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            byte[] byteArray = rawText.getBytes(Charset.forName("UTF-8"));

            if (file.exists()) {
                OutputStream os = new FileOutputStream(file);
                os.write(byteArray);
                os.close();
                System.out.println("file created: " + file);
            }
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }

    }

    /**
     * Resolves the URI to a path and deletes that file with java.io.File when it exists; errors
     * are logged and not reported to Unity.
     */
    public void deleteFile(Uri uri) {
        Log.i(TAG, "deleteFile1: " + uri);
        Log.i(TAG, "deleteFile2: " + uri.getPath());

        String str = FileUtil.getPath(activity, uri);

        Log.i(TAG, "deleteFile3: " + str);

        try
        {
            File file = new File(str);
            if (file.exists()) {
                file.delete();
                System.out.println("file deleted");
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "deleteFile: ", e);
        }
    }

    /**
     * Deletes gameName/fileName in the same fixed folder that creatFileOnDefaultPath writes to,
     * after the same attach and permission deferral; a missing file is skipped.
     */
    public void deleteFileOnDefaultPath(String fileName, String gameName) {
        if (!isAdded()) {
            Log.e(TAG, "deleteFile: not added");
            afterAttachAction = new IAction<Void>() {
                @Override
                public void Invoke(Void result) {
                    deleteFileOnDefaultPath(fileName, gameName);
                }
            };
            return;
        }

        if (!isStoragePermissionGranted()) {
            afterPermissonAction = new IAction<Void>() {
                @Override
                public void Invoke(Void result) {
                    deleteFileOnDefaultPath(fileName, gameName);
                }
            };
            return;
        }

        try
        {
            String standardstr = Environment.getExternalStorageDirectory() + "/" + File.separator + "RenviTix/" + File.separator + gameName + "/" + File.separator + fileName;
            File file = new File(standardstr);
            if (file.exists()) {
                file.delete();
                System.out.println("file deleted");
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the create-document picker for a text/plain file titled fileName, starting at the
     * given folder URI; unlike the other entry points, a call made while detached is logged and
     * dropped rather than deferred.
     */
    public void createFileByIntent(Uri uri, String fileName) {
        if (!isAdded()) {
            Log.e(TAG, "createFileByIntent: not added");
            return;
        }

        Log.i(TAG, "createFileByIntent: " + fileName);

        Intent intent1 = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent1.addCategory(Intent.CATEGORY_OPENABLE);
        intent1.setType("text/plain");
        intent1.putExtra(Intent.EXTRA_TITLE, fileName);
        intent1.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);

        startActivityForResult(intent1, CREATE_FILE);
    }

    /**
     * Opens a single-document picker over any MIME type, starting at the game folder, which is
     * created first if missing; the chosen file is read under SELECT_FILE_SHOW.
     */
    public void UnityCallSelectFileShow(String gameName) {
        if (!isAdded()) {
            Log.e(TAG, "UnityCallSelectFile: not added");
            afterAttachAction = new IAction<Void>() {
                @Override
                public void Invoke(Void result) {
                    UnityCallSelectFileShow(gameName);
                }
            };
            return;
        }
        if (!isStoragePermissionGranted()) {
            afterPermissonAction = new IAction<Void>() {
                @Override
                public void Invoke(Void result) {
                    UnityCallSelectFileShow(gameName);
                }
            };
            return;
        }
        Intent intent1 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent1.addCategory(Intent.CATEGORY_OPENABLE);
        intent1.setType("*/*");
        String standardstr1 = Environment.getExternalStorageDirectory() + "/" + File.separator + "RenviTix/" + File.separator + gameName;

        File file1 = new File(standardstr1);
        if (!file1.exists()) {
            file1.mkdirs();
        }

        // The game folder's external-storage document is the start location.
        intent1.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(FileUtil.EXTERNAL_STORAGE_DOCUMENTS, "primary:RenviTix/" + gameName));

        startActivityForResult(intent1, SELECT_FILE_SHOW);
    }

    /**
     * Same picker setup as UnityCallSelectFileShow, but the chosen file is deleted under
     * SELECT_FILE_DELETE.
     */
    public void UnityCallSelectFileDelete(String gameName) {
        if (!isAdded()) {
            Log.e(TAG, "UnityCallSelectFile: not added");
            afterAttachAction = new IAction<Void>() {
                @Override
                public void Invoke(Void result) {
                    UnityCallSelectFileDelete(gameName);
                }
            };
            return;
        }
        if (!isStoragePermissionGranted()) {
            afterPermissonAction = new IAction<Void>() {
                @Override
                public void Invoke(Void result) {
                    UnityCallSelectFileDelete(gameName);
                }
            };
            return;
        }

        Intent intent1 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent1.addCategory(Intent.CATEGORY_OPENABLE);
        intent1.setType("*/*");
        String standardstr1 = Environment.getExternalStorageDirectory() + "/" + File.separator + "RenviTix/" + File.separator + gameName;

        File file1 = new File(standardstr1);
        if (!file1.exists()) {
            file1.mkdirs();
        }

        intent1.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(FileUtil.EXTERNAL_STORAGE_DOCUMENTS, "primary:RenviTix/" + gameName));

        startActivityForResult(intent1, SELECT_FILE_DELETE);
    }

    /**
     * First step of a save: stores fileName and rawText, then opens a directory-tree picker inside
     * a chooser, starting at the game folder; the result returns under Choose_Dir.
     */
    public void UnityCallSaveFileChooseFloder(String fileName, String rawText, String gameName) {
        if (!isAdded()) {
            Log.e(TAG, "UnityCallSaveFileChooseFloder: not added");
            afterAttachAction = new IAction<Void>() {
                @Override
                public void Invoke(Void result) {
                    UnityCallSaveFileChooseFloder(fileName, rawText, gameName);
                }
            };
            return;
        }

        Log.i(TAG, "UnityCallSaveFileChooseFloder: ");

        if (!isStoragePermissionGranted()) {
            afterPermissonAction = new IAction<Void>() {
                @Override
                public void Invoke(Void result) {
                    UnityCallSaveFileChooseFloder(fileName, rawText, gameName);
                }
            };
            return;
        }

        this.fileName = fileName;
        this.textData = rawText;

        Intent intent1 = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String standardstr1 = Environment.getExternalStorageDirectory() + "/" + File.separator + "RenviTix/" + File.separator + gameName;
        File file1 = new File(standardstr1);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        intent1.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(FileUtil.EXTERNAL_STORAGE_DOCUMENTS, "primary:RenviTix/" + gameName));
        // Passed by its string name because the framework has no public constant for it.
        intent1.putExtra("android.content.extra.SHOW_ADVANCED", true);
        startActivityForResult(Intent.createChooser(intent1, "Choose directory"), Choose_Dir);
    }

    /**
     * Binds SelectDataAction to a Unity object and method; each result is sent as JSON such as
     * {"IsSuccess":true,"data":"hello"}, or as an empty string if building the JSON fails.
     */
    public void UnityCallSetSelectDataAction(String obj, String function) {
        this.SelectDataAction = new IAction2Par<Boolean, String>() {
            @Override
            public void Invoke(Boolean isSuccess, String data) {
                String result = "";
                try
                {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("IsSuccess", isSuccess);
                    jsonObject.put("data", data);
                    result = jsonObject.toString();

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage(obj, function, result);
            }
        };

    }

    /**
     * Same message shape for save outcomes; data carries a file name or path on success and is
     * empty on failure.
     */
    public void UnityCallSetSaveDataAction(String obj, String function) {
        this.SaveDataAction = new IAction2Par<Boolean, String>() {
            @Override
            public void Invoke(Boolean isSuccess, String data) {
                String result = "";

                try
                {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("IsSuccess", isSuccess);
                    jsonObject.put("data", data);
                    result = jsonObject.toString();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage(obj, function, result);
            }
        };
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is held; otherwise it requests the permission as a
     * side effect and returns false, so the caller then stores its retry for
     * onRequestPermissionsResult, which runs after the user answers.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_FILE_PERMISSION);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

}
