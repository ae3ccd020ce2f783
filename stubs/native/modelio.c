/*
 * Stand-in for the native model core (library "modelio", the C++ core is not part of the project).
 * Every native method of the Java classes is one generated line (gen.py) that calls mio_call: the arguments
 * are boxed by their JNI signature and handed to the Java class nativecore.ModelStore, which keeps the model;
 * its answer is unboxed back to the declared return type. A Java exception thrown there stays pending, so
 * the JVM rethrows it from the native method.
 */
#include <string.h>
#include "modelio.h"

static jclass store;
static jmethodID storeCall;
static jclass objectClass;

static jobject box(JNIEnv *env, char t, jvalue v) {
    const char *cn, *sig;
    switch (t) {
    case 'Z': cn = "java/lang/Boolean"; sig = "(Z)Ljava/lang/Boolean;"; break;
    case 'B': cn = "java/lang/Byte"; sig = "(B)Ljava/lang/Byte;"; break;
    case 'C': cn = "java/lang/Character"; sig = "(C)Ljava/lang/Character;"; break;
    case 'S': cn = "java/lang/Short"; sig = "(S)Ljava/lang/Short;"; break;
    case 'I': cn = "java/lang/Integer"; sig = "(I)Ljava/lang/Integer;"; break;
    case 'J': cn = "java/lang/Long"; sig = "(J)Ljava/lang/Long;"; break;
    case 'F': cn = "java/lang/Float"; sig = "(F)Ljava/lang/Float;"; break;
    case 'D': cn = "java/lang/Double"; sig = "(D)Ljava/lang/Double;"; break;
    default: return v.l;
    }
    jclass c = (*env)->FindClass(env, cn);
    jmethodID m = (*env)->GetStaticMethodID(env, c, "valueOf", sig);
    jobject r = (*env)->CallStaticObjectMethodA(env, c, m, &v);
    (*env)->DeleteLocalRef(env, c);
    return r;
}

jobject mio_call(JNIEnv *env, const char *cls, const char *method, const char *sig, jobject self, const jvalue *args) {
    if (store == NULL) {
        jclass c = (*env)->FindClass(env, "nativecore/ModelStore");
        if (c == NULL)
            return NULL;
        storeCall = (*env)->GetStaticMethodID(env, c, "call",
                "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
        if (storeCall == NULL)
            return NULL;
        jclass o = (*env)->FindClass(env, "java/lang/Object");
        objectClass = (*env)->NewGlobalRef(env, o);
        store = (*env)->NewGlobalRef(env, c);
    }
    /* count the parameters of the signature */
    int n = 0;
    const char *p;
    for (p = sig + 1; *p != ')'; p++, n++) {
        while (*p == '[')
            p++;
        if (*p == 'L')
            p = strchr(p, ';');
    }
    jobjectArray arr = (*env)->NewObjectArray(env, n, objectClass, NULL);
    if (arr == NULL)
        return NULL;
    int i = 0;
    for (p = sig + 1; *p != ')'; p++, i++) {
        char t = *p;
        if (t == '[') {
            while (*p == '[')
                p++;
            t = 'L';
        }
        if (*p == 'L')
            p = strchr(p, ';');
        jobject b = box(env, t, args[i]);
        if ((*env)->ExceptionCheck(env))
            return NULL;
        (*env)->SetObjectArrayElement(env, arr, i, b);
        if (t != 'L')
            (*env)->DeleteLocalRef(env, b);
    }
    jstring jc = (*env)->NewStringUTF(env, cls);
    jstring jm = (*env)->NewStringUTF(env, method);
    jstring js = (*env)->NewStringUTF(env, sig);
    jobject r = (*env)->CallStaticObjectMethod(env, store, storeCall, jc, jm, js, self, arr);
    (*env)->DeleteLocalRef(env, jc);
    (*env)->DeleteLocalRef(env, jm);
    (*env)->DeleteLocalRef(env, js);
    (*env)->DeleteLocalRef(env, arr);
    if ((*env)->ExceptionCheck(env))
        return NULL;
    return r;
}

/* Calls the no-argument method NAME of the boxed result R; 0 when R is null or an exception is pending. */
static jvalue unbox(JNIEnv *env, jobject r, const char *name, const char *sig, char t) {
    jvalue v;
    memset(&v, 0, sizeof v);
    if (r == NULL || (*env)->ExceptionCheck(env))
        return v;
    jclass c = (*env)->GetObjectClass(env, r);
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    if (m != NULL) {
        switch (t) {
        case 'Z': v.z = (*env)->CallBooleanMethod(env, r, m); break;
        case 'C': v.c = (*env)->CallCharMethod(env, r, m); break;
        case 'B': v.b = (*env)->CallByteMethod(env, r, m); break;
        case 'S': v.s = (*env)->CallShortMethod(env, r, m); break;
        case 'I': v.i = (*env)->CallIntMethod(env, r, m); break;
        case 'J': v.j = (*env)->CallLongMethod(env, r, m); break;
        case 'F': v.f = (*env)->CallFloatMethod(env, r, m); break;
        case 'D': v.d = (*env)->CallDoubleMethod(env, r, m); break;
        }
    }
    (*env)->DeleteLocalRef(env, c);
    (*env)->DeleteLocalRef(env, r);
    return v;
}

jboolean mio_z(JNIEnv *env, jobject r) { return unbox(env, r, "booleanValue", "()Z", 'Z').z; }
jchar mio_c(JNIEnv *env, jobject r) { return unbox(env, r, "charValue", "()C", 'C').c; }
jbyte mio_b(JNIEnv *env, jobject r) { return unbox(env, r, "byteValue", "()B", 'B').b; }
jshort mio_s(JNIEnv *env, jobject r) { return unbox(env, r, "shortValue", "()S", 'S').s; }
jint mio_i(JNIEnv *env, jobject r) { return unbox(env, r, "intValue", "()I", 'I').i; }
jlong mio_j(JNIEnv *env, jobject r) { return unbox(env, r, "longValue", "()J", 'J').j; }
jfloat mio_f(JNIEnv *env, jobject r) { return unbox(env, r, "floatValue", "()F", 'F').f; }
jdouble mio_d(JNIEnv *env, jobject r) { return unbox(env, r, "doubleValue", "()D", 'D').d; }
