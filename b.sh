#!/bin/sh
# Run by Maven (exec-maven-plugin, phase initialize). Fetches the Android libraries
# listed at the end (a closure resolved once by hand: their Gradle POMs omit
# <type>aar</type>, use exact ranges and need highest-version-wins), unpacks their
# classes into target/classes, links all resources with aapt into target/app.apk,
# compiles an R class for every library package and points Robolectric at it all.
set -e
mkdir -p target/test-classes/com/android/tools target/aar target/gen
cd target
sed -n 's/^#= //p' ../b.sh | while read t g v as; do for a in $as; do
 echo "<artifactItem><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type></artifactItem>"
done; done > items
echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration><outputDirectory>lib</outputDirectory><prependGroupId>true</prependGroupId><artifactItems>$(cat items)</artifactItems></configuration></plugin></plugins></build></project>" > d.xml
mvn -q -B -f d.xml dependency:copy
for f in lib/*; do n=$(basename $f .aar)
 case $f in
 *.jar) unzip -qo $f -d classes ;;
 *) unzip -qo $f -d aar/$n; [ ! -f aar/$n/classes.jar ] || unzip -qo aar/$n/classes.jar -d classes ;;
 esac
done
rm -f classes/module-info.class
# aapt v1 knows neither <id> nor attrs newer than its API 29 framework (android:lStar)
sed -i 's/<id /<item type="id" /;/"android:lStar"/d' aar/*/res/values*/*.xml
S=$(for d in aar/*/res; do printf ' -S %s' $d; done)
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | sort -u | paste -sd:)
# what ui-test-manifest adds, so createComposeRule() can launch a bare ComponentActivity
sed 's#</application>#<activity android:name="androidx.activity.ComponentActivity"/>&#' ../src/main/AndroidManifest.xml > AndroidManifest.xml
aapt package -f --auto-add-overlay -M AndroidManifest.xml -S ../src/main/res $S \
 -I /usr/share/android-framework-res/framework-res.apk --extra-packages $P -m -J gen -F app.apk
javac -nowarn -d classes $(find gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/AndroidManifest.xml" "$PWD/app.apk" > test-classes/com/android/tools/test_config.properties
#= aar androidx.activity 1.9.3 activity activity-compose
#= aar androidx.annotation 1.4.1 annotation-experimental
#= jar androidx.annotation 1.8.1 annotation-jvm
#= jar androidx.arch.core 2.2.0 core-common
#= aar androidx.arch.core 2.2.0 core-runtime
#= aar androidx.autofill 1.0.0 autofill
#= jar androidx.collection 1.4.4 collection-jvm
#= aar androidx.compose.animation 1.7.6 animation-android animation-core-android
#= aar androidx.compose.foundation 1.7.6 foundation-android foundation-layout-android
#= aar androidx.compose.material 1.7.6 material-icons-core-android material-ripple-android
#= aar androidx.compose.material3 1.3.1 material3-android
#= aar androidx.compose.runtime 1.7.6 runtime-android runtime-saveable-android
#= aar androidx.compose.ui 1.7.6 ui-android ui-geometry-android ui-graphics-android ui-text-android ui-unit-android ui-util-android ui-tooling-preview-android ui-test-android ui-test-junit4-android
#= jar androidx.concurrent 1.1.0 concurrent-futures
#= jar androidx.concurrent 1.2.0 concurrent-futures-ktx
#= aar androidx.core 1.13.1 core core-ktx
#= aar androidx.customview 1.0.0 customview-poolingcontainer
#= aar androidx.emoji2 1.3.0 emoji2
#= aar androidx.graphics 1.0.1 graphics-path
#= aar androidx.interpolator 1.0.0 interpolator
#= jar androidx.lifecycle 2.8.7 lifecycle-common-jvm
#= aar androidx.lifecycle 2.8.7 lifecycle-livedata-core lifecycle-process lifecycle-runtime-android lifecycle-runtime-compose-android lifecycle-viewmodel-android lifecycle-viewmodel-compose-android lifecycle-viewmodel-savedstate
#= aar androidx.navigation 2.8.5 navigation-common navigation-compose navigation-runtime
#= aar androidx.profileinstaller 1.3.1 profileinstaller
#= jar androidx.room 2.6.1 room-common
#= aar androidx.room 2.6.1 room-ktx room-runtime
#= aar androidx.savedstate 1.2.1 savedstate savedstate-ktx
#= aar androidx.sqlite 2.4.0 sqlite sqlite-framework
#= aar androidx.startup 1.1.1 startup-runtime
#= aar androidx.test 1.7.0 core runner
#= aar androidx.test 1.8.0 monitor
#= aar androidx.test.espresso 3.7.0 espresso-core espresso-idling-resource
#= aar androidx.test.ext 1.3.0 junit
#= aar androidx.test.services 1.6.0 storage
#= aar androidx.tracing 1.0.0 tracing
#= aar androidx.versionedparcelable 1.1.1 versionedparcelable
#= aar com.google.accompanist 0.36.0 accompanist-permissions
#= jar com.google.code.findbugs 2.0.2 jsr305
#= jar javax.inject 1 javax.inject
#= jar org.hamcrest 1.3 hamcrest-library
#= jar org.jetbrains.kotlinx 1.6.3 kotlinx-serialization-core-jvm
#= jar org.jetbrains.kotlinx 1.9.0 kotlinx-coroutines-test-jvm
