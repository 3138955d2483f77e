#!/bin/bash
# Run by Maven (generate-sources) after maven-dependency-plugin wrote the paths of all AAR dependencies to target/aars.txt.
# 1. unzips each AAR into target/aars/<name>/ and copies its classes.jar (and libs/*.jar) into target/classes,
#    so its classes are on every class path (Maven puts no AAR on one);
# 2. runs aapt on src/main/res + every AAR's res/: writes R.java for the app and for each AAR's package
#    into target/generated-sources/r, and compiled resources + manifest into target/app.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aars" "$T/res" "$T/generated-sources/r"; mkdir -p "$T/aars" "$T/generated-sources/r" "$T/classes"
# aapt v1 knows no 'navigation' resource type: compile res/navigation/X.xml as xml/navigation_X.xml and
# declare R.navigation.X as an alias of it (an <item type="navigation">), which getXml() follows at run time.
cp -r src/main/res "$T/res"
if [ -d "$T/res/navigation" ]; then
  mkdir -p "$T/res/xml" "$T/res/values"
  { echo '<resources>'
    for f in "$T"/res/navigation/*.xml; do
      n=$(basename "$f" .xml); mv "$f" "$T/res/xml/navigation_$n.xml"
      echo "  <item type=\"navigation\" name=\"$n\">@xml/navigation_$n</item>"
    done
    echo '</resources>'; } > "$T/res/values/navigation_aliases.xml"
  rmdir "$T/res/navigation"
fi
res=(-S "$T/res"); pkgs=()
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  d="$T/aars/$(basename "$aar" .aar)/"
  unzip -qo "$aar" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "${d}res" ]; then
    # two things aapt v1 rejects in AAR values made by aapt2: <id name=".."/> and a format on an android: attr
    find "${d}res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' \
      -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' {} +
    res+=(-S "${d}res")
  fi
  if [ -s "${d}R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
  fi
done
# aapt v1 resolves @id/x only if x was made before (aapt2 allows forward references): declare every @+id up front
{ echo '<resources>'
  for r in "${res[@]}"; do [ "$r" = -S ] || grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$r" --include='*.xml' || true; done \
    | sed 's/@+id\///' | sort -u | sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'; } > "$T/res/values/aapt_ids.xml"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/app.ap_"
