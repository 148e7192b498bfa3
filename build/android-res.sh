#!/usr/bin/env bash
# Android resources and AAR classes for a Maven build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources:  android-res.sh <project basedir> <app package> <extra R packages>
# Needs: aapt + android-framework-res (apt), unzip, java (for Jetify.java).
# Inputs (written by maven-dependency-plugin in initialize):
#   target/aar/*.aar       app AARs (compile+runtime scope)    -> classes into target/classes, res into aapt
#   target/aar/*.jar       jars to jetify (copy-jetify-jars)    -> classes into target/classes
#   target/aar-test/*.aar  test-only AARs (androidx.test ...)  -> classes into target/test-classes
#   target/tools/*.jar     jetifier-processor and its needs, for Jetify.java
# Outputs:
#   target/generated-sources/r   R.java of the app package + one small R.java per AAR package
#   target/resources.ap_         compiled resources (resources.arsc + binary XML + manifest) for Robolectric
#   target/test-classes/com/android/tools/test_config.properties   tells Robolectric where they are
set -euo pipefail
BASE="$1"; PKG="$2"; EXTRA="${3:-}"
T="$BASE/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29; aapt cannot read android-all
# AARs and jars (file names in target/aar, shell globs) built for the old support library: jetified whole (classes, XML)
JETIFY="${JETIFY:-com.google.dagger.dagger-android-support-* com.malinskiy.superrecyclerview-* glide-3*}"

# ---- 1. unpack the AARs -------------------------------------------------------------------------
AARS="$T/aars"; rm -rf "$AARS"; mkdir -p "$AARS"
for f in "$T"/aar/*.aar "$T"/aar/*.jar; do
  [ -f "$f" ] || continue
  n=$(basename "$f"); n="${n%.*}"; jar=; case "$f" in *.jar) jar=1;; esac
  set -f                               # $JETIFY holds globs: no pathname expansion here
  for g in $JETIFY; do
    case "$n" in $g)
      java -cp "$T/tools/*" "$BASE/build/Jetify.java" "$f" "$T/aars/$n.jetified.aar" && f="$T/aars/$n.jetified.aar"
      echo "android-res: jetified $n";;
    esac
  done
  set +f
  if [ -n "$jar" ]; then mkdir -p "$T/classes"; unzip -qo "$f" -x 'META-INF/*' -d "$T/classes"; continue; fi
  mkdir -p "$AARS/$n"; unzip -qo "$f" -d "$AARS/$n"
done

# ---- 2. make AAPT2-era AAR resources readable by aapt (v1) ---------------------------------------
#   <id name="x"/>                              -> <item type="id" name="x"/>
#   <attr format="..." name="android:x"/>       -> <attr name="android:x"/>  (re-declared framework attr)
#   <dimen name="x">30%</dimen>                 -> <item name="x" type="dimen" format="fraction">30%</item>
#   "@id/x" forward reference in layouts etc.   -> "@+id/x"
find "$AARS" -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
  -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
  -e 's|<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g' {} +
find "$AARS" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +

# ---- 3. stage the app's res/: aapt (v1) has no "navigation" type -> res/xml + R.navigation alias ---
APPRES="$T/res-app"; rm -rf "$APPRES"; cp -r "$BASE/src/main/res" "$APPRES"
NAVS=()
if [ -d "$APPRES/navigation" ]; then
  mkdir -p "$APPRES/xml"
  for f in "$APPRES"/navigation/*.xml; do NAVS+=("$(basename "$f" .xml)"); mv "$f" "$APPRES/xml/"; done
  rmdir "$APPRES/navigation"
  find "$APPRES" -name '*.xml' -exec sed -i 's|@navigation/|@xml/|g' {} +
fi
find "$APPRES" ! -path '*/values*' -name '*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +

# ---- 4. AAR classes onto the class path; collect res dirs and packages ---------------------------
GEN="$T/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN" "$T/classes" "$T/test-classes"
RES_ARGS=(); LIBPKGS=()
for d in "$AARS"/*/; do
  d="${d%/}"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$T/classes"     # target/classes is on every compile/test class path
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && LIBPKGS+=("$p")
done

# ---- 5. aapt: R.java + resources.ap_ (first -S wins: the app, then the AARs) ---------------------
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$APPRES" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --custom-package "$PKG" ${EXTRA:+--extra-packages "$EXTRA"} -F "$T/resources.ap_"
RJ="$GEN/${PKG//.//}/R.java"
if [ ${#NAVS[@]} -gt 0 ]; then          # R.navigation.<graph> = R.xml.<graph>
  sed -i '$d' "$RJ"
  { echo "    public static final class navigation {"
    for n in "${NAVS[@]}"; do echo "        public static final int $n = xml.$n;"; done
    echo "    }"; echo "}"; } >> "$RJ"
fi
# Library R classes. aapt --extra-packages would write a full ~2 MB copy of R per AAR package (~50 s of
# kapt+javac for 48 AARs); instead each library R.<type> extends the app's R.<type>: the JVM resolves
# androidx.x.R$id.foo through the superclass, and javac/kotlinc accept the inherited static fields.
sed -i 's/^    public static final class \([A-Za-z_]*\) {/    public static class \1 {/' "$RJ"
TYPES=$(sed -n 's/^    public static class \([A-Za-z_]*\) {.*/\1/p' "$RJ")
for p in $(printf '%s\n' "${LIBPKGS[@]}" | sort -u); do
  [ "$p" = "$PKG" ] || [ "$p" = "$EXTRA" ] && continue
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "    public static final class $t extends $PKG.R.$t {}"; done
    echo "}"; } > "$GEN/${p//.//}/R.java"
done

# ---- 6. test-only AARs: classes into target/test-classes ----------------------------------------
for f in "$T"/aar-test/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar); mkdir -p "$T/aars-test/$n"; unzip -qo "$f" -d "$T/aars-test/$n"
  for j in "$T/aars-test/$n/classes.jar" "$T/aars-test/$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/test-classes"
  done
done

# ---- 7. Robolectric (4.18.1 reads these three keys from com/android/tools/test_config.properties) ---
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$PKG
PROPS
echo "android-res: $(ls "$AARS" | wc -l) AARs, $(printf '%s\n' "${LIBPKGS[@]}" | sort -u | wc -l) library R packages, R in $GEN"
