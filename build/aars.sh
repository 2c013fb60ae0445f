#!/bin/bash
# Unpacks the AAR libraries that Maven copied to target/aars (classes.jar into the class folders) and
# runs Debian's aapt over the app's and the libraries' resources: it writes R for cn.com.mimenix and
# each library package, and target/resources.ap_ that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar-x
res=() pkgs=()
for aar in $t/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; fi
  if [ -f "$t/aars/main/$name.aar" ]; then out=$t/classes; else out=$t/test-classes; fi
  # some classes.jar hold no class: unzip exits 11 then
  [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d "$out" || [ $? -eq 11 ]; }
  [ "$out" = $t/classes ] || continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  "${assets[@]}" -J $t/generated-sources/r -F $t/resources.ap_
