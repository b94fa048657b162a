#!/usr/bin/env bash
# Build step run by Maven (pom.xml): unpacks the AARs that the dependency plugin copied, puts their
# classes on the class paths, runs Debian's aapt for R and the resource apk that Robolectric reads,
# and writes the elevation stand-in's hosts file and keystore for the tests.
set -euo pipefail
target=$1 base=$2 java_home=$3
framework=/usr/share/android-framework-res/framework-res.apk
cd "$base"
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=() packages=()
for kind in main test; do
  out=$target/classes
  [ "$kind" = test ] && out=$target/test-classes
  while IFS= read -r aar; do
    rel=${aar#"$target/aars/$kind/"}
    [ "$kind" = test ] && [ -f "$target/aars/main/$rel" ] && continue
    dir=$target/aar/$(echo "$rel" | tr / _)
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$out" && jar xf "$jar")
    done
    [ "$kind" = main ] || continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  done < <(find "$target/aars/$kind" -name '*.aar' | sort)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.dornelio.gpsaltimeter
PROPS
printf '127.0.0.1 maps.googleapis.com\n127.0.0.1 localhost\n' > "$target/hosts"
rm -f "$target/elevation.p12"
"$java_home/bin/keytool" -genkeypair -alias elevation -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=maps.googleapis.com -ext SAN=dns:maps.googleapis.com -storetype PKCS12 \
  -keystore "$target/elevation.p12" -storepass changeit -keypass changeit > /dev/null 2>&1
