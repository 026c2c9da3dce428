/* The app's endpoints and keys, read by TagTranslatorApp through JNI. Each is a setting taken from
 * the environment; the defaults point at the stub servers on this machine. */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name, const char *fallback) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : fallback);
}

JNIEXPORT jstring JNICALL
Java_com_zentavan_tagalogdictionary_TagTranslatorApp_getADSBASEURL(JNIEnv *env, jobject thiz) {
    return setting(env, "TAG_ADS_BASE_URL", "http://127.0.0.1:3004/");
}

JNIEXPORT jstring JNICALL
Java_com_zentavan_tagalogdictionary_TagTranslatorApp_getGoogleTranslate(JNIEnv *env, jobject thiz) {
    return setting(env, "TAG_TRANSLATE_URL", "http://127.0.0.1:3005/translate_a/single");
}

JNIEXPORT jstring JNICALL
Java_com_zentavan_tagalogdictionary_TagTranslatorApp_getYandexAPIKEY1(JNIEnv *env, jobject thiz) {
    return setting(env, "TAG_YANDEX_KEY1", "");
}

JNIEXPORT jstring JNICALL
Java_com_zentavan_tagalogdictionary_TagTranslatorApp_getYandexAPIKEY2(JNIEnv *env, jobject thiz) {
    return setting(env, "TAG_YANDEX_KEY2", "");
}
