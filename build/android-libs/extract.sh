#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put in target/aars: each classes.jar and libs/*.jar
# into target/classes (this module's jar), each non-empty res/ into target/aar-res/<name>/res,
# and writes the res folders and package names that aapt needs to target/aar-res/*.txt.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-res work && mkdir -p aar-res work classes
: > aar-res/res-dirs.txt
: > aar-res/packages.txt
for aar in aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "work/$name"
  for jar in "work/$name/classes.jar" "work/$name"/libs/*.jar; do
    # an empty jar (Bugly keeps its classes under libs/) makes unzip warn and exit 1
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d classes || [ $? -eq 1 ]; fi
  done
  if [ -d "work/$name/res" ] && [ -n "$(ls -A "work/$name/res")" ]; then
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "work/$name/AndroidManifest.xml" | head -n 1)
    echo "$package" >> aar-res/packages.txt
    # androidx.core redefines support-compat's attributes; its R is made from theirs, plus the
    # ids that only it declares (ViewCompat reads them)
    if [ "$package" = androidx.core ]; then
      mkdir -p "aar-res/$name/res/values"
      { echo '<resources>'; grep -o '<item name="[^"]*" type="id"/>' "work/$name/res/values/values.xml"
        echo '</resources>'; } > "aar-res/$name/res/values/ids.xml"
      echo "$PWD/aar-res/$name/res" >> aar-res/res-dirs.txt
      continue
    fi
    mkdir -p "aar-res/$name" && mv "work/$name/res" "aar-res/$name/res"
    echo "$PWD/aar-res/$name/res" >> aar-res/res-dirs.txt
  fi
done
rm -rf work
