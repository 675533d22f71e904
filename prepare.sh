#!/bin/bash
# Unpacks the AARs onto the class path, merges the assets (the app's and FFmpegAndroid's binaries)
# and runs aapt to make R for the app and each library.
set -e
T=$(realpath --relative-to=. ${1:-target})
rm -rf $T/aar $T/assets; mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/assets
S=""; P=""
for f in $T/aars/*.aar; do n=$(basename $f .aar); mkdir -p $T/aar/$n; (cd $T/aar/$n && unzip -q -o ../../../$f)
  [ -f $T/aar/$n/classes.jar ] && (cd $T/classes && unzip -q -o ../aar/$n/classes.jar -x 'META-INF/*')
  # the support library (material-dialogs' base) gets its R classes from the androidx resources of the same names
  if [ -d $T/aar/$n/res ] && [[ $n != *-28.0.0 ]]; then S="$S -S $T/aar/$n/res"; fi
  if [ -d $T/aar/$n/res ]; then P="$P:$(grep -o 'package="[^"]*"' $T/aar/$n/AndroidManifest.xml | cut -d'"' -f2)"; fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
# the app looks for its ffmpeg under arm/ and x86/
F=$(ls -d $T/aar/FFmpegAndroid-*/assets)
mkdir -p $T/assets/arm $T/assets/x86
cp $F/armeabi-v7a/ffmpeg $T/assets/arm/ffmpeg; cp $F/x86/ffmpeg $T/assets/x86/ffmpeg
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk -A $T/assets -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=com.lorlaza.hdAnimationNovies
P
