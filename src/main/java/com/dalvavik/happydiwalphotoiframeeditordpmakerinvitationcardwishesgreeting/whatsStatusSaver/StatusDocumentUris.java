/*
 * Builds fixed document URIs for two status folders on primary external storage, each addressed as
 * a document inside a tree rooted at that same folder. It also holds an int constant for the first
 * folder's variant.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * The two variants' .Statuses folders as document URIs inside a tree of the external storage
 * documents provider, and the id of the first variant.
 */
public final class StatusDocumentUris {
    public static final int whatsAppType = 1;
    public static final Uri whatsAppTreeUri = documentUri("primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
    public static final Uri businessTreeUri = documentUri("primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses");

    private StatusDocumentUris() {
    }

    // The document part is what DocumentsContract.getDocumentId reads back.
    private static Uri documentUri(String id) {
        // The tree id and the document id are the same string, so the URI names the root folder of
        // its own tree.
        return DocumentsContract.buildDocumentUriUsingTree(
                DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", id), id);
    }
}
