/*
 * Stand-in for the native "game" library (the Cocos2d-x engine and the game's C++, a renderer),
 * which is not rebuilt here. It holds only the native method that the Java side declares.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_brarirex_qztx_ImagePicker_onImageSaved(JNIEnv *env, jclass clazz, jstring path)
{
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    printf("onImageSaved: %s\n", chars);
    fflush(stdout);
    (*env)->ReleaseStringUTFChars(env, path, chars);
}
