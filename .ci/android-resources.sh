#!/bin/bash
# Build step (run by the pom): puts each unpacked AAR's classes on the class path, makes R and the
# resource package with Debian's aapt, and writes Robolectric's test_config.properties.
set -e
aars="$1"; target="$2"; base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=(); pkgs=()
for aar in $(find "$aars" -name '*.aar'); do
    [ -d "${aar%.aar}" ] || unzip -qo "$aar" -d "${aar%.aar}"
done
for dir in $(find "$aars" -name AndroidManifest.xml -printf '%h\n' | sort); do
    if [ -f "$dir/classes.jar" ]; then
        case "$dir" in
            */androidx/*) unzip -qo "$dir/classes.jar" -d "$target/test-classes" ;;
            *) unzip -qo "$dir/classes.jar" -d "$target/classes" ;;
        esac
    fi
    case "$dir" in */androidx/*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.zalrelor.user
PROPS
