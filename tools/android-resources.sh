#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries that <build dir>/aars.txt lists, puts their
# classes on the class path (<build dir>/classes), compiles the app's resources, assets and manifest with aapt
# into R and <build dir>/resources.ap_, writes each library's R class from the app's R.txt, and points
# Robolectric at the result (com/android/tools/test_config.properties).
set -euo pipefail
framework=$1 target=$2
cd "$(dirname "$0")/.."
base=$(pwd)
aars=$target/aar gen=$target/generated-sources/r
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
libraries=()
for aar in $(tr ':' ' ' < "$target/aars.txt"); do
    dir=$aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    [ -d "$dir/res" ] && libraries+=(-S "$dir/res")
done
aapt package -f --auto-add-overlay -m -J "$gen" --output-text-symbols "$target" \
    -M src/main/AndroidManifest.xml -I "$framework" -F "$target/resources.ap_" \
    -S src/main/res "${libraries[@]}" -A src/main/assets
for dir in "$aars"/*; do
    [ -s "$dir/R.txt" ] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    mkdir -p "$gen/${package//.//}"
    awk -v package="$package" '
        FNR == NR { value[$2 " " $3] = $0; next }
        ($2 " " $3) in value && !seen[$2 " " $3]++ {
            split(value[$2 " " $3], f, " ")
            line = value[$2 " " $3]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line)
            fields[$2] = fields[$2] "        public static final " f[1] " " $3 " = " line ";\n"
        }
        END {
            print "package " package ";\n\npublic final class R {"
            for (type in fields) print "    public static final class " type " {\n" fields[type] "    }"
            print "}"
        }' "$target/R.txt" "$dir/R.txt" > "$gen/${package//.//}/R.java"
done
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=dfmv.skatetricks
PROPERTIES
