#!/usr/bin/env bash
# Runs aapt 1 over the app's res/ and the unpacked libraries' res/ folders: writes R (the app's and
# one per library package) to target/generated-sources/r and the resource package to
# target/resources.ap_, then the Robolectric config that points at them.
set -euo pipefail
app=$1 aars=$2 target=$3 android_jar=$4
gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen" "$target/assets"
[ -d "$app/assets" ] && cp -r "$app/assets/." "$target/assets/"
args=()
for res in "$aars"/*/res; do args+=(-S "$res"); done
aapt package -f -m -M "$app/AndroidManifest.xml" -S "$app/res" "${args[@]}" --auto-add-overlay \
  -I "$android_jar" -A "$target/assets" -F "$target/resources.ap_" -J "$gen" \
  --extra-packages "$(paste -sd: "$aars/packages.txt")"
conf="$target/robolectric-config/com/android/tools"
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$app/AndroidManifest.xml
android_merged_resources=$app/res
android_merged_assets=$target/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.branorel.smart
PROPS
