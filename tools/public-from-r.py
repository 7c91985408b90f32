#!/usr/bin/env python3
"""public-from-r.py OUT_VALUES_DIR R.java [R.java ...] -- RES_DIR [RES_DIR ...]
From hand-kept R.java files (fields `public static int NAME = 0x7f...;` or decimal, in inner classes
per type), write OUT_VALUES_DIR/pinned-public.xml pinning every id that a resource in RES_DIR defines,
and pinned-ids.xml declaring every `id` entry (aapt 1 refuses to pin an id that only exists as @+id
in a layout). An attr given outside type 0x01 (or another type inside it) can't be pinned by
aapt 1 and is skipped. styleable is skipped (its arrays follow from the pinned attr ids). Where two R classes
give one name two ids, the first wins."""
import re, sys, os, glob
out = sys.argv[1]
sep = sys.argv.index('--') if '--' in sys.argv else len(sys.argv)
rfiles, resdirs = sys.argv[2:sep], sys.argv[sep + 1:]

defined = {}
VALUE_TAGS = {'string', 'color', 'dimen', 'style', 'attr', 'bool', 'integer', 'plurals', 'array',
              'string-array', 'integer-array', 'declare-styleable', 'fraction', 'drawable'}
for d in resdirs:
    for sub in os.listdir(d) if os.path.isdir(d) else []:
        typ = sub.split('-')[0]
        for f in glob.glob(os.path.join(d, sub, '*')):
            name = os.path.basename(f).split('.')[0]
            if typ != 'values':
                defined[(typ, name)] = name
                continue
            s = open(f, encoding='utf-8', errors='replace').read()
            for tag, attrs in re.findall(r'<([\w-]+)\s([^>]*?)/?>', s):
                m = re.search(r'\bname="([^"]+)"', attrs)
                if not m or m.group(1).startswith('android:'):
                    continue
                t = re.search(r'\btype="([^"]+)"', attrs)
                typ2 = t.group(1) if tag == 'item' and t else tag
                typ2 = {'string-array': 'array', 'integer-array': 'array'}.get(typ2, typ2)
                if tag == 'item' and not t:
                    continue
                if tag in VALUE_TAGS or tag == 'item':
                    defined[(typ2, m.group(1).replace('.', '_'))] = m.group(1)

pub, ids, seen, used, skipped = [], [], {}, set(), []
for rf in filter(os.path.exists, rfiles):
    src = open(rf).read()
    heads = list(re.finditer(r'static (?:final )?class (\w+)', src))
    for i, h in enumerate(heads):
        typ = h.group(1)
        body = src[h.end():heads[i + 1].start() if i + 1 < len(heads) else len(src)]
        if typ in ('styleable', 'R'):
            continue
        for name, val in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', body):
            v = int(val, 0)
            if (typ, name) in seen or v in used:
                continue
            if typ != 'id' and (typ, name) not in defined:
                continue
            if (typ == 'attr') != ((v >> 16) & 0xff == 1):
                skipped.append(f'{typ}/{name}')   # aapt 1 requires attr to be type 0x01
                continue
            seen[(typ, name)] = v
            used.add(v)
            pub.append(f'    <public type="{typ}" name="{defined.get((typ, name), name)}" id="0x{v:08x}" />')
            if typ == 'id':
                ids.append(f'    <item type="id" name="{name}" />')
os.makedirs(out, exist_ok=True)
open(os.path.join(out, 'pinned-public.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(pub) + '\n</resources>\n')
open(os.path.join(out, 'pinned-ids.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(ids) + '\n</resources>\n')
print(f'public-from-r: {len(pub)} public, {len(ids)} ids; not pinned (aapt 1 puts attr at type 0x01): {" ".join(skipped)}')
