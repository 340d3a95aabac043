#!/usr/bin/env bash
# Build-time glue for an Android app built with Maven (no Gradle, no Android SDK), tested under Robolectric.
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath wrote
#   target/aar-main.txt   every AAR of scope compile/runtime (the whole transitive closure)
#   target/aar-test.txt   every AAR of any scope (adds test-only ones such as androidx.test:monitor)
#
#  1. unzips every AAR to target/aar/<file-name>/ (drops res dirs qualified above MAX_API)
#  2. puts each main AAR's classes.jar (+ libs/*.jar) into target/classes, test-only AARs into target/test-classes
#  3. aapt2 compile (per AAR, cached) + aapt2 link of app res + all AAR res
#       -> target/generated-sources/aapt/**/R.java for every library package, target/resources.ap_
#     if src/main/java/<app package>/R.java is committed, its ids are reproduced with --stable-ids
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail

BASEDIR=${1:?basedir}
APP_PACKAGE=${2:?app package}
KEEP_APP_R=${3:-false}     # true: compile aapt2's app R.java; false: the app's R.java is committed source
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAX_API=29   # the framework-res.apk is API 29: AAR res dirs qualified above it are dropped

T="$BASEDIR/target"
AAR_DIR="$T/aar"
GEN="$T/generated-sources/aapt"
APK="$T/resources.ap_"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"

command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$AAR_DIR" "$T/classes" "$T/test-classes/com/android/tools"

# build-classpath writes paths joined by ':'; sort for a reproducible order
read_list() { tr ':' '\n' < "$1" | sed '/^$/d' | sort; }
mapfile -t MAIN_AARS < <(read_list "$T/aar-main.txt")
mapfile -t ALL_AARS  < <(read_list "$T/aar-test.txt")

INCLUDES=(-I "$FRAMEWORK_RES")

strip_new_api_dirs() {
  local res=$1 dir v
  for dir in "$res"/*-v[0-9]*; do
    [ -d "$dir" ] || continue
    v=$(basename "$dir" | sed -n 's/.*-v\([0-9][0-9]*\)\(-.*\)\?$/\1/p')
    if [ -n "$v" ] && [ "$v" -gt "$MAX_API" ]; then rm -rf "$dir"; fi
  done
}

unpack() {  # $1 = aar file -> echoes unpack dir
  local aar=$1 d
  d="$AAR_DIR/$(basename "$aar" .aar)"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then strip_new_api_dirs "$d/res"; fi
    touch "$d/.done"
  fi
  echo "$d"
}

extract_classes() {  # $1 = unpacked aar dir, $2 = destination class dir
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null || unzip -q -o "$j" -d "$dest"
  done
}

declare -A IS_MAIN=()
FLATS=()
PKGS=()
for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN[$aar]=1
  d=$(unpack "$aar")
  extract_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [ ! -f "$d/res.flat.zip" ] || [ "$d/.done" -nt "$d/res.flat.zip" ]; then
      aapt2 compile --dir "$d/res" -o "$d/res.flat.zip"
    fi
    FLATS+=("$d/res.flat.zip")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then PKGS+=("$pkg"); fi
  fi
done
for aar in "${ALL_AARS[@]}"; do
  [ -n "${IS_MAIN[$aar]:-}" ] && continue
  d=$(unpack "$aar")
  extract_classes "$d" "$T/test-classes"
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | awk '!seen[$0]++' | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
aapt2 compile --dir "$BASEDIR/src/main/res" -o "$T/app-res.flat.zip"
# aapt2 -R = overlay: a later -R overrides an earlier one. The AndroidX set here has no resource defined
# by two AARs, so their order does not matter; the app's own resources go last so they win.
OVERLAYS=()
for f in "${FLATS[@]}"; do OVERLAYS+=(-R "$f"); done
OVERLAYS+=(-R "$T/app-res.flat.zip")

link() {  # $1 = output apk, rest = extra aapt2 args
  local out=$1; shift
  aapt2 link --auto-add-overlay --no-version-vectors \
    "${INCLUDES[@]}" \
    --manifest "$MANIFEST" \
    --extra-packages "$EXTRA" \
    -A "$BASEDIR/src/main/assets" \
    -o "$out" "$@" "${OVERLAYS[@]}" ${AAPT_EXTRA_ARGS:-}
}

COMMITTED_R="$BASEDIR/src/main/java/${APP_PACKAGE//.//}/R.java"
if [ "$KEEP_APP_R" != "true" ] && [ -f "$COMMITTED_R" ]; then
  # The app's R.java is committed with fixed (decimal) ids: make aapt2 assign exactly those ids.
  # Pass 1 learns the real resource names (R field names turn '.' into '_'); pass 2 links with --stable-ids.
  link "$T/pass1.ap_" --emit-ids "$T/pass1-ids.txt"
  awk '
    FNR==NR { split($1, a, ":"); split(a[2], b, "/"); m=b[2]; gsub(/[.:-]/, "_", m); real[b[1] "/" m]=b[2]; next }
    /^[ \t]*(public |static |final )*class [A-Za-z_]+/ { match($0, /class [A-Za-z_]+/); cls=substr($0, RSTART+6, RLENGTH-6) }
    cls != "styleable" && match($0, /int [A-Za-z0-9_]+ *= *[0-9]+/) {
      s=substr($0, RSTART+4, RLENGTH-4); split(s, kv, /[ =]+/)
      k=cls "/" kv[1]
      # ids of resources not in this build are listed too, so aapt2 keeps them free for them
      if (k in real) printf "%s:%s/%s = 0x%08x\n", pkg, cls, real[k], kv[2]
      else { printf "%s:%s/%s = 0x%08x\n", pkg, cls, kv[1], kv[2]; missing++ }
    }
    END { if (missing) print "android-res: " missing " ids of the committed R.java name no resource of this build (kept free)" > "/dev/stderr" }
  ' pkg="$APP_PACKAGE" "$T/pass1-ids.txt" "$COMMITTED_R" > "$T/stable-ids.txt"
  link "$APK" --stable-ids "$T/stable-ids.txt" --emit-ids "$T/emitted-ids.txt" --java "$GEN"
  rm -f "$GEN/${APP_PACKAGE//.//}/R.java" "$T/pass1.ap_"
else
  link "$APK" --emit-ids "$T/emitted-ids.txt" --java "$GEN"
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF
echo "android-res: ${#MAIN_AARS[@]} main AARs, $(( ${#ALL_AARS[@]} - ${#MAIN_AARS[@]} )) test-only AARs, R for ${#PKGS[@]} library packages -> $APK"
