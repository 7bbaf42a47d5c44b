#!/usr/bin/env bash
# Run by Maven (generate-sources) after the AARs are copied to target/aar/{main,test}: unpacks their
# classes into target/classes or target/test-classes, builds the resource apk and the libraries'
# R classes with aapt 1, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar/x
rm -rf "$X" $T/generated-sources/r $T/android
mkdir -p "$X" $T/generated-sources/r $T/android $T/classes $T/test-classes

res_args=(-S src/main/res)
pkgs=()
for scope in main test; do
  classes=$T/classes; [ $scope = test ] && classes=$T/test-classes
  for aar in $T/aar/$scope/*.aar; do
    d=$X/$scope/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -qqo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$classes"; done
    if [ $scope = main ]; then
      [ -d "$d/res" ] && res_args+=(-S "$d/res")
      [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done

# AAR res is written for aapt2; aapt 1 wants <item type="id"> and knows no android:lStar (API 31).
find "$X"/main -name '*.xml' -path '*/res/values*' -exec sed -i \
  -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
  -e '/<attr name="android:lStar"\/>/d' {} +

# The app's manifest plus ui-test-manifest's activities, which the compose test rules start.
extra=$(for m in "$X"/test/ui-test-manifest-*/AndroidManifest.xml; do
  [ -f "$m" ] && sed -n '/<application>/,/<\/application>/p' "$m" | sed '1d;$d'; done)
awk -v extra="$extra" '/<\/application>/ { print extra } { print }' src/main/AndroidManifest.xml \
  > $T/android/AndroidManifest.xml

aapt package -f --auto-add-overlay -M $T/android/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
  -m -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  --output-text-symbols $T/android -F $T/android/resources.ap_

# The app's own R.java is committed; res/values/public.xml pins its ids.
rm -f $T/generated-sources/r/com/tortavo/owner/R.java

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$T/android/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=com.tortavo.owner
PROPS
