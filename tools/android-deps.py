#!/usr/bin/env python3
"""Lock-file generator for the Android dependency graph (run by hand when tools/android-deps.txt changes).

Maven cannot resolve the AndroidX graph itself (exact ranges, AAR modules named without <type>aar</type>),
so this resolves it the way Gradle does: the highest requested version of each module wins, pins win over
everything, and a same-group dependencyManagement entry of a module in the graph raises its siblings.
The result is written, as a flat and exact list with no transitive resolution left to Maven, into the
generated blocks of build/deps-main/pom.xml (the main closure) and build/deps-test/pom.xml (test only).

Input lines: `main g:a:v[:classifier]`, `test g:a:v[:classifier]`, `pin g:a:v`, `skip g:a`.
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = 'https://repo1.maven.org/maven2'
CACHE = os.path.expanduser('~/.cache/android-deps-poms')
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
NS = '{http://maven.apache.org/POM/4.0.0}'


def fetch(path):
    local = os.path.join(CACHE, path)
    if os.path.exists(local):
        with open(local, 'rb') as f:
            data = f.read()
        return data or None
    try:
        with urllib.request.urlopen(f'{REPO}/{path}', timeout=60) as r:
            data = r.read()
    except Exception:
        data = b''
    os.makedirs(os.path.dirname(local), exist_ok=True)
    with open(local, 'wb') as f:
        f.write(data)
    return data or None


def pom_path(g, a, v):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"


def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        m = re.match(r'^(\d+)$', p)
        if m:
            out.append((3, int(p), ''))
            continue
        m = re.match(r'^(alpha|beta|rc)(\d*)$', p, re.I)
        if m:
            rank = {'alpha': 0, 'beta': 1, 'rc': 2}[m.group(1).lower()]
            out.append((rank, int(m.group(2) or 0), ''))
        else:
            out.append((1, 0, p))
    return out + [(2.5, 0, '')]


def clean_version(v):
    v = v.strip()
    m = re.match(r'^\[([^,\]]+)\]$', v)
    if m:
        return m.group(1)
    m = re.match(r'^[\[(]([^,]*),', v)
    if m and m.group(1):
        return m.group(1)
    return v


class Pom:
    def __init__(self, g, a, v):
        data = fetch(pom_path(g, a, v))
        if data is None:
            raise SystemExit(f'no pom for {g}:{a}:{v}')
        root = ET.fromstring(data)
        t = lambda e, n: (e.findtext(NS + n) or '').strip()
        self.props = {}
        self.mgmt = {}
        parent = root.find(NS + 'parent')
        if parent is not None:
            pp = Pom(t(parent, 'groupId'), t(parent, 'artifactId'), t(parent, 'version'))
            self.props.update(pp.props)
            self.mgmt.update(pp.mgmt)
        self.g = t(root, 'groupId') or (t(parent, 'groupId') if parent is not None else g)
        self.v = t(root, 'version') or (t(parent, 'version') if parent is not None else v)
        self.a = a
        self.packaging = t(root, 'packaging') or 'jar'
        props = root.find(NS + 'properties')
        if props is not None:
            for p in props:
                self.props[p.tag.replace(NS, '')] = (p.text or '').strip()
        for k in ('project.version', 'pom.version', 'version'):
            self.props[k] = self.v
        for k in ('project.groupId', 'pom.groupId', 'groupId'):
            self.props[k] = self.g
        dm = root.find(NS + 'dependencyManagement/' + NS + 'dependencies')
        if dm is not None:
            for d in dm.findall(NS + 'dependency'):
                dg, da, dv = self.sub(t(d, 'groupId')), self.sub(t(d, 'artifactId')), self.sub(t(d, 'version'))
                if t(d, 'scope') == 'import' and t(d, 'type') == 'pom':
                    self.mgmt.update(Pom(dg, da, clean_version(dv)).mgmt)
                elif dv:
                    self.mgmt[(dg, da)] = clean_version(dv)
        self.deps = []
        ds = root.find(NS + 'dependencies')
        if ds is not None:
            for d in ds.findall(NS + 'dependency'):
                scope = t(d, 'scope') or 'compile'
                if scope not in ('compile', 'runtime') or t(d, 'optional') == 'true':
                    continue
                dg, da = self.sub(t(d, 'groupId')), self.sub(t(d, 'artifactId'))
                dv = self.sub(t(d, 'version')) or self.mgmt.get((dg, da), '')
                if not dv:
                    continue
                excl = set()
                for e in d.findall(NS + 'exclusions/' + NS + 'exclusion'):
                    excl.add((t(e, 'groupId'), t(e, 'artifactId')))
                self.deps.append((dg, da, clean_version(dv), self.sub(t(d, 'classifier')), excl))

    def sub(self, s):
        for _ in range(5):
            s2 = re.sub(r'\$\{([^}]+)\}', lambda m: self.props.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s


POMS = {}


def pom(g, a, v):
    if (g, a, v) not in POMS:
        POMS[(g, a, v)] = Pom(g, a, v)
    return POMS[(g, a, v)]


def excluded(ga, excl):
    return any((eg in ('*', ga[0])) and (ea in ('*', ga[1])) for eg, ea in excl)


def resolve(roots, pins, skips, fixed=None):
    """roots: list of (g,a,v,classifier). Returns {ga: (version, classifier, packaging)}."""
    fixed = dict(fixed or {})
    selected = {}
    for _ in range(30):
        requested = {}
        reach = {}
        queue = []

        def want(g, a, v, cls, excl):
            ga = (g, a)
            if ga in skips:
                return
            requested.setdefault(ga, set()).add(v)
            queue.append((ga, cls, frozenset(excl)))

        for g, a, v, cls in roots:
            want(g, a, v, cls, set())
        seen = {}
        missing = set()
        while queue:
            ga, cls, excl = queue.pop()
            prev = seen.get(ga)
            if prev is not None and prev <= excl:
                continue
            excl = excl if prev is None else (prev & excl)
            seen[ga] = excl
            v = pins.get(ga) or fixed.get(ga) or max(requested[ga] | {selected.get(ga, '0')}, key=vkey)
            try:
                p = pom(ga[0], ga[1], v)
            except SystemExit:
                missing.add((ga, v))
                continue
            reach[ga] = (v, cls or reach.get(ga, (0, ''))[1], p.packaging)
            for dg, da, dv, dcls, dexcl in p.deps:
                if excluded((dg, da), excl):
                    continue
                want(dg, da, dv, dcls, excl | dexcl)
            # same-group dependencyManagement raises siblings that are in the graph
            for (mg, ma), mv in p.mgmt.items():
                if mg == ga[0] and (mg, ma) != ga:
                    requested.setdefault((mg, ma), set()).add(mv)
        new = {}
        for ga, _ in missing:
            new[ga] = pins.get(ga) or fixed.get(ga) or max(requested[ga], key=vkey)
        for ga in reach:
            new[ga] = pins.get(ga) or fixed.get(ga) or max(requested[ga], key=vkey)
        if new == selected:
            if missing:
                raise SystemExit(f'no pom for {sorted(missing)}')
            return reach
        selected = new
    raise SystemExit('no fixpoint')


def is_kmp_root(ga, v, packaging):
    p = pom(ga[0], ga[1], v)
    return any(da in (ga[1] + '-android', ga[1] + '-jvm') and dg == ga[0] for dg, da, *_ in p.deps)


def render(mods, indent='    '):
    out = []
    for (g, a), (v, cls, packaging) in sorted(mods.items()):
        if is_kmp_root((g, a), v, packaging):
            continue
        typ = 'aar' if packaging == 'aar' else None
        if packaging not in ('aar', 'jar', 'bundle', 'pom'):
            typ = None
        if packaging == 'pom' and cls:
            typ = 'aar'  # published by Gradle with only classified AARs (react-android:release)
        elif packaging == 'pom':
            continue
        lines = [f'{indent}<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>']
        if cls:
            lines.append(f'<classifier>{cls}</classifier>')
        if typ:
            lines.append(f'<type>{typ}</type>')
        lines.append('<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
        out.append(''.join(lines))
    return '\n'.join(out)


def write_block(path, text):
    with open(path) as f:
        s = f.read()
    s = re.sub(r'(<!-- generated:begin -->).*?(\n\s*<!-- generated:end -->)', lambda m: m.group(1) + '\n' + text + m.group(2), s, flags=re.S)
    with open(path, 'w') as f:
        f.write(s)


def main():
    main_roots, test_roots, pins, skips = [], [], {}, set()
    with open(os.path.join(ROOT, 'tools/android-deps.txt')) as f:
        for line in f:
            line = line.split('#')[0].strip()
            if not line:
                continue
            kind, coord = line.split()
            parts = coord.split(':')
            if kind == 'pin':
                pins[(parts[0], parts[1])] = parts[2]
            elif kind == 'skip':
                skips.add((parts[0], parts[1]))
            else:
                (main_roots if kind == 'main' else test_roots).append((parts[0], parts[1], parts[2], parts[3] if len(parts) > 3 else ''))
    main_mods = resolve(main_roots, pins, skips)
    fixed = {ga: v for ga, (v, _, _) in main_mods.items()}
    all_mods = resolve(main_roots + test_roots, pins, skips, fixed)
    test_mods = {ga: x for ga, x in all_mods.items() if ga not in main_mods}
    write_block(os.path.join(ROOT, 'build/deps-main/pom.xml'), render(main_mods))
    write_block(os.path.join(ROOT, 'build/deps-test/pom.xml'), render(test_mods))
    print(f'main: {len(main_mods)} modules, test only: {len(test_mods)}')
    for ga, (v, _, _) in sorted(main_mods.items()):
        print('  ', ':'.join(ga), v, file=sys.stderr)


if __name__ == '__main__':
    main()
