#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that it copied to target/aars, puts their
# classes on the class path (target/classes, or target/test-classes for test-only ones), and links
# the app's resources with theirs through Debian's aapt into R.java and a resource APK, which
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=(); pkgs=()
for aar in $t/aars/all/*.aar; do
  name=$(basename "$aar" .aar); dir=$t/aar/$name
  unzip -qo "$aar" -d "$dir"
  out=$t/test-classes; [ -e "$t/aars/main/$name.aar" ] && out=$t/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = $t/classes ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] || continue
  # aapt v1 takes ids only in the <item type="id"> form
  [ -e "$dir/res/values/values.xml" ] && sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$dir/res/values/values.xml"
  res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.zenlato.LaxmiGames
PROPS
