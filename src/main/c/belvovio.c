/* Native engine: written by the issue "Native engine". */
#include <jni.h>
