#!/usr/bin/env bash
# Prepares an Android (AAR-based) build for plain Maven + Robolectric, without the Android SDK.
#   1. unzips every AAR named in the lists written by maven-dependency-plugin:build-classpath
#   2. puts the classes of main AARs into target/classes and those of test-only AARs into
#      target/test-classes (Maven cannot put an AAR's nested classes.jar on a class path by itself)
#   3. rewrites the few aapt2-only resource idioms that Debian's aapt (v1, Android 10) rejects
#   4. runs aapt: R.java for the app and for every AAR package that has resources (--extra-packages),
#      plus a resources .ap_ that Robolectric loads in binary-resources mode
#   5. writes com/android/tools/test_config.properties for Robolectric
#   6. links src/main/java and stubs/java into BUILD_DIR/app-java, less the files named in build-excluded.txt
#      (the one list of files not yet in the build), so that javac can't reach a left-out file through the
#      source path
# Usage: prepare-android.sh BASEDIR BUILD_DIR MAIN_AARS_FILE ALL_AARS_FILE APP_PACKAGE [APP_R_PACKAGES]
#   APP_R_PACKAGES: colon-separated packages of classes in the app's sources that use an R of their own package.
set -euo pipefail

die() { echo "prepare-android: $*" >&2; exit 1; }
[ $# -ge 5 ] || die "usage: $0 BASEDIR BUILD_DIR MAIN_AARS_FILE ALL_AARS_FILE APP_PACKAGE [APP_R_PACKAGES]"
BASEDIR=$1; TARGET=$2; MAIN_LIST=$3; ALL_LIST=$4; APP_PACKAGE=$5; APP_R=${6:-}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
WORK=$TARGET/aar
R_OUT=$TARGET/generated-sources/r
AP=$TARGET/resources.ap_
CFG_DIR=$TARGET/generated-test-resources/robolectric/com/android/tools
STAMP=$WORK/.done

command -v "$AAPT" >/dev/null || die "'$AAPT' not found: apt-get install aapt android-framework-res"
command -v unzip >/dev/null   || die "'unzip' not found: apt-get install unzip"
[ -f "$FRAMEWORK_RES" ]       || die "$FRAMEWORK_RES missing: apt-get install android-framework-res"
[ -f "$MANIFEST" ]            || die "$MANIFEST missing"
[ -f "$MAIN_LIST" ]           || die "$MAIN_LIST missing"
[ -f "$ALL_LIST" ]            || die "$ALL_LIST missing"

# 6: the app's sources and the stand-ins of stubs/java, less the files left out of the build (paths relative
#    to the project's root, # comments)
rm -rf "$TARGET/app-java"; mkdir -p "$TARGET/app-java"
for dir in src/main/java stubs/java; do
  if [ -d "$BASEDIR/$dir" ]; then mkdir -p "$TARGET/app-java/$dir"; cp -as "$BASEDIR/$dir/." "$TARGET/app-java/$dir/"; fi
done
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASEDIR/build-excluded.txt" | sed '/^$/d' | (cd "$TARGET/app-java" && xargs -r -d '\n' rm -f)

# Up to date? Inputs: the arguments, the AAR lists, the manifest, app res/assets, this script.
mkdir -p "$WORK"
ARGS_FILE=$WORK/args.txt
if [ "$(cat "$ARGS_FILE" 2>/dev/null)" != "$*" ]; then printf '%s' "$*" > "$ARGS_FILE"; fi
inputs=("$ARGS_FILE" "$MAIN_LIST" "$ALL_LIST" "$MANIFEST" "$0")
[ -d "$APP_RES" ] && inputs+=("$APP_RES")
[ -d "$APP_ASSETS" ] && inputs+=("$APP_ASSETS")
if [ -f "$STAMP" ] && [ -f "$AP" ] && [ -z "$(find "${inputs[@]}" -newer "$STAMP" -print -quit)" ]; then
  echo "prepare-android: up to date"
  exit 0
fi

# remove what an earlier run unpacked into the class folders (an AAR version may have changed)
for kind in classes test-classes; do
  if [ -f "$WORK/$kind.lst" ]; then
    (cd "$TARGET/$kind" 2>/dev/null && tr '\n' '\0' < "$WORK/$kind.lst" | xargs -0 -r rm -f) || true
    rm -f "$WORK/$kind.lst"
  fi
done
rm -rf "$WORK/unpacked" "$R_OUT" "$AP" "$STAMP"
mkdir -p "$WORK/unpacked" "$R_OUT" "$CFG_DIR" "$TARGET/classes" "$TARGET/test-classes"

# 1+2: unpack the AARs; classes of main AARs -> target/classes, of test-only AARs -> target/test-classes
mapfile -t MAIN_AARS < <(tr ':' '\n' < "$MAIN_LIST" | sed '/^$/d')
mapfile -t ALL_AARS  < <(tr ':' '\n' < "$ALL_LIST"  | sed '/^$/d')
declare -A IS_MAIN=()
MAIN_DIRS=()
UNPACKED=""
unpack() { # $1 = .aar, $2 = class output folder; sets UNPACKED
  local aar=$1 out=$2 jar
  UNPACKED=$WORK/unpacked/$(basename "$aar" .aar)
  mkdir -p "$UNPACKED"
  unzip -q -o "$aar" -d "$UNPACKED"
  for jar in "$UNPACKED/classes.jar" "$UNPACKED"/libs/*.jar; do
    if [ -f "$jar" ]; then
      unzip -q -o "$jar" -d "$out"
      unzip -Z1 "$jar" | grep -v '/$' >> "$WORK/$(basename "$out").lst" || true
    fi
  done
}
for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN[$aar]=1
  unpack "$aar" "$TARGET/classes"
  MAIN_DIRS+=("$UNPACKED")
done
for aar in "${ALL_AARS[@]}"; do
  if [ -z "${IS_MAIN[$aar]:-}" ]; then unpack "$aar" "$TARGET/test-classes"; fi
done
for out in "$TARGET/classes" "$TARGET/test-classes"; do   # jar metadata, not classes
  rm -rf "$out/META-INF/MANIFEST.MF" "$out/META-INF/versions" "$out/module-info.class"
done
echo "prepare-android: unpacked ${#MAIN_AARS[@]} main AARs, $(( ${#ALL_AARS[@]} - ${#MAIN_AARS[@]} )) test-only AARs"

# 3+4: resources of every main AAR that has any, in dependency order (first -S wins on duplicates)
RES_ARGS=()
PKGS=()
for dir in "${MAIN_DIRS[@]}"; do
  if [ ! -d "$dir/res" ] || [ -z "$(ls -A "$dir/res")" ]; then continue; fi
  # aapt (v1) rejects three aapt2-era idioms found in AndroidX/Material AARs:
  #  <id name="x"/> (lifecycle 2.6, savedstate 1.2)                      -> <item type="id" name="x"/>
  #  <attr format=".." name="android:x"/> in a declare-styleable (constraintlayout 2.x) -> no format
  #  "@id/x" naming an id declared further down the same layout (material 1.4)        -> "@+id/x"
  find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g'
  find "$dir/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  RES_ARGS+=(-S "$dir/res")
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || die "no package in $dir/AndroidManifest.xml"
  [ "$pkg" = "$APP_PACKAGE" ] || PKGS+=("$pkg")
done
for pkg in ${APP_R//:/ }; do PKGS+=("$pkg"); done
EXTRA_ARGS=()
if [ ${#PKGS[@]} -gt 0 ]; then
  EXTRA_ARGS=(--extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)")
fi

APP_ARGS=()
[ -d "$APP_RES" ] && APP_ARGS+=(-S "$APP_RES")
[ -d "$APP_ASSETS" ] && APP_ARGS+=(-A "$APP_ASSETS")
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${APP_ARGS[@]}" "${RES_ARGS[@]}" \
  --custom-package "$APP_PACKAGE" \
  "${EXTRA_ARGS[@]}" \
  -J "$R_OUT" -F "$AP"
{ set +x; } 2>/dev/null


# 5: Robolectric's build-system config, read from the test class path
cat > "$CFG_DIR/test_config.properties" <<CFG
android_merged_manifest=$MANIFEST
android_resource_apk=$AP
android_custom_package=$APP_PACKAGE
CFG
touch "$STAMP"
