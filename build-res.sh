#!/usr/bin/env bash
# Unpacks the AARs onto the class path and makes R and the resource APK with Debian's aapt.
set -euo pipefail
T="$1"; B="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$T/classes" "$T/aar-res" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(); pkgs=()
for aar in "$T"/aar/*.aar; do
  n=$(basename "$aar" .aar); d="$T/aar-res/$n"
  if [ ! -d "$d" ]; then mkdir -p "$d"; (cd "$d" && unzip -qo "$aar"); fi
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*')
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && unzip -qo "$j" -x 'META-INF/*'); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.tortenex.wanya
P
