#!/usr/bin/env bash
# Builds R (the app's and each library's) and the resources apk that Robolectric loads, with Debian's aapt.
# Called by the Maven build: aapt.sh BUILD_DIR FRAMEWORK_RES_APK
# First each AAR that Maven copied to BUILD_DIR/aar-files is unpacked, its classes into BUILD_DIR/classes.
set -euo pipefail
build=$1
framework=$2
mkdir -p "$build/classes"
for f in "$build"/aar-files/*.aar; do
    dir="$build/aars/$(basename "$f" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$f" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$build/classes"
        done
    fi
done
# SmartRefreshLayout's classes still name the support library: rewrite them to AndroidX once
if [ ! -f "$build/jetified" ]; then
    java -cp "$build/jetify-lib/*" .ci/Jetify.java "$build/classes/com/scwang"
    touch "$build/jetified"
fi
# the AARs that only the tests use (Robolectric's androidx.test): their classes go onto the test class path
mkdir -p "$build/test-aar-classes"
for f in "$build"/aar-test-files/*.aar; do
    [ -f "$f" ] && [ ! -f "$build/aar-files/$(basename "$f")" ] && unzip -q -o -p "$f" classes.jar > "$build/test-aar.jar" && unzip -q -o "$build/test-aar.jar" -x 'META-INF/*' -d "$build/test-aar-classes"
done
rm -f "$build/test-aar.jar"
res_args=(-S src/main/res)
packages=()
for aar in "$build"/aars/*/; do
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && [ -s "$aar/R.txt" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$build/generated-sources/r" "$build/res-apk/assets" "$build/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A "$build/res-apk/assets" \
    -I "$framework" -J "$build/generated-sources/r" --extra-packages "$extra" \
    -F "$build/res-apk/resources.ap_"
cat > "$build/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$build/res-apk/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$build/res-apk/assets
android_custom_package=com.zenlevo.untung
PROPS
