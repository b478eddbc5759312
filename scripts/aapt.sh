#!/usr/bin/env bash
# Resource step of the Maven build (run by exec-maven-plugin in generate-sources), with Debian's aapt:
# links src/main/res with every unpacked AAR's res/ against the framework's resources, writes the R classes,
# the resource APK and assets that Robolectric reads, and puts the AARs' classes in one class folder.
set -euo pipefail
out="$1"
fw=/usr/share/android-framework-res/framework-res.apk
app=com.evvitra.game.klondike
res=(-S src/main/res)
pkgs=(com.utility.ad.googlenative com.utility.firebase.report)
rm -rf "$out/aar" "$out/aar-classes" "$out/assets" "$out/generated-sources/r"
mkdir -p "$out/aar"
for f in "$out"/aar-files/*.aar; do unzip -qo "$f" -d "$out/aar/$(basename "$f" .aar)"; done
mkdir -p "$out/aar-classes" "$out/assets" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
[ -d src/main/assets ] && cp -r src/main/assets/. "$out/assets/"
for d in "$out"/aar/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/aar-classes"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$out/assets/"
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -A "$out/assets" -I "$fw" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --custom-package "$app" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$out/assets
android_resource_apk=$out/resources.ap_
android_custom_package=$app
PROPS
