#!/usr/bin/env bash
# Part of the Maven build (generate-sources). Maven copies the AARs to target/aar; this unpacks
# them, puts their classes on the compile and test class paths (target/classes), links the app's
# manifest and res/ with theirs through Debian's aapt against its framework-res.apk, writes the R
# classes of the library packages whose classes use one, and tells Robolectric where the linked
# resources are (com/android/tools/test_config.properties on the test class path).
set -euo pipefail
target=$1
app=$(cd "$(dirname "$0")/../src/main" && pwd)
gen=$target/generated-sources/r
rm -rf "$target/aar-x" "$gen"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/assets" "$gen"

res=(-S "$app/res")
pkgs=()
for aar in "$target"/aar/*.aar; do
  dir=$target/aar-x/$(basename "$aar" .aar)
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  [ -d "$dir/res" ] || continue
  # aapt 1 rejects some of the libraries' XML: mend this copy of it.
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # androidx.fragment's R is the project's own (src/main/java/androidx/fragment/R.java).
  if [ "$pkg" != androidx.fragment ] && unzip -p "$dir/classes.jar" | grep -a "${pkg//.//}/R\\$" >/dev/null; then
    pkgs+=("$pkg")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$app/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
# The app's R is the project's own (src/main/java/com/example/rfgunwoocommercepos/R.java).
rm "$gen/com/example/rfgunwoocommercepos/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$app/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=com.example.rfgunwoocommercepos
PROPS
