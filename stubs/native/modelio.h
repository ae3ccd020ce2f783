/* Stand-in for the native model core (library "modelio"): shared declarations of the C glue. */
#ifndef MODELIO_H
#define MODELIO_H
#include <jni.h>

jobject mio_call(JNIEnv *env, const char *cls, const char *method, const char *sig, jobject self, const jvalue *args);
jboolean mio_z(JNIEnv *env, jobject r);
jbyte mio_b(JNIEnv *env, jobject r);
jchar mio_c(JNIEnv *env, jobject r);
jshort mio_s(JNIEnv *env, jobject r);
jint mio_i(JNIEnv *env, jobject r);
jlong mio_j(JNIEnv *env, jobject r);
jfloat mio_f(JNIEnv *env, jobject r);
jdouble mio_d(JNIEnv *env, jobject r);
#endif
