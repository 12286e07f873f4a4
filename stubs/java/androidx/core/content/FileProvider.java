// Stand-in for androidx FileProvider: a content provider that shares files of the app's cache and
// files folders as content://<authority>/cache/... and content://<authority>/files/... URIs.
// It needs a <provider> entry with this class name and the authority the caller uses.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Maps files under the app's cache and files folders to content URIs and back, then opens, sizes
 * or deletes the file a URI names. The two roots are fixed here as "cache" and "files", whereas
 * androidx FileProvider reads its roots from the provider's path XML meta-data.
 */
public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            String[] roots = {"cache", "files"};
            File[] dirs = {context.getCacheDir(), context.getFilesDir()};
            for (int i = 0; i < roots.length; i++) {
                String dir = dirs[i].getCanonicalPath();
                if (path.startsWith(dir + File.separator)) {
                    return new Uri.Builder().scheme("content").authority(authority)
                            .path(roots[i] + path.substring(dir.length())).build();
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        Context context = getContext();
        String path = uri.getPath() == null ? "" : uri.getPath();
        File dir;
        if (path.startsWith("/cache/")) {
            dir = context.getCacheDir();
        } else if (path.startsWith("/files/")) {
            dir = context.getFilesDir();
        } else {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(dir, path.substring(path.indexOf('/', 1) + 1));
        try {
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                throw new FileNotFoundException(uri.toString());
            }
        } catch (IOException e) {
            throw new FileNotFoundException(uri.toString());
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        // The projection argument is ignored here, so both columns always come back; androidx
        // returns only the requested ones.
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[] {file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return fileFor(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
