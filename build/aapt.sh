#!/usr/bin/env bash
# Compiles the app's resources and each AAR's into one resource table with Debian's aapt,
# writes R for every R package that the code imports, and tells Robolectric where the table and the
# manifest are (the manifest's receivers are registered only from android_merged_manifest).
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/test-config/com/android/tools"
args=()
packages=$(grep -v '^#' "$root/build/r-packages.txt" | paste -sd: -)
for aar in "$root"/build/target/aar/*/; do
  [ -d "$aar/res" ] && args+=(-S "$aar/res")
  [ -f "$aar/AndroidManifest.xml" ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/app/src/main/AndroidManifest.xml" -S "$root/app/src/main/res" -A "$root/app/src/main/assets" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$packages"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.norvarel.browserq\n' \
  "$target/resources.ap_" "$root/app/src/main/AndroidManifest.xml" \
  > "$target/test-config/com/android/tools/test_config.properties"
# ButterKnife's R2: the same constants under the name the annotations use
while read -r pkg; do
  r="$gen/${pkg//.//}/R.java"
  [ -f "$r" ] && sed 's/public final class R {/public final class R2 {/' "$r" > "${r%R.java}R2.java"
done < <(grep -v '^#' "$root/build/r-packages.txt")
