#!/usr/bin/env python3
"""The build grows file by file: links each file of src/main/java named in app/build-lists/*.txt (one
path per line, relative to src/main/java; # starts a comment) into <target>/build-src, which the Kotlin
and Java compilers take as their source root.
usage: sources.py <src/main/java> <build-lists dir> <target dir>"""
import os, shutil, sys

src, lists, target = sys.argv[1:4]
out = os.path.join(target, "build-src")
shutil.rmtree(out, ignore_errors=True)
os.makedirs(out)
for name in sorted(os.listdir(lists)):
    if not name.endswith(".txt"):
        continue
    for line in open(os.path.join(lists, name)):
        path = line.split("#")[0].strip()
        if not path:
            continue
        source = os.path.join(src, path)
        if not os.path.isfile(source):
            sys.exit("%s: no such file in src/main/java: %s" % (name, path))
        link = os.path.join(out, path)
        os.makedirs(os.path.dirname(link), exist_ok=True)
        os.symlink(os.path.abspath(source), link)
