#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

- Unpacks each AAR that Maven resolved (target/aar-paths.txt) and puts its classes on the class path
  (target/classes), since Maven puts no AAR on a class path.
- Links the app's resources with every AAR's resources through Debian's aapt into R.java (one for the app and one
  for each library package) and target/resources.ap_, the resource apk that Robolectric loads.
- Writes com/android/tools/test_config.properties, which tells Robolectric where the manifest and resources are.
- Lays out target/sources: links to the files of src/main/java that pass the exclude list of maven-compiler-plugin
  in pom.xml, so that the Kotlin compiler and javac see the same files.
"""
import fnmatch
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
SOURCES = os.path.join(ROOT, 'src', 'main', 'java')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
RES = os.path.join(ROOT, 'src', 'main', 'res')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
GENERATED_R = os.path.join(TARGET, 'generated-sources', 'r')
APK = os.path.join(TARGET, 'resources.ap_')
CLASSES = os.path.join(TARGET, 'classes')
# Their classes shadow conscrypt-openjdk-uber, which Robolectric uses (no conscrypt_jni on the JVM).
CLASSES_KEPT_OUT = ('conscrypt-android',)
# Library packages whose first-commit R.java is kept: aapt's copy of it is not compiled.
FIRST_COMMIT_R = ()
# First-commit R.java files whose ids Debian's aapt can't reproduce (README): aapt's copy is compiled instead.
REPLACED_R = ('androidx/cardview/R.java', 'androidx/recyclerview/R.java')
POM = '{http://maven.apache.org/POM/4.0.0}'


def unpack_aars():
    paths = open(os.path.join(TARGET, 'aar-paths.txt')).read().strip().split(os.pathsep)
    unpacked = []
    for path in sorted(p for p in paths if p):
        name = os.path.basename(path)[:-4]
        out = os.path.join(TARGET, 'aars', name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(path) as aar:
                aar.extractall(out)
            rewrite_res(os.path.join(out, 'res'))
        if not name.startswith(CLASSES_KEPT_OUT):
            jars = [os.path.join(out, 'classes.jar')]
            libs = os.path.join(out, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            for jar in jars:
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(CLASSES, [n for n in z.namelist() if not n.startswith('META-INF/')])
        unpacked.append(out)
    return unpacked


def rewrite_res(res):
    """Meaning-preserving rewrites that Debian's aapt (API 29) needs to read newer library resources."""
    if not os.path.isdir(res):
        return
    for folder, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
            if os.path.basename(folder).startswith('layout'):
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def link_resources(aars):
    if not os.path.isfile(MANIFEST):
        return
    packages, res_dirs = [], []
    for aar in aars:
        manifest = os.path.join(aar, 'AndroidManifest.xml')
        if os.path.isfile(manifest):
            package = ET.parse(manifest).getroot().get('package')
            if package and package not in packages:
                packages.append(package)
        if os.path.isdir(os.path.join(aar, 'res')):
            res_dirs += ['-S', os.path.join(aar, 'res')]
    shutil.rmtree(GENERATED_R, ignore_errors=True)
    os.makedirs(GENERATED_R)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST,
               '-I', FRAMEWORK, '-S', RES] + res_dirs
    if os.path.isdir(ASSETS):
        command += ['-A', ASSETS]
    command += ['--extra-packages', ':'.join(packages), '-J', GENERATED_R, '-F', APK]
    subprocess.run(command, check=True)
    for package in FIRST_COMMIT_R:
        os.remove(os.path.join(GENERATED_R, *package.split('.'), 'R.java'))
    app_package = ET.parse(MANIFEST).getroot().get('package')
    config = os.path.join(CLASSES, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={MANIFEST}\nandroid_resource_apk={APK}\n'
                f'android_custom_package={app_package}\n')


def compiler_excludes():
    pom = ET.parse(os.path.join(ROOT, 'pom.xml')).getroot()
    for plugin in pom.iter(POM + 'plugin'):
        if plugin.findtext(POM + 'artifactId') == 'maven-compiler-plugin':
            return [e.text.strip() for e in plugin.iter(POM + 'exclude')]
    return []


def ant_match(path, pattern):
    regex = re.escape(pattern).replace(r'\*\*/', '(.*/)?').replace(r'\*\*', '.*').replace(r'\*', '[^/]*')
    return re.fullmatch(regex, path) is not None


def lay_out_sources():
    excludes = compiler_excludes()
    out = os.path.join(TARGET, 'sources')
    shutil.rmtree(out, ignore_errors=True)
    for folder, _, files in os.walk(SOURCES):
        for f in files:
            if not fnmatch.fnmatch(f, '*.java') and not fnmatch.fnmatch(f, '*.kt'):
                continue
            rel = os.path.relpath(os.path.join(folder, f), SOURCES).replace(os.sep, '/')
            if rel in REPLACED_R or any(ant_match(rel, e) for e in excludes):
                continue
            link = os.path.join(out, rel)
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(os.path.join(folder, f), link)


def main():
    os.makedirs(CLASSES, exist_ok=True)
    link_resources(unpack_aars())
    lay_out_sources()
    return 0


if __name__ == '__main__':
    sys.exit(main())
