#!/usr/bin/env bash
# Run by the pom in generate-sources: puts each AAR's classes on the class paths (relocating the two
# support-library AARs to androidx) and links the app's res/ with every AAR's res/ in one run of
# Debian's aapt, which writes R.java for the app and each library package, and the resource APK
# that Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
work=$t/aar-work
gen=$t/generated-sources/r
stamp=$work/.stamp
if [ -f "$stamp" ] && [ -d "$gen" ] && [ -f "$t/classes/butterknife/ButterKnife.class" ] \
   && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$t/aars" "$t/test-aars" "$base/build" -newer "$stamp" | head -1)" ]; then
  echo "resources up to date"; exit 0
fi
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$t/classes" "$t/test-classes/com/android/tools"

unpack() { # aar, class output folder; prints -S res and package when the AAR has resources
  local aar=$1 out=$2 n d jar
  n=$(basename "$aar" .aar); d=$work/$n
  unzip -q -o "$aar" -d "$d"
  jar=$d/classes.jar
  case $n in expandablerecyclerview-*|compact-calendar-view-*)
    java -cp "$t/tools/*" "$base/build/Relocate.java" "$jar" "$d/relocated.jar"; jar=$d/relocated.jar;;
  esac
  [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' >/dev/null
  for l in "$d"/libs/*.jar; do [ -f "$l" ] && unzip -qq -o "$l" -d "$out" -x 'META-INF/*' >/dev/null; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    echo "$d/res $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
}
res_args=(); pkgs=()
for aar in "$t"/aars/*.aar; do
  line=$(unpack "$aar" "$t/classes")
  if [ -n "$line" ]; then res_args+=(-S "${line% *}"); pkgs+=("${line##* }"); fi
done
for aar in "$t"/test-aars/*.aar; do
  [ -f "$t/aars/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes" >/dev/null
done

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.tordarel.bonnevillesuriton
PROPS
touch "$stamp"
