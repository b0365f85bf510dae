#!/usr/bin/env python3
"""Copies an AAR's res/ folder, rewriting what Debian's aapt (v1, API 29 framework) cannot read.

usage: aapt-fix-res.py FRAMEWORK_DUMP SRC_RES DST_RES

- <id name=x/> becomes <item type="id" name="x"/>; <macro> values are inlined and dropped
- in declare-styleable: format= on android: attrs and repeated <attr> entries are removed
- <dimen>30%</dimen> becomes an <item type="dimen">
- @id/ becomes @+id/ outside values
- android: attributes, styles items and @android: references unknown to the framework are dropped
- folders for API levels past the framework's (-v30 and later) are left out
"""
import os, re, sys
import xml.etree.ElementTree as ET

dump, src, dst = sys.argv[1:4]
known = set()
with open(dump) as f:
    for line in f:
        m = re.search(r'spec resource 0x[0-9a-f]+ android:(\w+)/(\S+?):', line)
        if m:
            known.add((m.group(1), m.group(2)))
known_attrs = {n for t, n in known if t == 'attr'}


def api_level(folder):
    m = re.search(r'-v(\d+)(?:$|-)', folder)
    return int(m.group(1)) if m else 0


def fix_refs(text):
    # @android:type/name and ?android:attr/name unknown to the framework
    def ref(m):
        kind, typ, name = m.group(1), m.group(2), m.group(3)
        if (typ, name) in known:
            return m.group(0)
        if typ == 'color':
            return '#FF808080'
        if typ == 'dimen':
            return '0dp'
        return '@null'
    text = re.sub(r'([@?])android:(\w+)/([\w.]+)', ref, text)
    text = re.sub(r'\?android:attr/([\w.]+)', lambda m: m.group(0) if m.group(1) in known_attrs else '@null', text)
    text = re.sub(r'\?android:([\w.]+)\b(?!/)', lambda m: m.group(0) if m.group(1) in known_attrs else '@null', text)
    return text


def drop_unknown_android_attrs(text):
    # XML attributes android:foo="..." on elements
    return re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1) in known_attrs or m.group(1) in ('name',) else '', text)


ET.register_namespace('xliff', 'urn:oasis:names:tc:xliff:document:1.2')
ET.register_namespace('tools', 'http://schemas.android.com/tools')


def fix_values(text):
    root = ET.fromstring(text.encode('utf-8'))
    macros = {m.get('name'): (m.text or '').strip() for m in root.findall('macro')}
    for child in list(root):
        tag = child.tag
        if tag == 'macro':
            root.remove(child)
        elif tag == 'id':
            child.tag = 'item'
            child.set('type', 'id')
            child.text = None
        elif tag == 'dimen' and (child.text or '').strip().endswith(('%', '%p')):
            child.tag = 'item'
            child.set('type', 'dimen')
        elif tag == 'declare-styleable':
            seen = set()
            for attr in list(child):
                name = attr.get('name', '')
                if attr.tag != 'attr' or name in seen or (name.startswith('android:') and name[8:] not in known_attrs):
                    child.remove(attr)
                    continue
                seen.add(name)
                if name.startswith('android:'):
                    attr.attrib.pop('format', None)
                    for sub in list(attr):
                        attr.remove(sub)
        elif tag == 'style':
            for item in list(child):
                name = item.get('name', '')
                if name.startswith('android:') and name[8:] not in known_attrs:
                    child.remove(item)
    for el in root.iter():
        for k, v in list(el.attrib.items()):
            el.set(k, fix_refs(v))
        if el.text:
            for name, value in macros.items():
                el.text = el.text.replace('@macro/' + name, value)
            el.text = fix_refs(el.text)
    return ET.tostring(root, encoding='unicode')


os.makedirs(dst, exist_ok=True)
for folder in sorted(os.listdir(src)):
    sdir = os.path.join(src, folder)
    if not os.path.isdir(sdir) or api_level(folder) > 29:
        continue
    ddir = os.path.join(dst, folder)
    os.makedirs(ddir, exist_ok=True)
    for name in os.listdir(sdir):
        sp, dp = os.path.join(sdir, name), os.path.join(ddir, name)
        if not name.endswith('.xml'):
            with open(sp, 'rb') as fi, open(dp, 'wb') as fo:
                fo.write(fi.read())
            continue
        with open(sp, encoding='utf-8') as fi:
            text = fi.read()
        if folder.startswith('values'):
            text = fix_values(text)
        else:
            text = text.replace('"@id/', '"@+id/')
            text = drop_unknown_android_attrs(fix_refs(text))
        with open(dp, 'w', encoding='utf-8') as fo:
            fo.write(text)
