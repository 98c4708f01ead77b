// Stand-in for the device's external storage documents provider (com.android.externalstorage.documents),
// which Robolectric lacks. It lists a folder of external storage as a tree document's children, sorted
// as the query asks, and opens a document's file for reading.
package com.android.externalstorage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ExternalStorageProvider extends ContentProvider {
    private static final String[] COLUMNS = {"document_id", "_display_name", "last_modified"};

    // A document id is "primary:" and a path under the external storage folder.
    private static File file(String id) {
        return new File(Environment.getExternalStorageDirectory(), id.substring(id.indexOf(':') + 1));
    }

    /**
     * Projection, selection and its arguments are ignored, so every row has these three columns; a
     * DocumentsProvider returns only the columns asked for.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String parent = DocumentsContract.getDocumentId(uri);
        List<Object[]> rows = new ArrayList<>();
        File[] files = file(parent).listFiles();
        for (File child : files == null ? new File[0] : files) {
            rows.add(new Object[]{parent + "/" + child.getName(), child.getName(), child.lastModified()});
        }
        // The sort order is "<column>" or "<column> ASC|DESC".
        if (sortOrder != null) {
            String[] parts = sortOrder.trim().split("\\s+");
            int column = Arrays.asList(COLUMNS).indexOf(parts[0]);
            Comparator<Object[]> order = Comparator.comparing(row -> (Comparable) row[column]);
            rows.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    /**
     * The mode is ignored and the file always opens read-only; the device provider opens it for
     * writing when the mode asks.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
