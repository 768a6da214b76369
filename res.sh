#!/bin/bash
# Build step run by Maven: unpacks the AARs, makes R and the resources apk with Debian's aapt,
# compiles R, and tells Robolectric where the manifest and resources are.
set -e
t=$PWD/target
for kind in aar aar-test; do
  mkdir -p $t/$kind-classes
  for f in $t/$kind/*.aar; do
    d=$t/x/$(basename $f .aar)
    mkdir -p $d && (cd $d && jar xf $f)
    [ -f $d/classes.jar ] && (cd $t/$kind-classes && jar xf $d/classes.jar)
  done
done
res=() pkgs=()
for d in $t/x/*; do
  [ -d $d/res ] || continue
  grep -rl '<id name=' $d/res | xargs -r sed -i 's/<id name=\(.*\)\/>/<item type="id" name=\1\/>/'
  res+=(-S $d/res)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
mkdir -p $t/gen $t/classes $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package com.fenlator.okra \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -J $t/gen -F $t/resources.ap_
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.fenlator.okra\n' \
  "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
