/* Stand-in for the licence layer's native library (014_auth, com.garvato.modelio.auth): every check refuses.
 * No licence is granted, no feature activated, no licensing initialized; the infos of a feature report it
 * refused. Built into libmodelio.so, which the program loads at start, so that the checks the module
 * sessions make before any LicenseManager exists also get their refusal. */
#include "com_garvato_modelio_auth_LicenseChecker.h"
#include "com_garvato_modelio_auth_LicenseManager.h"

/* The state of a refused licence (0 is the only granting state). */
#define REFUSED 1

JNIEXPORT void JNICALL Java_com_garvato_modelio_auth_LicenseChecker__1freeAllLicenses(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL Java_com_garvato_modelio_auth_LicenseChecker__1freeLicense(JNIEnv *env, jclass cls, jstring feature) {
}

JNIEXPORT jint JNICALL Java_com_garvato_modelio_auth_LicenseChecker__1getExpirationTime(JNIEnv *env, jclass cls, jstring feature) {
    return 0;
}

JNIEXPORT jobject JNICALL Java_com_garvato_modelio_auth_LicenseChecker__1getFeatureInfos(JNIEnv *env, jclass cls, jstring name,
                                                                                          jint majV, jint minV) {
    jclass infos = (*env)->FindClass(env, "com/garvato/modelio/auth/FeatureInfos");
    if (infos == NULL) {
        return NULL;
    }
    jmethodID init = (*env)->GetMethodID(env, infos, "<init>", "(Ljava/lang/String;IIIJZ)V");
    if (init == NULL) {
        return NULL;
    }
    return (*env)->NewObject(env, infos, init, name, majV, minV, (jint) REFUSED, (jlong) 0, JNI_FALSE);
}

JNIEXPORT jint JNICALL Java_com_garvato_modelio_auth_LicenseChecker__1getFeatureLicense__Ljava_lang_String_2II(
        JNIEnv *env, jclass cls, jstring feature, jint majorversion, jint minorversion) {
    return REFUSED;
}

JNIEXPORT jint JNICALL Java_com_garvato_modelio_auth_LicenseChecker__1getFeatureLicense__Ljava_lang_String_2III(
        JNIEnv *env, jclass cls, jstring feature, jint majorversion, jint minorversion, jint mode) {
    return REFUSED;
}

JNIEXPORT jboolean JNICALL Java_com_garvato_modelio_auth_LicenseChecker__1isModelioLicenseValid(JNIEnv *env, jclass cls) {
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_garvato_modelio_auth_LicenseChecker__1getLicense(JNIEnv *env, jclass cls, jstring feature,
                                                                                     jint majorversion, jint minorversion) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_garvato_modelio_auth_LicenseChecker__1getLicenseType(JNIEnv *env, jclass cls, jstring feature,
                                                                                         jobject type) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jboolean JNICALL Java_com_garvato_modelio_auth_LicenseChecker__1isActivated(JNIEnv *env, jclass cls, jstring feature) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_garvato_modelio_auth_LicenseChecker__1isActivatedFeature(JNIEnv *env, jclass cls, jstring feature,
                                                                                              jint majorversion, jint minorversion) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_garvato_modelio_auth_LicenseManager__1finalize(JNIEnv *env, jclass cls) {
}

JNIEXPORT jboolean JNICALL Java_com_garvato_modelio_auth_LicenseManager__1initLicensing(JNIEnv *env, jclass cls, jbyteArray path) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_garvato_modelio_auth_LicenseManager__1startLicensing(JNIEnv *env, jclass cls) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_garvato_modelio_auth_LicenseManager__1initModuleLicensing(JNIEnv *env, jclass cls, jbyteArray path) {
    return JNI_FALSE;
}
