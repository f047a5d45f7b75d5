/*
 * libYJSdk: the JNI side of com.sdk.code.YJSDK.
 * The packet area is XORed with a rolling key: byte i is XORed with (KEY[i % 8] + i / 8) & 0xff.
 * The transform is its own inverse, keeps the length, and the backend applies the same.
 */
#include <jni.h>

static const unsigned char KEY[8] = {0x59, 0x4a, 0x53, 0x44, 0x4b, 0x2d, 0x31, 0x37};

static jbyteArray transform(JNIEnv *env, jbyteArray data) {
    if (data == NULL) {
        return NULL;
    }
    jsize len = (*env)->GetArrayLength(env, data);
    jbyteArray out = (*env)->NewByteArray(env, len);
    if (out == NULL) {
        return NULL;
    }
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    for (jsize i = 0; i < len; i++) {
        bytes[i] = (jbyte) (bytes[i] ^ (unsigned char) (KEY[i % 8] + i / 8));
    }
    (*env)->SetByteArrayRegion(env, out, 0, len, bytes);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_com_sdk_code_YJSDK_YJEncode(JNIEnv *env, jclass cls, jbyteArray data) {
    return transform(env, data);
}

JNIEXPORT jbyteArray JNICALL Java_com_sdk_code_YJSDK_YJDecode(JNIEnv *env, jclass cls, jbyteArray data) {
    return transform(env, data);
}
