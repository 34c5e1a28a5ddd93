#!/usr/bin/env bash
# Unpacks the AARs, puts their classes in the output folder and compiles the app's and the unpacked AARs' resources with aapt: R.java for the app and for every
# package whose R the code or a library uses, the resource APK and the config Robolectric loads.
set -euo pipefail
target=$1 framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
main=$base/src/main
gen=$target/generated-sources/r
cfg=$target/generated-test-resources/com/android/tools
rm -rf "$gen" && mkdir -p "$gen" "$cfg" "$target/classes"
res=() packages=(de.meldalio.android.heatmap de.meldalio.heatmap.heatmapview com.zenleren.sdk)
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  # each AAR is unpacked once; javac and the tests find its classes in the output folder
  if [ "$file" -nt "$aar/.done" ]; then
    rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
    # a test-only AAR's classes.jar goes on the test class path as it is (the pom names it)
    case $aar in */test-*) ;; *) (cd "$target/classes" && jar xf "$aar/classes.jar") ;; esac
    touch "$aar/.done"
  fi
  # the androidx parts that lottie and flexible-adapter bring repeat the support library's resources
  case $aar in */androidx-*|*/test-*) ;; *) [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res+=(-S "$aar/res") ;; esac
  if [ -s "$aar/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" -A "$main/assets" \
  -I "$framework" -J "$gen" --extra-packages "$extra" -F "$target/resources.apk"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_resource_apk=$target/resources.apk
android_custom_package=de.meldalio.android.dslhilfe
PROPS
