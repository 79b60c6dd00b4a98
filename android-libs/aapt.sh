#!/usr/bin/env bash
# Builds R.java (for the app and for every Android library that has resources) and the resource
# package with Debian's aapt, and writes the test_config.properties through which Robolectric finds
# them. $1 is the app's target folder; the libraries were unpacked by android-libs (unpack.sh).
set -euo pipefail
target=$1
root=$(pwd)
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
libs=()
packages=()
for dir in "$root"/android-libs/target/aar/*/; do
    [ -d "$dir/res" ] || continue
    # androidx.core's attributes clash with support-compat's (other formats); its R takes those,
    # and its own ids come from a folder of their own.
    if [[ "$dir" == */aar/androidx.core.core-1.* ]]; then
        mkdir -p "$target/androidx-core-ids/values"
        { echo '<resources>'; grep 'type="id"' "$dir/res/values/values.xml"; echo '</resources>'; } \
            > "$target/androidx-core-ids/values/ids.xml"
        libs+=(-S "$target/androidx-core-ids")
    else
        libs+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${libs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.bridevan.mjmh
PROPS
