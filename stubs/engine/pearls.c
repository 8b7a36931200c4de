/*
 * Stand-in for the game's native engine (libpearls.so), which is outside this project: not the game.
 * It implements every native method that the Java side declares and logs each call with its
 * arguments through android.util.Log. After a back press its next render answers false, so that
 * the game's own quit path runs.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static volatile int back_pressed;

static void say(JNIEnv *env, const char *fmt, ...)
{
    char msg[256];
    va_list args;
    va_start(args, fmt);
    vsnprintf(msg, sizeof msg, fmt, args);
    va_end(args);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "pearls"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_evletor_pearls1_OpenGLRenderer_nativeResume(JNIEnv *env, jobject self)
{
    say(env, "nativeResume");
}

JNIEXPORT void JNICALL Java_com_evletor_pearls1_OpenGLRenderer_nativeResize(JNIEnv *env, jobject self, jint w, jint h)
{
    say(env, "nativeResize %d %d", w, h);
}

JNIEXPORT jboolean JNICALL Java_com_evletor_pearls1_OpenGLRenderer_nativeRender(JNIEnv *env, jobject self)
{
    int go_on = !back_pressed;
    back_pressed = 0;
    say(env, "nativeRender %s", go_on ? "true" : "false");
    return go_on ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_evletor_pearls1_OpenGLRenderer_nativeDone(JNIEnv *env, jobject self)
{
    say(env, "nativeDone");
}

JNIEXPORT void JNICALL Java_com_evletor_pearls1_OpenGLRenderer_nativeBackPressed(JNIEnv *env, jobject self)
{
    back_pressed = 1;
    say(env, "nativeBackPressed");
}

JNIEXPORT void JNICALL Java_com_evletor_pearls1_OpenGLSurfaceView_nativeTouchDown(JNIEnv *env, jclass cls, jfloat x, jfloat y)
{
    say(env, "nativeTouchDown %.1f %.1f", x, y);
}

JNIEXPORT void JNICALL Java_com_evletor_pearls1_OpenGLSurfaceView_nativeTouchMove(JNIEnv *env, jclass cls, jfloat x, jfloat y)
{
    say(env, "nativeTouchMove %.1f %.1f", x, y);
}

JNIEXPORT void JNICALL Java_com_evletor_pearls1_OpenGLSurfaceView_nativeTouchUp(JNIEnv *env, jclass cls)
{
    say(env, "nativeTouchUp");
}

JNIEXPORT void JNICALL Java_com_evletor_pearls1_PearlsActivity_nativePurchasedSuccess(JNIEnv *env, jclass cls, jstring item)
{
    const char *name = (*env)->GetStringUTFChars(env, item, NULL);
    say(env, "nativePurchasedSuccess %s", name);
    (*env)->ReleaseStringUTFChars(env, item, name);
}

JNIEXPORT void JNICALL Java_com_evletor_pearls1_PearlsActivity_nativeTriPlayBalance(JNIEnv *env, jclass cls, jint amount)
{
    say(env, "nativeTriPlayBalance %d", amount);
}
