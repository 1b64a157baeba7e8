package com.dallania.directorypicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Resolves a picked Uri to a filesystem path.
 */
public class FileUtil {

    static final String EXTERNAL_STORAGE_DOCUMENTS = "com.android.externalstorage.documents";

    /**
     * A file Uri gives its path; an external-storage document "primary:rel/path" lies under the
     * external storage directory; other content Uris are looked up in their _data column.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (EXTERNAL_STORAGE_DOCUMENTS.equals(uri.getAuthority())) {
            // Limit 2 keeps later colons in the path: "primary:a:b" gives "primary" and "a:b".
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            // Only the primary volume maps to a path here; other volumes fall through to the _data
            // query.
            if ("primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        }
        // No cursor or no row gives null; the cursor is closed on every return.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
