#!/usr/bin/env bash
# Run by Maven at generate-sources. Unpacks the AARs that the dependency plugin copied to
# target/aar (app) and target/test-aar (tests), puts their classes on the class paths, and links
# the app's resources and assets with Debian's aapt into target/resources.ap_ and R sources.
set -euo pipefail
cd "$(dirname "$0")"
target="$PWD/target"
framework=/usr/share/android-framework-res/framework-res.apk
res=()
packages=()

# unpack FOLDER CLASSES: each AAR into a folder of its own, its jars into CLASSES
unpack() {
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -f "$aar" ] || continue
        dir="${aar%.aar}"
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 takes ids only as <item type="id" .../>
            find "$dir/res" -path '*/values*' -name '*.xml' \
                -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
            res+=(-S "$dir/res")
        fi
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    done
}

unpack "$target/aar" "$target/classes"

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

unpack "$target/test-aar" "$target/test-classes"
