/* setPlatform 加载的本地库：DocFeature.getDFStr，文档指纹，即文本 UTF-8 字节的 64 位 FNV-1a，十六进制 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_com_torbedor_iReader_Plug_Service_DocFeature_getDFStr(JNIEnv *env, jobject obj, jstring str)
{
	const char *s = (*env)->GetStringUTFChars(env, str, NULL);
	unsigned long long h = 14695981039346656037ULL;
	char buf[17];
	for(const char *p = s; *p; p++)
	{
		h = (h ^ (unsigned char)*p) * 1099511628211ULL;
	}
	(*env)->ReleaseStringUTFChars(env, str, s);
	snprintf(buf, sizeof buf, "%016llx", h);
	return (*env)->NewStringUTF(env, buf);
}
