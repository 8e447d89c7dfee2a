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
# WorkManager reads its own resources (androidx.work.R): add them, with an R for its package
workres=$(ls -d target/aar-x/work-runtime-*/res 2>/dev/null | head -1)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  ${workres:+-S $workres --extra-packages androidx.work} \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -J target/generated-sources/r -F target/app.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$base/target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.jh.wxdj.vivo
EOT
