#!/usr/bin/env bash
# Unpacks the AARs, puts each one's classes.jar into target/classes and makes the R classes of the app
# and of every AAR (Debian's aapt), plus target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p "$T/classes" "$T/generated-sources/r"
args=() pkgs=()
for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
# SmartRefreshLayout's jars still name the old support library: point them at AndroidX
newest() { ls ~/.m2/repository/org/ow2/asm/$1/*/$1-*.jar | sort -V | tail -n 1; }
asm=$(newest asm):$(newest asm-commons)
for d in "$T"/aars/refresh-*/; do
  [ -f "$d/classes.jar.orig" ] || { mv "$d/classes.jar" "$d/classes.jar.orig" && java -cp "$asm" scripts/Jetify.java "$d/classes.jar.orig" "$d/classes.jar"; }
done
for d in "$T"/aars/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
# The app's assets (Lottie animations...) go into the resource table that Robolectric loads.
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$T/resources.ap_"
