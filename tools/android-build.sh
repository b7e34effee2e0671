#!/bin/bash
# Run by maven-antrun-plugin (see pom.xml).
#   main: unzips the AndroidX artifacts that pom.xml copies to target/androidx/main (each AAR's
#         classes.jar and libs/*.jar, and each plain jar) into target/classes, then runs aapt (v1)
#         over src/main/res and every AAR's res/: target/android/resources.ap_ for Robolectric and
#         the libraries' R classes in target/generated-sources/aapt.
#   test: unzips target/androidx/test into target/test-classes and writes Robolectric's
#         com/android/tools/test_config.properties.
set -euo pipefail
mode=$1
T=$PWD/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

unpack() { # $1 = folder of copied artifacts, $2 = exploded AARs, $3 = class folder
  mkdir -p "$2" "$3"
  for f in "$1"/*; do
    n=$(basename "$f")
    [ -e "$2/$n" ] && continue
    case "$f" in
      *.jar) mkdir -p "$2/$n" && cp "$f" "$2/$n/classes.jar" ;;
      *.aar) mkdir -p "$2/$n" && unzip -qo "$f" -d "$2/$n" ;;
    esac
    # Debian's aapt (API 29) knows neither the short <id name=".."/> form nor attributes of API 31+.
    if [ -d "$2/$n/res" ]; then
      find "$2/$n/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    fi
    for j in "$2/$n"/classes.jar "$2/$n"/libs/*.jar; do
      if [ -f "$j" ]; then
        unzip -qo "$j" -d "$3" -x 'META-INF/MANIFEST.MF' '*module-info.class' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
      fi
    done
  done
}

mkdir -p "$T/android/assets"
if [ "$mode" = main ]; then
  unpack "$T/androidx/main" "$T/aars/main" "$T/classes"
  mkdir -p "$T/generated-sources/aapt"
  # dataExtractionRules is API 31, unknown to this aapt; Robolectric reads the same copy.
  sed '/android:dataExtractionRules/d' src/main/AndroidManifest.xml > "$T/android/AndroidManifest.xml"
  args=(-S src/main/res)
  pkgs=()
  for d in "$T"/aars/main/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      args+=(-S "$d/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
  aapt package -f -m --auto-add-overlay --non-constant-id -M "$T/android/AndroidManifest.xml" -I "$FRAMEWORK" \
    "${args[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$T/generated-sources/aapt" -F "$T/android/resources.ap_"
  # The app's own R.java is committed with fixed ids (res/values/public.xml); aapt's copy is set aside.
  mv "$T/generated-sources/aapt/com/example/bioalarm_new/R.java" "$T/android/R.java.aapt"
else
  unpack "$T/androidx/test" "$T/aars/test" "$T/test-classes"
  mkdir -p "$T/test-classes/com/android/tools"
  cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$T/android/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_merged_assets=$T/android/assets
android_custom_package=com.example.bioalarm_new
PROPS
fi
