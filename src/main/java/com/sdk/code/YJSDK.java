package com.sdk.code;

/**
 * The packet transform of libYJSdk: the packet area of every request and reply goes through
 * YJEncode on the way out and YJDecode on the way in. The backend applies the same transform.
 */
public class YJSDK {

    static {
        System.loadLibrary("YJSdk");
    }

    public static native byte[] YJEncode(byte[] data);

    public static native byte[] YJDecode(byte[] data);
}
