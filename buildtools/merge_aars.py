#!/usr/bin/env python3
"""Unpacks the AARs that copy-dependencies left in <target>/aar/{main,test}: merges each classes.jar and
libs/*.jar into <target>/classes (test AARs into <target>/test-classes) and extracts each AAR's res/,
R.txt and package name into <target>/aar-res/<name>/ for the app's aapt step."""
import io, os, re, shutil, sys, zipfile

target = sys.argv[1]

def merge_jar(data, out):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for info in jar.infolist():
            name = info.filename
            if info.is_dir() or name.upper().startswith("META-INF/MANIFEST") or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", name):
                continue
            path = os.path.join(out, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jar.read(info))

def unpack(kind, out):
    folder = os.path.join(target, "aar", kind)
    if not os.path.isdir(folder):
        return
    main = set(os.listdir(os.path.join(target, "aar", "main"))) if kind != "main" else set()
    for aar in sorted(os.listdir(folder)):
        name = aar[:-4]
        if aar in main:
            continue
        with zipfile.ZipFile(os.path.join(folder, aar)) as z:
            names = z.namelist()
            for n in names:
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    merge_jar(z.read(n), out)
            if kind != "main":
                continue
            res_out = os.path.join(target, "aar-res", name)
            shutil.rmtree(res_out, ignore_errors=True)
            os.makedirs(res_out)
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            open(os.path.join(res_out, "package"), "w").write(package)
            if "R.txt" in names:
                open(os.path.join(res_out, "R.txt"), "wb").write(z.read("R.txt"))
            for n in names:
                if n.startswith("res/") and not n.endswith("/"):
                    path = os.path.join(res_out, n)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    open(path, "wb").write(z.read(n))

shutil.rmtree(os.path.join(target, "aar-res"), ignore_errors=True)
unpack("main", os.path.join(target, "classes"))
unpack("test", os.path.join(target, "test-classes"))
