#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by exec-maven-plugin, generate-sources):
# unpacks the AARs that maven-dependency-plugin copied into target/aars, puts their classes where
# javac and surefire see them, compiles the app's resources with theirs through Debian's aapt 1
# into the resource APK that Robolectric reads, writes an R class for each library package,
# builds the stand-in of the native library "rumors" and writes Robolectric's test_config.
set -euo pipefail

base=$1
target=$2
javahome=$3
framework=/usr/share/android-framework-res/framework-res.apk

aars=$target/aar
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" \
  "$target/generated-sources/r" "$target/native"

packages=()
res_args=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
  # androidx.test's monitor is needed by Robolectric only
  classes=$target/classes
  case $name in monitor-*) classes=$target/test-classes ;; esac
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$classes"
  fi
  if [ -d "$dir/res" ]; then
    # aapt 1 knows framework-res of API 29: leave out newer qualifiers and attributes
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */)?>(</id>)?#<item type="id" name="\1"/>#g' \
      -e 's# android:lStar="[^"]*"##g' \
      -e 's#<attr name="android:lStar" */>#<attr name="android_lStar" format="float"/>#g' {} +
    if [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
    fi
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  -F "$target/resources.apk" \
  -J "$target/generated-sources/r" \
  --extra-packages "$extra"
# the app's own R classes are the committed ones
rm -f "$target/generated-sources/r/eu/europa/ec/netbravo/R.java"

gcc -shared -fPIC -I"$javahome/include" -I"$javahome/include/linux" \
  -o "$target/native/librumors.so" "$base/stubs/rumors/rumors.c"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_merged_assets=$base/src/main/assets
android_custom_package=eu.europa.ec.netbravo
EOF
