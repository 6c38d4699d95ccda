#!/bin/sh
# Copies the compiled sources (src/main/java and stubs/, less the files listed in excluded-sources.txt) to target/src,
# unpacks the AAR dependencies and builds R.java and the resource package with Debian's aapt.
set -e
t=target
rm -rf $t/src && mkdir -p $t/src && cp -r src/main/java/. stubs/. $t/src/
sed -e 's/#.*//' excluded-sources.txt | while read -r f; do [ -z "$f" ] || rm -f "$t/src/$f"; done
rm -rf $t/aar-res && mkdir -p $t/aar-res $t/classes $t/generated-sources/aapt $t/aapt-test
# R classes for the other packages the code imports R from
pkgs=":jp.co.renmeto.quiz_kit.tegaki:jp.co.renmeto.quiz_kit.external_access:jp.co.renmeto.quiz_kit.style.ninja:jp.co.studyswitch.quizkitgoogleplayfamiliesadsprogramad" ; res=""
for aar in $t/aar/*.aar; do
  n=$(basename $aar .aar)
  unzip -q -o -d $t/aar-res/$n $aar 'classes.jar' 'res/*' AndroidManifest.xml 2>/dev/null || true
  [ -f $t/aar-res/$n/classes.jar ] && unzip -q -o -d $t/classes $t/aar-res/$n/classes.jar
  if [ -d $t/aar-res/$n/res ]; then
    # AARs write ids as <id name=".."/>, which aapt (v1) reads only as <item type="id" name=".."/>
    find $t/aar-res/$n/res -name '*.xml' -path '*values*' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\/>/d' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    res="$res -S $t/aar-res/$n/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar-res/$n/AndroidManifest.xml | head -1)
    pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors ${pkgs:+--extra-packages ${pkgs#:}} -J $t/generated-sources/aapt \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=jp.co.renmeto.quiz_kit\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/aapt-test/test_config.properties
# core's colour-state-list code reads android:lStar (API 31), which Debian's framework-res lacks: point it at core's own lStar attribute
r=$t/generated-sources/aapt/androidx/core/R.java
[ -f $r ] && sed -i 's#^\(\s*\)public static \(final \)\?int ColorStateListItem_lStar\s*=\s*\([0-9]*\);#&\n\1public static \2int ColorStateListItem_android_lStar = \3;#' $r
exit 0
