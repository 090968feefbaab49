#!/usr/bin/env bash
# Build step (generate-sources): links the files of the source folders that are in the build, makes R with aapt
# from src/main/res and each AAR's res/, and writes the resource settings Robolectric reads.
# Usage: prepare.sh <target dir> "<folders under src/main/java or stubs>"
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
target=$1
folders=$2

rm -rf "$target/app-src" && mkdir -p "$target/app-src"
for f in $folders; do
    package=${f#src/main/java/}
    package=${package#stubs/}
    mkdir -p "$target/app-src/$package"
    cp -rs "$top/$f/." "$target/app-src/$package/"
done

res=(-S "$top/src/main/res")
packages=com.tj.androidres
for aar in "$target"/aars/*/; do
    [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res+=(-S "$aar/res")
    if [ -f "$aar/AndroidManifest.xml" ]; then
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    fi
done
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$top/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$packages"
# The app keeps its own Manifest.java (the JPush permission); aapt's copy of it would be a duplicate.
rm -f "$target/generated-sources/r/com/tj/sporthealthfinal/Manifest.java"

mkdir -p "$target/test-config/com/android/tools"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.tj.sporthealthfinal
PROPS
