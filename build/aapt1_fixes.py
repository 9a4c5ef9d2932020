"""Rewrites the AARs' res/ syntax that only aapt2 accepts into what Debian's aapt 1 reads (shared/BUILD-FACTS.md)."""
import os, re, sys

root = sys.argv[1]
macros = {}
files = []
for dirpath, _, names in os.walk(root):
    if os.sep + 'res' + os.sep not in dirpath + os.sep:
        continue
    for n in names:
        if n.endswith('.xml'):
            p = os.path.join(dirpath, n)
            files.append(p)
            if os.path.basename(dirpath).startswith('values'):
                with open(p, encoding='utf-8') as f:
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                        macros[m.group(1)] = m.group(2)
for p in files:
    with open(p, encoding='utf-8') as f:
        s = f.read()
    o = s
    values = os.path.basename(os.path.dirname(p)).startswith('values')
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
    s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
    if not values:
        s = re.sub(r'"@id/', '"@+id/', s)
    s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    if s != o:
        with open(p, 'w', encoding='utf-8') as f:
            f.write(s)
