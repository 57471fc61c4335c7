/*
 * Stand-in for the game's native library (libcocos2dcpp), not the engine: each of hssgcnet's
 * native callbacks writes what it received to the Android log, under the tag "cocos2dcpp".
 */
#include <jni.h>

static void log_call(JNIEnv *env, const char *call, jstring arg)
{
    jstring message = (*env)->NewStringUTF(env, call);
    if (arg != NULL) {
        jclass string = (*env)->FindClass(env, "java/lang/String");
        jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
        message = (*env)->CallObjectMethod(env, message, concat, arg);
    }
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"), message);
}

JNIEXPORT void JNICALL Java_com_syvoto_sweepthethree_hssgcnet_nativePurchaseSuccess(JNIEnv *env, jclass cls, jstring itemCode)
{
    log_call(env, "nativePurchaseSuccess ", itemCode);
}

JNIEXPORT void JNICALL Java_com_syvoto_sweepthethree_hssgcnet_nativePurchaseFailed(JNIEnv *env, jclass cls, jstring itemCode)
{
    log_call(env, "nativePurchaseFailed ", itemCode);
}

JNIEXPORT void JNICALL Java_com_syvoto_sweepthethree_hssgcnet_nativeCloseApp(JNIEnv *env, jclass cls)
{
    log_call(env, "nativeCloseApp", NULL);
}

JNIEXPORT void JNICALL Java_com_syvoto_sweepthethree_hssgcnet_nativeSendReGid(JNIEnv *env, jclass cls, jstring regid)
{
    log_call(env, "nativeSendReGid ", regid);
}
