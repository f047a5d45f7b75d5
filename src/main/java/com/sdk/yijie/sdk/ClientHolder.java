/*
 * Holds a static instance field and an UploadTask reference used as the uploader, with no behavior
 * of its own.
 */
package com.sdk.yijie.sdk;

public final class ClientHolder {
    static ClientHolder instance;
    UploadTask uploader;
}
