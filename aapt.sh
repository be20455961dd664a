#!/bin/bash
# generate-sources step, after dependency:copy-dependencies: unzips each AAR's classes into target/classes
# (test AARs: target/test-classes), has aapt build R.java and target/resources.apk from src/main/res, the
# AARs' res/ and src/main/assets, and points Robolectric at that apk. Needs aapt, android-framework-res, unzip.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
command -v aapt >/dev/null || { echo "aapt.sh: no aapt; apt-get install aapt android-framework-res unzip" >&2; exit 1; }
t=$PWD/target
args=(-S src/main/res)
pkgs=()
for aar in "$t"/aar/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q "$aar" -d "$dir"
  case $aar in "$t"/aar/test/*) classes=$t/test-classes ;; *) classes=$t/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do unzip -qo "$jar" -d "$classes"; done
  [ "$classes" = "$t/classes" ] || continue
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  # an AAR with an empty R.txt uses no R class of its own
  [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
[ ${#pkgs[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" \
  -F "$t/resources.apk" \
  "${args[@]}"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=mobi.supo.cleanerpro
PROPS
