#!/usr/bin/env bash
# Builds R (for com.alteto.customer, com.alteto.frameworks and each AAR package) and the resource
# APK with Debian's aapt, and tells Robolectric where they are (test_config.properties).
set -euo pipefail
app=$(cd "$(dirname "$0")/../app" && pwd)
root=$(dirname "$app")
libs="$root/build/android-libs/target/aar-res"
out="$app/target"
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
args=()
while read -r dir; do args+=(-S "$dir"); done < "$libs/res-dirs.txt"
packages=$(paste -sd: "$libs/packages.txt"):com.alteto.frameworks
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.alteto.customer
PROPS
