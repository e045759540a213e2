#!/usr/bin/env bash
# Run by Maven in target/ at generate-sources: Maven puts no AAR on a class path, so each AAR's
# classes go into classes/ (test-only ones into test-classes/), and aapt links the app's resources
# with the support library's into R (generated-sources/r) and app.ap_, the package Robolectric reads.
# Arguments: the project's folder, Android's framework-res.apk.
set -e
base=$1
unpack() {
    for aar in aar/$1/*.aar; do
        x=aar/x/$(basename "$aar" .aar)
        mkdir -p "$x" "$2"
        unzip -qo "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' || [ $? = 11 ]; fi
        done
    done
}
unpack main classes
unpack test test-classes
mkdir -p generated-sources/r
# AndroidX's resources clash with the support library's, and no code here reads them.
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    $(for res in aar/x/com.android.support.*/res; do echo -S "$res"; done) \
    -I "$2" -J generated-sources/r -F app.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.compat
