#!/bin/sh
# Build step (generate-sources): unpacks the classes of each .aar library into target/classes,
# makes R and the resource table with Debian's aapt, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
base=$(pwd)
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools target/aar-x
for aar in target/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  rm -rf "target/aar-x/$name" && mkdir -p "target/aar-x/$name"
  unzip -q -o "$aar" -d "target/aar-x/$name"
  [ -f "target/aar-x/$name/classes.jar" ] && unzip -q -o "target/aar-x/$name/classes.jar" -d target/classes -x 'META-INF/*'
done
# WorkManager and a FragmentActivity's start read their libraries' own resources (androidx.work.R,
# androidx.lifecycle.runtime.R, ...): add them, with an R for each library's package
libres= libpkgs=
for lib in work-runtime:androidx.work lifecycle-runtime:androidx.lifecycle.runtime \
    lifecycle-viewmodel:androidx.lifecycle.viewmodel savedstate:androidx.savedstate activity:androidx.activity; do
  res=$(ls -d target/aar-x/${lib%%:*}-[0-9]*/res 2>/dev/null | head -1)
  [ -n "$res" ] || continue
  sed -i 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|' "$res"/values/values.xml  # Debian's aapt reads no <id> tag
  libres="$libres -S $res" && libpkgs="$libpkgs${libpkgs:+:}${lib#*:}"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  $libres ${libpkgs:+--extra-packages $libpkgs} \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -J target/generated-sources/r -F target/app.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$base/target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.jh.wxdj.vivo
EOT
