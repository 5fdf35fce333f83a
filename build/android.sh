#!/bin/bash
# Puts the AARs' classes on the class path and makes R with Debian's aapt.
# Usage: android.sh <target dir>   (run by maven-antrun-plugin in generate-sources)
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$work" && mkdir -p "$work" "$target/classes" "$target/test-classes"
res_dirs=()
packages=()

unpack() { # <list file> <classes dir>
  local list=$1 classes=$2 aar name dir
  [ -f "$list" ] || return 0
  # The list has no trailing newline: read the last entry too.
  while IFS= read -r -d : aar || [ -n "$aar" ]; do
    aar=${aar%$'\n'}
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$work/$name
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # META-INF is left out, but for the Kotlin module files that top-level functions need.
      unzip -qo "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]
      unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$classes" || [ $? -eq 11 ]
    done
    rm -f "$classes/module-info.class"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt v1 rejects two constructs of newer AARs; rewrite them in the unpacked copy only.
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
      res_dirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done < "$list"
}

unpack "$target/aars-main.txt" "$target/classes"
unpack "$target/aars-test.txt" "$target/test-classes"

out=$target/generated-sources/aapt
mkdir -p "$out"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" -J "$out" \
  -F "$target/resources.ap_" -S "$base/src/main/res" "${res_dirs[@]}" \
  --extra-packages "$extra" 2>&1 | grep -v 'watch-v20\|nothing matches overlay' || true
[ -f "$out/com/fennenex/loginccid/R.java" ] || { echo "aapt made no R" >&2; exit 1; }

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fennenex.loginccid
EOF
