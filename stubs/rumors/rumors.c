/*
 * Stand-in for the native library "rumors" that rest/FunctionalRumors loads. The real library
 * is not part of this repository; this one holds none of its strings: both functions return
 * their argument unchanged.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_eu_europa_ec_netbravo_rest_FunctionalRumors_getDbRumorString1(JNIEnv *env, jobject self, jstring input)
{
    return input;
}

JNIEXPORT jstring JNICALL
Java_eu_europa_ec_netbravo_rest_FunctionalRumors_getDbRumorString2(JNIEnv *env, jobject self, jstring input)
{
    return input;
}
