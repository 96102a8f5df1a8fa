#!/bin/bash
# Build step (Maven's generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars, compiles the app's and the AARs' resources with aapt (R classes and
# target/resources.ap_), and tells Robolectric where the resources, manifest and assets are.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$T"/aars/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$T/classes"
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -n "$pkg" ]; then
        pkgs+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
    -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.cytavel.app
PROPS
# The server stand-in's TLS key and certificate for 203.0.113.10, and a trust store that holds
# that certificate alone (surefire points the test JVM at both).
rm -rf "$T/stub"
mkdir -p "$T/stub"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 30 -dname CN=203.0.113.10 \
    -ext san=ip:203.0.113.10 -keystore "$T/stub/server.p12" -storetype PKCS12 -storepass stubpass 2>/dev/null
keytool -exportcert -alias stub -keystore "$T/stub/server.p12" -storepass stubpass -file "$T/stub/server.cer" 2>/dev/null
keytool -importcert -noprompt -alias stub -file "$T/stub/server.cer" -keystore "$T/stub/trust.p12" \
    -storetype PKCS12 -storepass stubpass 2>/dev/null
