/* Stand-in for the maker's native library "encrypt" (libencrypt.so) that com.elnoren.libencrypt.Encrypt loads.
 * It decodes nothing and holds no key: desDecrypt hands back the string it is given, native_init only
 * checks that it got a context. It lets the class load on a desktop JVM (Robolectric).
 * Build: gcc -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -shared -fPIC -o target/native/libencrypt.so stubs/native/encrypt.c
 */
#include <jni.h>

static int initialized = 0;

/* public static native String desDecrypt(int type, String key); */
JNIEXPORT jstring JNICALL
Java_com_elnoren_libencrypt_Encrypt_desDecrypt(JNIEnv *env, jclass clazz, jint type, jstring key)
{
    (void) env;
    (void) clazz;
    (void) type;
    return key;
}

/* public static native void native_init(Context context); ('_' in a Java name is "_1" in the JNI symbol) */
JNIEXPORT void JNICALL
Java_com_elnoren_libencrypt_Encrypt_native_1init(JNIEnv *env, jclass clazz, jobject context)
{
    (void) env;
    (void) clazz;
    initialized = (context != NULL);
}
