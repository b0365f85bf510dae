#!/usr/bin/env python3
"""Writes an R class for every AAR that has symbols, as the Android Gradle plugin does.

usage: lib-r.py MERGED_R_TXT OUT_DIR AAR_DIR...

Each library's R holds only the symbols of its own R.txt, with the ids that aapt gave the app's merged
resource table (so that library code finds its resources at run time). Symbols that the merged table
lacks (dropped as unreadable by aapt v1) keep the library's own placeholder value.
"""
import os, re, sys

merged_txt, out = sys.argv[1], sys.argv[2]
aar_dirs = sys.argv[3:]


def read_rtxt(path):
    syms = {}
    with open(path) as f:
        for line in f:
            parts = line.strip().split(' ', 3)
            if len(parts) == 4:
                jtype, rtype, name, value = parts
                syms[(rtype, name)] = (jtype, value)
    return syms


merged = read_rtxt(merged_txt)
done = set()
for aars in aar_dirs:
    if not os.path.isdir(aars):
        continue
    for aar in sorted(os.listdir(aars)):
        rtxt = os.path.join(aars, aar, 'R.txt')
        manifest = os.path.join(aars, aar, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0 or not os.path.exists(manifest):
            continue
        with open(manifest, encoding='utf-8') as f:
            m = re.search(r'package="([^"]+)"', f.read())
        if not m or m.group(1) in done or m.group(1) == 'com.brivabex.gymrats.app':
            continue
        pkg = m.group(1)
        done.add(pkg)
        by_type = {}
        for (rtype, name), (jtype, value) in read_rtxt(rtxt).items():
            key = (rtype, name)
            if key not in merged and rtype == 'styleable' and '_android_' in name:
                key = (rtype, name.replace('_android_', '_'))
            if key in merged and merged[key][0] == jtype:
                value = merged[key][1]
            elif key not in merged and rtype == 'styleable' and jtype == 'int':
                pass
            by_type.setdefault(rtype, []).append((jtype, name, value))
        lines = [f'package {pkg};', '', 'public final class R {']
        for rtype in sorted(by_type):
            lines.append(f'  public static final class {rtype} {{')
            for jtype, name, value in sorted(by_type[rtype], key=lambda x: x[1]):
                if jtype == 'int[]':
                    lines.append(f'    public static int[] {name} = {value};')
                else:
                    lines.append(f'    public static int {name} = {value};')
            lines.append('  }')
        lines.append('}')
        d = os.path.join(out, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write('\n'.join(lines) + '\n')
print(f'lib-r: {len(done)} library R classes')
