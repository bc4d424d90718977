#!/usr/bin/env bash
# Does for the Maven build what the Android Gradle plugin would: unpacks the AARs that the pom
# copied to target/aar-files (their classes go to target/classes, which is on both compilers' and
# the tests' class path), links the app's and the AARs' resources with Debian's aapt into
# target/resources.ap_ and the R classes, tells Robolectric where they are, and copies the sources
# that compile (src/main/java less scripts/excluded-sources.txt) to target/generated-sources/app,
# and the stand-ins under stubs/ (a listed path stubs/... leaves one out) to .../stubs.
set -euo pipefail
cd "$(dirname "$0")/.."
# $1: the build folder (target unless given); EXTRA_EXCLUDES: a file of more paths (under
# src/main/java or src/test/java) to leave out of this build only; EXTRA_INCLUDES: a file of
# listed paths to build all the same (a group of files that can only come in together).
T=$(realpath -m "${1:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 AAR folder, $2 classes folder
  local f d n
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d=$T/aars/$n
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d" "$2"
      unzip -q -o "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qq -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 'module-info.class' >/dev/null 2>&1 || [ $? -eq 11 ]; fi
      done
      # The old aapt here takes no <id name=".."/> tags (lifecycle 2.5, savedstate 1.1): say them as items.
      [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
      touch "$d/.done"
    fi
  done
}
unpack "$T/aar-files" "$T/classes"
unpack "$T/test-aar-files" "$T/test-classes"

res_args=(-S src/main/res)
packages=()
for d in $T/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && packages+=("$p")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  "${res_args[@]}" -I $FRAMEWORK --extra-packages "$extra" -F $T/resources.ap_

mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.itunestoppodcastplayer.app
PROPS

copy_sources() { # $1 source root, $2 destination, $3 file of paths to leave out
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  (cd "$1" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > "$2.all"
  grep -vxFf <(grep -v '^#' "$3"; echo '#') "$2.all" > "$2.included" || true
  tar -C "$1" -cf - -T "$2.included" | tar -C "$2" -xf -
}
excludes=$T/excludes.txt
cat scripts/excluded-sources.txt ${EXTRA_EXCLUDES:-} 2>/dev/null | grep -vxFf <(cat ${EXTRA_INCLUDES:-/dev/null} 2>/dev/null; echo '#') > "$excludes" || true
copy_sources src/main/java $T/generated-sources/app "$excludes"
copy_sources src/test/java $T/generated-test-sources/app "$excludes"
sed -n 's#^stubs/##p' "$excludes" > "$excludes.stubs"
copy_sources stubs $T/generated-sources/stubs "$excludes.stubs"
