#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go on the main class path
# (test-scoped ones on the test class path), their res/ to aapt, which writes R for the app and
# each library package, and the resources apk that Robolectric reads through test_config.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for f in "$t"/aars/all/*.aar; do
  n=$(basename "$f" .aar)
  d=$t/aar/$n
  unzip -qo "$f" -d "$d"
  dest=$t/test-classes
  [ -e "$t/aars/main/$n.aar" ] && dest=$t/classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.selravo.tapme
EOF
