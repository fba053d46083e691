#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aars-*, puts
# their classes on the class path (target/classes, or target/test-classes for test scope) and
# runs Debian's aapt over the app's resources and theirs, giving R.java for every package and
# the resource apk (with the assets) that Robolectric loads through test_config.properties.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for scope in main test; do
    out=$T/classes
    [ $scope = test ] && out=$T/test-classes
    for aar in $(cd $T/aars-$scope && find . -name '*.aar'); do
        [ $scope = test ] && [ -f $T/aars-main/$aar ] && continue
        d=$T/aar/${aar%.aar}
        mkdir -p $d
        unzip -qo $T/aars-$scope/$aar -d $d
        [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out -x 'META-INF/*'
        if [ $scope = main ]; then
            [ -d $d/res ] && res+=(-S $d/res)
            pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2))
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.fenratec.snap.candy.selfie
END
