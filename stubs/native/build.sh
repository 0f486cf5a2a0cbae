#!/bin/bash
# Stand-in build step (run by Maven in generate-sources, see pom.xml): compiles the C stand-in for the SDK's closed
# native engines (stubs/native/*.c) with the machine's gcc against the JDK's JNI headers, once, and installs the one
# shared object under every library name that the Java wrappers' System.loadLibrary calls ask for.
# Usage: build.sh JAVA_HOME OUT_DIR
set -euo pipefail
JDK="${1:-${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}}"
OUT="${2:-target/native}"
HERE="$(cd "$(dirname "$0")" && pwd)"
NAMES="LMLibJni LMLibEncDec LMLibModelAndVersionJni LMLibFineModeADASEnginesJni LMLibSNPEADASEnginesJni
LMLibSNPEDriverFacingJni LMLibCPUDriverFacingJni SNPE c++_shared locee locee-jni android-vpn-resolver-lib
jni_jimi_camera_memoryfile KinesisVideoProducerJNI"
mkdir -p "$OUT"
OBJ="$OUT/libdalladex_native_standin.so"
if [ ! -f "$OBJ" ] || [ -n "$(find "$HERE" -name '*.[ch]' -newer "$OBJ")" ]; then
  gcc -shared -fPIC -O2 -Wall -Wno-unused-parameter -I"$JDK/include" -I"$JDK/include/linux" \
      -o "$OBJ" "$HERE"/*.c -lm -lpthread
fi
for n in $NAMES; do
  cp -p "$OBJ" "$OUT/lib$n.so"
done
