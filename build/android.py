#!/usr/bin/env python3
"""The Android part of the Maven build, run at generate-sources.

1. Puts each AAR's classes.jar (and libs/*.jar) on the class path: unpacked into target/classes, or
   into target/test-classes for AARs that only the tests use.
2. Links src/main/res with each AAR's res through aapt into R classes (compiled into target/classes)
   and the resources APK that Robolectric loads (named in com/android/tools/test_config.properties).
3. Writes a view binding class for each layout, as the Android build does, into
   target/generated-sources/bindings.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
APP_PACKAGE = "com.teltelin.swagiq.android"
# the other R packages the code imports
APP_R_PACKAGES = ["com.teltelin.swagiq", "app"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID = "{http://schemas.android.com/apk/res/android}"
# android: attributes that newer AARs name in a styleable and Debian's framework (API 29) lacks
NEWER_FRAMEWORK_ATTRS = ["lStar"]


def unpack_aars():
    main = {os.path.basename(p) for p in glob.glob(f"{T}/aars/main/*.aar")}
    libs = []
    for aar in sorted(glob.glob(f"{T}/aars/test/*.aar")):
        name = os.path.basename(aar)[:-4]
        out = f"{T}/aar/{name}"
        if not os.path.isdir(out) or os.path.getmtime(out) < os.path.getmtime(aar):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
        classes = f"{T}/classes" if name + ".aar" in main else f"{T}/test-classes"
        for jar in [f"{out}/classes.jar"] + sorted(glob.glob(f"{out}/libs/*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if entry.endswith("/") or entry.startswith("META-INF/versions/"):
                            continue
                        if entry.startswith("META-INF/") and not entry.endswith(".kotlin_module"):
                            continue
                        z.extract(entry, classes)
        if name + ".aar" in main:
            libs.append(out)
    return libs


def fix_aar_res(res):
    """Rewrites the idioms of newer AARs that Debian's aapt (v1) rejects."""
    for path in glob.glob(f"{res}/**/*.xml", recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = text
        if "/values" in path:
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]+" (name="android:)', r"<attr \1", new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]+"', r"\1", new)
            # framework attributes newer than aapt's framework: a styleable keeps its own attr
            for attr in NEWER_FRAMEWORK_ATTRS:
                new = re.sub(r'\s*<attr name="android:%s"\s*/>' % attr, "", new)
        else:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def link(libs):
    res_dirs, packages = [], list(APP_R_PACKAGES)
    for lib in libs:
        if os.path.isdir(f"{lib}/res"):
            fix_aar_res(f"{lib}/res")
            res_dirs.append(f"{lib}/res")
        rtxt = f"{lib}/R.txt"
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            pkg = ET.parse(f"{lib}/AndroidManifest.xml").getroot().get("package")
            if pkg not in packages:
                packages.append(pkg)
    gen = f"{T}/generated-sources/r"
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", f"{ROOT}/src/main/AndroidManifest.xml", "-S", f"{ROOT}/src/main/res"]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(f"{ROOT}/src/main/assets"):
        cmd += ["-A", f"{ROOT}/src/main/assets"]
    cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(packages), "-J", gen,
            "-F", f"{T}/resources.apk"]
    subprocess.run(cmd, check=True)
    sources = glob.glob(f"{gen}/**/R.java", recursive=True)
    alias_newer_attrs(sources)
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", f"{T}/classes"] + sources, check=True)
    props = f"{T}/test-classes/com/android/tools"
    os.makedirs(props, exist_ok=True)
    with open(f"{props}/test_config.properties", "w") as f:
        f.write(f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
                f"android_resource_apk={T}/resources.apk\n"
                f"android_custom_package={APP_PACKAGE}\n")


def alias_newer_attrs(sources):
    """The library classes read S_android_X of a styleable whose android:X was dropped above: it
    becomes the index of the styleable's own X, which the library reads in its place."""
    for path in sources:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        for attr in NEWER_FRAMEWORK_ATTRS:
            text = re.sub(r"(\n\s*public static (?:final )?int (\w+)_%s\s*=\s*(\d+);)" % attr,
                          r"\1 public static final int \2_android_%s = \3;" % attr, text)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


def camel(name, upper):
    parts = [p for p in re.split(r"_", name) if p]
    s = "".join(p[:1].upper() + p[1:] for p in parts)
    return s if upper else s[:1].lower() + s[1:]


def view_class(tag):
    if "." in tag:
        return tag
    if tag in ("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView"):
        return "android.view." + tag
    if tag == "WebView":
        return "android.webkit.WebView"
    return "android.widget." + tag


def bindings():
    """One class per layout, in <APP_PACKAGE>.databinding: a field per view with an id, bind,
    inflate and getRoot."""
    out = f"{T}/generated-sources/bindings"
    shutil.rmtree(out, ignore_errors=True)
    pkg_dir = f"{out}/{APP_PACKAGE.replace('.', '/')}/databinding"
    os.makedirs(pkg_dir)
    for path in sorted(glob.glob(f"{ROOT}/src/main/res/layout/*.xml")):
        layout = os.path.basename(path)[:-4]
        root = ET.parse(path).getroot()
        if root.tag in ("merge", "layout"):
            continue
        cls = camel(layout, True) + "Binding"
        fields = []
        for el in root.iter():
            vid = el.get(ANDROID + "id")
            if not vid or not vid.startswith("@+id/"):
                continue
            name = vid[5:]
            if el.tag == "include":
                inc = el.get("layout")[len("@layout/"):]
                fields.append((camel(inc, True) + "Binding", camel(name, False), name, True))
            else:
                fields.append((view_class(el.tag), camel(name, False), name, False))
        root_cls = view_class(root.tag)
        lines = [f"package {APP_PACKAGE}.databinding;", "",
                 "import android.view.LayoutInflater;", "import android.view.View;",
                 "import android.view.ViewGroup;", f"import {APP_PACKAGE}.R;", "",
                 "/** Generated by build/android.py from res/layout/" + layout + ".xml. */",
                 f"public final class {cls} {{", f"    private final {root_cls} rootView;"]
        lines += [f"    public final {t} {f};" for t, f, _, _ in fields]
        lines += ["", f"    private {cls}(View root) {{", f"        this.rootView = ({root_cls}) root;"]
        for t, f, vid, inc in fields:
            if inc:
                lines.append(f"        this.{f} = {t}.bind(root.findViewById(R.id.{vid}));")
            else:
                lines.append(f"        this.{f} = root.findViewById(R.id.{vid});")
        lines += ["    }", "",
                  f"    public {root_cls} getRoot() {{ return rootView; }}", "",
                  f"    public static {cls} bind(View view) {{ return new {cls}(view); }}", "",
                  f"    public static {cls} inflate(LayoutInflater inflater) {{",
                  "        return inflate(inflater, null, false);", "    }", "",
                  f"    public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {{",
                  f"        return bind(inflater.inflate(R.layout.{layout}, parent, attach));", "    }", "}", ""]
        with open(f"{pkg_dir}/{cls}.java", "w") as f:
            f.write("\n".join(lines))


if __name__ == "__main__":
    link(unpack_aars())
    bindings()
