#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins each resource that exists under src/main/res to
the id that LayoutResourceIds, ResourceIds, ColorRes or AnimRes gives it (the code passes those
numbers directly). Called by android-resources.sh before aapt; run from the project's root."""
import os, re

JAVA = "src/main/java/com/belsario/"
TABLES = {"layout": ["LayoutResourceIds.java"], "string": ["ResourceIds.java"],
          "color": ["ColorRes.java"], "anim": ["AnimRes.java"]}
RES = "src/main/res"


def table(files):
    ids = {}
    for name in files:
        text = open(JAVA + name, encoding="utf-8").read()
        for m in re.finditer(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", text):
            ids[m.group(1)] = int(m.group(2), 0)
    return ids


def existing():
    found = {t: set() for t in TABLES}
    for folder in os.listdir(RES):
        kind = folder.split("-")[0]
        path = os.path.join(RES, folder)
        if kind in ("layout", "anim"):
            found[kind].update(os.path.splitext(f)[0] for f in os.listdir(path))
        elif kind == "color":
            found["color"].update(os.path.splitext(f)[0] for f in os.listdir(path))
        elif kind == "values":
            for f in os.listdir(path):
                if f == "public.xml":
                    continue
                text = open(os.path.join(path, f), encoding="utf-8").read()
                for kind2, name in re.findall(r'<(string|color)\s+name="(\w+)"', text):
                    found[kind2].add(name)
    return found


def main():
    found = existing()
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             "<!-- Made by build/public_xml.py: the ids that the code's resource tables give. -->",
             "<resources>"]
    for kind, files in TABLES.items():
        ids = table(files)
        for name in sorted(found[kind], key=lambda n: (ids.get(n, ids.get("_" + n, 0)), n)):
            key = name if name in ids else "_" + name
            if key in ids:
                lines.append('\t<public type="%s" name="%s" id="0x%08x" />' % (kind, name, ids[key]))
    lines.append("</resources>")
    out = "\n".join(lines) + "\n"
    path = os.path.join(RES, "values", "public.xml")
    if not os.path.exists(path) or open(path, encoding="utf-8").read() != out:
        open(path, "w", encoding="utf-8").write(out)


main()
