#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath
# has listed every AAR: target/aar/main.txt (compile scope), target/aar/test.txt (test scope).
#  1. unzips each AAR into target/aar/<scope>/NNN-name/ and its classes.jar (and libs/*.jar)
#     into target/classes (test scope: target/test-classes), which are on the class paths
#  2. runs aapt: R.java for the app package and every library package, and target/resources.ap_
#     (the first commit holds com/melmezo/cn/Manifest.java and com/shawnlin/preferencesmanager/R.java,
#     so aapt's copy of the one is deleted and the other package is never generated)
#  3. writes com/android/tools/test_config.properties for Robolectric onto the test class path
set -euo pipefail
BASE=$(cd "$1" && pwd); T=$(mkdir -p "$2" && cd "$2" && pwd)
APP_PKG=com.melmezo.cn
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "prepare-android: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2
  exit 1
fi

unjar() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else ( cd "$2" && jar xf "$1" ); fi; }   # zip/jar/aar -> dir (unzip, else the JDK jar tool)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  rm -rf "$T/aar/$scope"; mkdir -p "$T/aar/$scope"
  i=0
  for aar in $(tr ':' '\n' < "$T/aar/$scope.txt"); do
    i=$((i + 1)); d=$T/aar/$scope/$(printf %03d $i)-$(basename "$aar" .aar)
    mkdir -p "$d"; unjar "$aar" "$d"
    if [ -f "$d/classes.jar" ]; then unjar "$d/classes.jar" "$dest"; fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unjar "$j" "$dest"; fi; done
  done
done

RES=(-S "$BASE/src/main/res")   # first -S wins: app, then AARs in Maven's order
PKGS=()
for d in "$T"/aar/main/*/; do
  d=${d%/}
  hasres=$(find "$d/res" -type f -print -quit 2>/dev/null || true)
  if [ -n "$hasres" ]; then RES+=(-S "$d/res"); fi
  if [ -n "$hasres" ] || [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx -e "$APP_PKG" -e com.shawnlin.preferencesmanager | sort -u | paste -sd: -)
ASSETS=()
if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
{ set +x; } 2>/dev/null
rm -f "$T/generated-sources/r/com/melmezo/cn/Manifest.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
