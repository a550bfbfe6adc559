#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

Unpacks the classes of every AAR dependency where javac, kotlinc and surefire look, links the
app's and the AARs' resources with Debian's aapt into target/resources.ap_, writes the R classes
(the app's, and one per library package with that library's own symbols) and points Robolectric
at the result through test_config.properties."""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = sys.argv[1]
BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
APP_PACKAGE = "net.lorrimex.lorrimex"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")


def aar_list(name):
    path = os.path.join(TARGET, name)
    text = open(path).read().strip() if os.path.exists(path) else ""
    return [p for p in text.split(os.pathsep) if p]


def unpack_classes(aar, into):
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with z.open(entry) as jar, zipfile.ZipFile(jar) as classes:
                    for member in classes.namelist():
                        if member.endswith(".class") or member.endswith(".kotlin_module"):
                            classes.extract(member, into)


# aapt v1 reads no aapt2-only syntax: rewrite copies of the AARs' resources, keeping their meaning.
def rewrite_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def rewrite_layout(text):
    return re.sub(r'"@id/', '"@+id/', text)


def copy_res(src, dst):
    for root, _, files in os.walk(src):
        for f in files:
            path = os.path.join(root, f)
            out = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            folder = os.path.basename(root)
            if f.endswith(".xml") and (folder.startswith("values") or folder.startswith("layout")):
                text = open(path, encoding="utf-8").read()
                text = rewrite_values(text) if folder.startswith("values") else rewrite_layout(text)
                open(out, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(path, out)


def read_symbols(path):
    symbols = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, names, values, final, out_root):
    types = {}
    for (kind, name) in names:
        if (kind, name) in values:
            types.setdefault(kind, []).append((name,) + values[(kind, name)])
    lines = ["package %s;" % package, "", "public final class R {"]
    modifier = "public static final" if final else "public static"
    for kind in sorted(types):
        lines.append("  public static final class %s {" % kind)
        for name, java_type, value in sorted(types[kind]):
            lines.append("    %s %s %s = %s;" % (modifier, java_type, name, value))
        lines.append("  }")
    lines.append("}")
    folder = os.path.join(out_root, package.replace(".", "/"))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w").write("\n".join(lines) + "\n")


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    main_aars = aar_list("aars-main.txt")
    test_aars = [a for a in aar_list("aars-test.txt") if a not in main_aars]
    for aar in main_aars:
        unpack_classes(aar, classes)
    for aar in test_aars:
        unpack_classes(aar, test_classes)

    work = os.path.join(TARGET, "aar-res")
    shutil.rmtree(work, ignore_errors=True)
    libraries = []
    for aar in main_aars:
        folder = os.path.join(work, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            symbols = z.read("R.txt").decode("utf-8") if "R.txt" in names else ""
            for entry in names:
                if entry.startswith("res/") and not entry.endswith("/"):
                    z.extract(entry, folder + "-raw")
        if os.path.isdir(folder + "-raw/res"):
            copy_res(folder + "-raw/res", folder + "/res")
        libraries.append((package, symbols, folder + "/res"))

    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    symbols_dir = os.path.join(TARGET, "symbols")
    os.makedirs(gen, exist_ok=True)
    os.makedirs(symbols_dir, exist_ok=True)
    apk = os.path.join(TARGET, "resources.ap_")
    command = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-I", FRAMEWORK, "-S", os.path.join(BASE, "src/main/res")]
    for _, _, res in libraries:
        if os.path.isdir(res):
            command += ["-S", res]
    command += ["-F", apk, "-J", gen, "--output-text-symbols", symbols_dir]
    subprocess.run(command, check=True)
    app_r = os.path.join(gen, APP_PACKAGE.replace(".", "/"))
    os.makedirs(app_r, exist_ok=True)
    for root, _, files in os.walk(gen):
        if "R.java" in files and root != app_r:
            os.replace(os.path.join(root, "R.java"), os.path.join(app_r, "R.java"))

    values = read_symbols(os.path.join(symbols_dir, "R.txt"))
    done = {APP_PACKAGE}
    merged = {}
    for package, symbols, _ in libraries:
        if package in done:
            continue
        names = merged.setdefault(package, set())
        for line in symbols.splitlines():
            parts = line.split(None, 3)
            if len(parts) == 4:
                names.add((parts[1], parts[2]))
    for package, names in merged.items():
        write_r(package, names, values, False, gen)

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write("android_merged_manifest=%s\n" % MANIFEST)
        out.write("android_resource_apk=%s\n" % apk)
        out.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
