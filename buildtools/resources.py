#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt (API 29): fixes a copy of the app's res and of each
library's res for aapt 1, runs aapt (R.java for the app package and resources.ap_ with the assets),
then writes one R class per library package from that library's R.txt with the app's ids.
usage: resources.py <manifest> <app res> <assets> <aar-res dir> <target dir>"""
import os, re, shutil, subprocess, sys

manifest, app_res, assets, aar_res, target = sys.argv[1:6]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
fixed = os.path.join(target, "res-fixed")
gen = os.path.join(target, "generated-sources", "r")
aapt_out = os.path.join(target, "aapt")
for d in (fixed, gen, aapt_out):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)

dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
known = set(re.findall(r"spec resource 0x0101[0-9a-f]+ android:attr/(\w+)", dump))

libs = []
if os.path.isdir(aar_res):
    for name in sorted(os.listdir(aar_res)):
        libs.append((name, os.path.join(aar_res, name)))

macros = {}
for _, lib in libs:
    values = os.path.join(lib, "res", "values")
    if os.path.isdir(values):
        for f in os.listdir(values):
            text = open(os.path.join(values, f), encoding="utf-8").read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[m.group(1)] = m.group(2).strip()

shims = set()

def api_level(folder):
    for part in folder.split("-")[1:]:
        m = re.fullmatch(r"v(\d+)", part)
        if m:
            return int(m.group(1))
    return 0

def unknown_android(name):
    return name not in known

def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<attr name="android:(\w+)" format="[^"]*"', r'<attr name="android:\1"', text)
    text = re.sub(r'<attr format="[^"]*" name="android:(\w+)"', r'<attr name="android:\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def styleable_attr(m):
        name = m.group(1)
        if unknown_android(name):
            shims.add(name)
            return '<attr name="android_%s"' % name
        return m.group(0)
    text = re.sub(r'<attr name="android:(\w+)"', styleable_attr, text)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: "" if unknown_android(m.group(1)) else m.group(0), text)

    def string(m):
        attrs, body = m.group(1), m.group(2)
        if len(re.findall(r"%[sdf]", body)) > 1 and "formatted" not in attrs:
            attrs += ' formatted="false"'
        if not (body.startswith('"') and body.endswith('"')):
            body = re.sub(r"(?<!\\)'", r"\\'", body)
        return "<string%s>%s</string>" % (attrs, body)
    text = re.sub(r"<string([^>]*)>(.*?)</string>", string, text, flags=re.S)
    return text

def fix_xml(text):
    text = re.sub(r'"@id/', '"@+id/', text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: "" if unknown_android(m.group(1)) else m.group(0), text)
    return text

def fix_tree(src, dst):
    for folder in sorted(os.listdir(src)):
        if api_level(folder) > 29:
            continue
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if f.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                for name, value in macros.items():
                    text = text.replace("@macro/" + name, value)
                text = fix_values(text) if folder.startswith("values") else fix_xml(text)
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(s, d)

sets = []
if os.path.isdir(app_res):
    fix_tree(app_res, os.path.join(fixed, "app"))
    sets.append(os.path.join(fixed, "app"))
for name, lib in libs:
    if os.path.isdir(os.path.join(lib, "res")):
        fix_tree(os.path.join(lib, "res"), os.path.join(fixed, name))
        sets.append(os.path.join(fixed, name))
shim_dir = os.path.join(fixed, "shims", "values")
os.makedirs(shim_dir)
open(os.path.join(shim_dir, "shims.xml"), "w").write(
    "<resources>\n" + "".join('  <attr name="android_%s" format="reference|string|integer|float|boolean|color|dimension|fraction|enum|flags"/>\n' % s
                                for s in sorted(shims)) + "</resources>\n")
sets.append(os.path.dirname(shim_dir))

cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
       "-I", FRAMEWORK, "-J", gen, "--output-text-symbols", aapt_out,
       "-F", os.path.join(aapt_out, "resources.ap_")]
for s in sets:
    cmd += ["-S", s]
if os.path.isdir(assets):
    cmd += ["-A", assets]
result = subprocess.run(cmd, capture_output=True, text=True)
if result.returncode != 0:
    sys.stderr.write(result.stderr)
    sys.exit(result.returncode)

# the app's symbols: (type, name) -> (java type, value)
symbols = {}
for line in open(os.path.join(aapt_out, "R.txt")):
    jtype, rtype, name, value = line.rstrip("\n").split(" ", 3)
    symbols[(rtype, name)] = (jtype, value)
app_package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)

by_package = {}
for name, lib in libs:
    r_txt = os.path.join(lib, "R.txt")
    package = open(os.path.join(lib, "package")).read().strip()
    if package == app_package or not os.path.exists(r_txt):
        continue
    entries = by_package.setdefault(package, set())
    for line in open(r_txt):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            entries.add((parts[1], parts[2]))
for package, entries in by_package.items():
    types = {}
    for rtype, name in sorted(entries):
        if (rtype, name) in symbols:
            types.setdefault(rtype, []).append((name,) + symbols[(rtype, name)])
    out = ["package %s;\n\npublic final class R {\n" % package]
    for rtype, items in sorted(types.items()):
        out.append("  public static final class %s {\n" % rtype)
        for name, jtype, value in items:
            out.append("    public static %s %s = %s;\n" % (jtype, name, value))
        out.append("  }\n")
    out.append("}\n")
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("".join(out))
