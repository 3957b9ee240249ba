#!/usr/bin/env bash
# Run by the build (generate-sources): unzips the AARs that Maven copied to target/aars and
# target/test-aars, puts their classes on the class path, fixes the three things that Debian's
# aapt v1 refuses in their resources, and runs aapt once to make R (for the app and for every
# library package) and the resource apk. Then writes Robolectric's test_config.properties.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-aar-classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(); pkgs=()
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'
    done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    [ -d "$d/res" ] || continue
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    # The first -S that defines a resource wins: material's come before the other libraries'.
    case "$d" in *material-*) res=(-S "$d/res" "${res[@]}");; *) res+=(-S "$d/res");; esac
done
for aar in $T/test-aars/*.aar; do
    [ -f "$T/aars/$(basename "$aar")" ] && continue
    unzip -qo "$aar" classes.jar -d $T/aar/test
    unzip -qo $T/aar/test/classes.jar -d $T/test-aar-classes -x 'META-INF/*'
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets -I "$framework" -J $T/generated-sources/r \
    --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ixlevex.pdfconverter
PROPS
