#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the aars that target/aars holds, puts
# their classes in target/classes, and compiles the app's and the libraries' resources with
# Debian's aapt into the R classes and the .ap_ that Robolectric reads.
set -e
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r
mkdir -p aar generated-sources/r classes test-classes/com/android/tools
res=()
packages=()
for file in aars/*.aar; do
    dir=aar/$(basename "$file" .aar)
    unzip -qo "$file" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
printf '%s\n' "android_merged_manifest=$PWD/../src/main/AndroidManifest.xml" \
    "android_resource_apk=$PWD/resources.ap_" "android_custom_package=com.eltaria.fakevideocall" \
    > test-classes/com/android/tools/test_config.properties
