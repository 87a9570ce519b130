#!/bin/bash
# The Android part of the build, run by the pom before compiling:
# unpacks the AARs and the apklib that Maven copied, puts their classes into the class output, runs Debian's aapt over
# the app's res/ and each library's res/ to make R.java for the app and for every library package with resources, and
# writes the resource package (.ap_) and the test_config.properties that Robolectric reads.
# Usage: build/android.sh <build dir> <framework-res.apk>
set -e
out=$1
framework=$2
gen=$out/generated-sources/r
mkdir -p "$gen" "$out/classes" "$out/test-classes/com/android/tools" "$out/aars"
for f in "$out"/aar-files/*.aar; do
    d=$out/aars/$(basename "$f" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && (cd "$d" && unzip -q -o "$f")
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$out/classes" && unzip -q -o "$jar")
        done
    fi
done
if [ ! -d "$out/apklib" ]; then
    mkdir -p "$out/apklib" && (cd "$out/apklib" && unzip -q -o "$out"/aar-files/*.apklib && rm -rf libs)
    # Tabs take their text's width: on newer SDKs weighted zero-width tabs get equal shares and clip their titles
    sed -i 's/new LinearLayout.LayoutParams(0, MATCH_PARENT, 1)/new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)/' \
        "$out/apklib/src/com/viewpagerindicator/TabPageIndicator.java"
    # Newer SDKs make LinearLayout.hasDividerBeforeChildAt protected: the library's private override no longer compiles
    sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
        "$out/apklib/src/com/viewpagerindicator/IcsLinearLayout.java"
fi
args=(-S src/main/res)
extra=com.viewpagerindicator
for aar in "$out"/aars/*/; do
    [ -d "$aar/res" ] && args+=(-S "$aar/res")
    if [ -s "$aar/R.txt" ]; then
        extra="$extra:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
    fi
done
args+=(-S "$out/apklib/res")
aapt package -f -m -M src/main/AndroidManifest.xml "${args[@]}" --auto-add-overlay \
    --extra-packages "$extra" -I "$framework" -J "$gen" -F "$out/whitecollar.ap_"
# The first commit holds its own generated Manifest.java
rm -f "$gen/com/dalvolix/whitecollar/Manifest.java"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$out/whitecollar.ap_
android_custom_package=com.dalvolix.whitecollar
PROPS
