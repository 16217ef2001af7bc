#!/usr/bin/env bash
# Builds the Android resources for Maven: unpacks the AARs (classes into target/classes), compiles
# their res and src/main/res with Debian's aapt2, links them into target/app.apk (loaded by
# Robolectric) and writes one R.java per package into target/gen.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/flat $T/gen
mkdir -p $T/aar-x $T/flat $T/gen $T/classes
links=()
pakete=()
for aar in $T/aar/*.aar; do
    n=$(basename "$aar" .aar)
    d=$T/aar-x/$n
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' >/dev/null
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' >/dev/null; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        aapt2 compile --dir "$d/res" -o $T/flat/$n.zip
        links+=(-R $T/flat/$n.zip)
        pakete+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
extra=$(IFS=:; echo "${pakete[*]}")
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${links[@]}" -R $T/flat/app.zip --extra-packages "$extra" --java $T/gen -o $T/app.apk
