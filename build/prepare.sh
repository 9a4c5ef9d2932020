#!/usr/bin/env bash
# generate-sources: the filtered source tree, the AARs' classes and resources, R classes by Debian's aapt,
# Robolectric's test_config.properties, and the stand-in server's hosts file and key store.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
T=${BUILD_DIR:-$ROOT/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"

# 1. Sources: src/main/java and stubs/java, less the files that build/excluded.txt names (one path a line, # comments).
rm -rf "$T/src"; mkdir -p "$T/src"
grep -v '^\s*\(#\|$\)' build/excluded.txt | sed 's/\s*$//' | sort -u > "$T/excluded.lst" || true
( cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./|src/main/java/|' ) > "$T/all.lst"
if [ -d stubs/java ]; then ( cd stubs/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./|stubs/java/|' ) >> "$T/all.lst"; fi
sort "$T/all.lst" | comm -23 - "$T/excluded.lst" | while read -r f; do
  rel=${f#src/main/java/}; rel=${rel#stubs/java/}
  mkdir -p "$T/src/$(dirname "$rel")"; cp "$f" "$T/src/$rel"
done

# 2. AARs: classes into the output folders, res/ rewritten for aapt 1.
stamp=$T/aar/.done
if [ ! -f "$stamp" ] || [ ! -f "$T/framework-ext.apk" ] || [ pom.xml -nt "$stamp" ]; then
  rm -rf "$T/aar"; mkdir -p "$T/aar"
  for a in "$T"/aar-main/*.aar; do
    n=$(basename "$a" .aar); mkdir -p "$T/aar/$n"; unzip -qo "$a" -d "$T/aar/$n"
    [ -f "$T/aar/$n/classes.jar" ] && unzip -qo "$T/aar/$n/classes.jar" -d "$T/classes"
    for j in "$T/aar/$n"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  done
  for a in "$T"/aar-test/*.aar; do
    n=$(basename "$a" .aar); [ -d "$T/aar/$n" ] && continue
    mkdir -p "$T/aar-t/$n"; unzip -qo "$a" -d "$T/aar-t/$n"
    [ -f "$T/aar-t/$n/classes.jar" ] && unzip -qo "$T/aar-t/$n/classes.jar" -d "$T/test-classes"
  done
  java build/Jetify.java "$T/classes"  # old support-library names in some AARs, as Jetifier would
  python3 build/aapt1_fixes.py "$T/aar"
  # framework-ext.apk: the SDK 35 names that Debian's framework-res (API 29) lacks, at their real ids.
  java build/FrameworkExt.java "$ANDROID_ALL" "$FRAMEWORK" "$T/framework-ext"
  aapt package -f -x -M "$T/framework-ext/AndroidManifest.xml" -S "$T/framework-ext/res" -F "$T/framework-ext.apk" 2>&1 \
    | grep -v -e 'entry index beyond' -e 'Package not found' || true
  touch "$stamp"
fi

# 3. Resources: the app's R and every library's R, by aapt 1.
RES_ARGS=(); PKGS=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && PKGS+=("$p")
done
[ -f stubs/r-packages.txt ] && PKGS+=($(grep -v '^\s*\(#\|$\)' stubs/r-packages.txt))  # R copies for packages the code imports R from (README "Stand-ins")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -I "$T/framework-ext.apk" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_" 2>&1 | grep -v -e 'entry index beyond' -e 'Package not found' -e '^\s*$' || true
[ -f "$T/resources.ap_" ] || { echo "aapt failed"; exit 1; }
find "$T/generated-sources/r" -name R.java > "$T/r.lst"
javac -nowarn --release 17 -d "$T/classes" @"$T/r.lst"

# 4. Robolectric's view of the app.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.fentanix.app
P

# 5. The stand-in server's settings (stubs/server/setup.sh), when it is there: one folder a test JVM (pom's test.forks).
for i in 1 2 3 4; do [ -f stubs/server/setup.sh ] && bash stubs/server/setup.sh "$T/server$i"; done
exit 0
