#!/usr/bin/env bash
# Puts the classes of the support library's AARs (copied to target/aar by Maven) on the class
# path and builds the resource package target/resources.ap_ with aapt, together with the R
# classes of the AARs' own packages. The app's own R stays src/main/java/com/obtadex/mch/R.java.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar-x target/gen-r
mkdir -p target/classes target/gen-r target/aar-x
res=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
  dir=target/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qqo "$jar" -x 'META-INF/*' -d target/classes || [ $? -eq 11 ]
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_ -m -J target/gen-r
rm -r target/gen-r/com/obtadex/mch
