#!/usr/bin/env bash
# Build step run by Maven (generate-sources). Maven puts no AAR on a class path, so this unpacks each AAR that
# maven-dependency-plugin copied to target/aars: its classes.jar and libs/*.jar go to target/classes, its res/ is
# compiled with the app's res/ by Debian's aapt, which writes R.java for the app and for every library package and the
# resource APK that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
out=${2:-$target/generated-sources/r}
apk=${3:-$target/firebird.ap_}
fw=/usr/share/android-framework-res/framework-res.apk
ex=$target/aar-exploded
mkdir -p "$ex" "$target/aar-classes" "$target/classes" "$out" "$target/test-classes/com/android/tools"

lib_res=(); pkgs=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$ex/$name
    if [ ! -f "$dir/.unpacked" ]; then
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/aar-classes"
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$target/aar-classes"
        done
        touch "$dir/.unpacked"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # the androidx set that utilcode brings repeats the support library's resources under the same names, with
        # clashing attribute formats: only the support library's are compiled, and R is still written for androidx
        case $name in
            androidx.*) ;;
            *) lib_res+=(-S "$dir/res") ;;
        esac
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
cp -ru "$target/aar-classes/." "$target/classes/"

extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx 'com.sytania.firebird' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${lib_res[@]}" \
    -A "$root/src/main/assets" \
    -I "$fw" \
    -J "$out" \
    --extra-packages "$extra" \
    -F "$apk"

[ $# -ge 3 ] && exit 0  # a compile check alone
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_merged_assets=$root/src/main/assets
android_custom_package=com.sytania.firebird
PROPS
