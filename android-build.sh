#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the support library AARs on the class
# paths (Maven leaves AARs off them) and has aapt make R and the resource apk for Robolectric.
set -e
cd "$(dirname "$0")/target"
res=()
packages=()
for aar in aar-main/*.aar aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    out=classes
    if [[ $aar == aar-test/* ]]; then
        [ -e "aar-main/$name.aar" ] && continue
        out=test-classes
    fi
    rm -rf "aar/$name"
    mkdir -p "aar/$name" "$out"
    unzip -qo "$aar" -d "aar/$name"
    for jar in "aar/$name"/classes.jar "aar/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$out" = classes ]; then
        [ -n "$(ls -A "aar/$name/res" 2>/dev/null)" ] && res+=(-S "aar/$name/res")
        packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$name/AndroidManifest.xml"))
    fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
