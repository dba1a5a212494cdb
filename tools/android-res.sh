#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project root. Unpacks the AARs that Maven copied to
# target/aars, makes R for the app and every library package with Debian's aapt, with the compiled
# resources that Robolectric loads, and puts the libraries' classes where javac, kotlinc and the
# tests find them.
set -euo pipefail
t=$PWD/target
res=() pkgs=()
unpack() { # $1: the AAR, $2: where its classes go
  local d=${1%.aar}
  rm -rf "$d" && unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  [ -d "$d/res" ] || return 0
  res+=(-S "$d/res")
  # aapt v1 reads none of these aapt2 forms; each rewrite keeps its meaning
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name=#<item type="id" name=#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
}
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
for a in "$t"/aars/*.aar; do unpack "$a" "$t/classes"; done
pkgs_main=$(IFS=:; echo "${pkgs[*]}")
for a in "$t"/test-aars/*.aar; do unpack "$a" "$t/test-classes"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/app.ap_" --extra-packages "$pkgs_main"
echo "android_resource_apk=$t/app.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
