#!/usr/bin/env bash
# Android resource step for a Maven-only build (no Gradle, no Android SDK).
# Called by exec-maven-plugin in the generate-sources phase, after
# maven-dependency-plugin:copy-dependencies has copied every AAR dependency into
#   target/aar-files/main/   (compile+runtime scope)
#   target/aar-files/test/   (test-only scope, e.g. androidx.test:monitor from Robolectric)
# It
#  0. unzips each .aar into target/aar/{main,test}/<groupId.artifactId-version>/,
#  1. puts each AAR's classes.jar (+ libs/*.jar) on the classpath by unzipping it into
#     target/classes (main) or target/test-classes (test-only),
#  2. runs Debian's aapt (v1) over src/main/res + every AAR res/ folder, generating R.java
#     for the app package and (--extra-packages) for every library package that has resources,
#  3. writes a binary resource apk (aapt package -F) that also carries the merged assets,
#  4. writes com/android/tools/test_config.properties for Robolectric.
# Usage: aapt-resources.sh <basedir> <build-dir> <app-package>
set -euo pipefail

BASEDIR=$1
BUILD=$2
APP_PACKAGE=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v "$AAPT" >/dev/null 2>&1; then
  echo "ERROR: Android resource compiler '$AAPT' not found on PATH." >&2
  echo "ERROR: install Debian's packages first:  apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
if [ ! -f "$FRAMEWORK_RES" ]; then
  echo "ERROR: $FRAMEWORK_RES not found (it is the -I include for aapt)." >&2
  echo "ERROR: install it with:  apt-get install -y android-framework-res" >&2
  exit 1
fi
command -v unzip >/dev/null 2>&1 || { echo "ERROR: unzip not found (apt-get install -y unzip)" >&2; exit 1; }

AAR_MAIN=$BUILD/aar/main
AAR_TEST=$BUILD/aar/test
GEN=$BUILD/generated-sources/aapt
OUT=$BUILD/android
CFG_DIR=$BUILD/generated-test-resources/robolectric/com/android/tools

rm -rf "$GEN" "$OUT" "$BUILD/aar"
mkdir -p "$GEN" "$OUT/assets" "$CFG_DIR" "$BUILD/classes" "$BUILD/test-classes" "$AAR_MAIN" "$AAR_TEST"

# 0. unzip the .aar files that maven-dependency-plugin:copy-dependencies put in target/aar-files/{main,test}
shopt -s nullglob
for f in "$BUILD/aar-files/main"/*.aar; do
  unzip -qo "$f" -d "$AAR_MAIN/$(basename "$f" .aar)"
done
# copy-dependencies' excludeScope=runtime does not remove them, so: test-only = not in main
for f in "$BUILD/aar-files/test"/*.aar; do
  [ -e "$BUILD/aar-files/main/$(basename "$f")" ] && continue
  unzip -qo "$f" -d "$AAR_TEST/$(basename "$f" .aar)"
done

# 0b. make AAR values.xml digestible for aapt v1 (AARs are built for aapt2):
#   <id name="x"/>                         -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#   <attr format=".." name="android:x"/>   -> <attr name="android:x"/>     ("Attribute "android:x" has already been defined")
#   <dimen name="x">30%</dimen>            -> <item type="dimen" format="fraction">  ("Fraction types not allowed", material >= 1.6)
for v in "$AAR_MAIN"/*/res/values*/*.xml; do
  perl -0pi -e 's{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
                s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
                s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
                s{<dimen name="([^"]+)">(-?[0-9.]+)%</dimen>}{<item name="$1" type="dimen" format="fraction">$2%</item>}g' "$v"
done
#   res/*-v30+ folders may use framework resources newer than Debian's framework-res.apk (API 29)
for r in "$AAR_MAIN"/*/res/*-v[0-9]*; do
  api=$(echo "$r" | sed -n 's/.*-v\([0-9][0-9]*\)$/\1/p')
  if [ -n "$api" ] && [ "$api" -gt 29 ]; then rm -rf "$r"; fi
done
#   layouts etc. referencing an id before its @+id  -> "@+id/x"   ("No resource found ... '@id/x'")
for v in "$AAR_MAIN"/*/res/*/*.xml; do
  case "$v" in */res/values*) continue ;; esac
  perl -pi -e 's{"\@id/}{"\@+id/}g' "$v"
done

# 1. classes.jar of each AAR -> classpath directories
# Files extracted by the previous run are listed in target/aar-extracted-*.lst and removed first,
# so a version change never leaves stale library classes behind (no `mvn clean` needed).
extract_classes() { # <aar dir> <dest> <list file>
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>&1 | { grep -v 'excluded filename not matched' >&2 || true; }
    unzip -Z1 "$jar" | grep -v '/$' >> "$3" || true
  done
}
for scope in main test; do
  case $scope in main) dest=$BUILD/classes; aars=$AAR_MAIN ;; test) dest=$BUILD/test-classes; aars=$AAR_TEST ;; esac
  list=$BUILD/aar-extracted-$scope.lst
  if [ -f "$list" ]; then (cd "$dest" && tr '\n' '\0' < "$list" | xargs -0 rm -f --); fi
  : > "$list"
  for d in "$aars"/*/; do extract_classes "$d" "$dest" "$list"; done
done

# 2. resource dirs + library packages (app res first: the first -S wins in aapt v1)
RES_ARGS=(-S "$BASEDIR/src/main/res")
EXTRA_PACKAGES=()
for d in "$AAR_MAIN"/*/; do
  d=${d%/}
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  has_res=no
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res"); has_res=yes
  fi
  # library code references <its package>.R.* when its R.txt is non-empty
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && { [ "$has_res" = yes ] || [ -s "$d/R.txt" ]; }; then
    EXTRA_PACKAGES+=("$pkg")
  fi
  if [ -d "$d/assets" ]; then cp -rn "$d/assets/." "$OUT/assets/"; fi
done

# 3. merged manifest: the app manifest as is (library manifests are not merged)
cp "$BASEDIR/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
# merged assets: app assets override library assets
if [ -d "$BASEDIR/src/main/assets" ]; then cp -r "$BASEDIR/src/main/assets/." "$OUT/assets/"; fi

EXTRA=$(printf '%s\n' "${EXTRA_PACKAGES[@]}" | sort -u | paste -sd: -)
echo "[aapt] $(( ${#RES_ARGS[@]} / 2 )) res dirs, extra R packages: ${EXTRA//:/ }"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$OUT/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -A "$OUT/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$OUT/resources.ap_"

# 4. Robolectric "build system API" config (read from the test classpath)
cat > "$CFG_DIR/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
# not read by Robolectric 4.18.1 (assets come from the apk above); kept for older versions
android_merged_assets=$OUT/assets
android_custom_package=$APP_PACKAGE
PROPS
echo "[aapt] wrote $OUT/resources.ap_ and $CFG_DIR/test_config.properties"
