#!/usr/bin/env python3
"""Writes the plainest layout for a layout name from the code that inflates it (a developer's tool).

Usage: build/layouts.py [--print] [--force] NAME...        one layout each
       build/layouts.py --missing PATH_REGEX [--print]     every missing layout that files matching PATH_REGEX use
       build/layouts.py --from SOURCE... NAME              adds to layout NAME the views those sources bind and it lacks
       build/layouts.py --add-ids PATH_REGEX               adds to the existing layouts that those files use the views
                                                           whose ids they lack (before the root's closing tag)

For each name it reads the sources that name R.layout.NAME (or import kotlinx.android.synthetic.main.NAME.*), and
collects the view ids they look up or bind with the view class each wants: the _ViewBinding files
(findRequiredViewAsType, castView), @BindView fields, findViewById casts and typed assignments, BRVAH helper calls
(setText, getView, setImageResource...), and for Kotlin synthetic imports the identifiers used as views (typed by their
use, else by their name). The layout is a vertical LinearLayout holding one view per id; lists, pagers and web views
share the remaining height; a refresh layout holds the list next to it. Check its output: it is a first draft.
"""
import os
import re
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = [os.path.join(ROOT, 'src/main/java'), os.path.join(ROOT, 'stubs/java')]
RES = os.path.join(ROOT, 'src/main/res/layout')

FRAMEWORK = {
    'View': 'View', 'TextView': 'TextView', 'ImageView': 'ImageView', 'Button': 'Button', 'EditText': 'EditText',
    'ImageButton': 'ImageButton', 'CheckBox': 'CheckBox', 'RadioButton': 'RadioButton', 'RadioGroup': 'RadioGroup',
    'LinearLayout': 'LinearLayout', 'RelativeLayout': 'RelativeLayout', 'FrameLayout': 'FrameLayout',
    'ScrollView': 'ScrollView', 'HorizontalScrollView': 'HorizontalScrollView', 'ProgressBar': 'ProgressBar',
    'SeekBar': 'SeekBar', 'WebView': 'android.webkit.WebView', 'ListView': 'ListView', 'GridView': 'GridView',
    'Switch': 'Switch', 'RatingBar': 'RatingBar', 'VideoView': 'VideoView', 'ViewGroup': 'FrameLayout',
    'TableLayout': 'TableLayout', 'ToggleButton': 'ToggleButton', 'Space': 'Space', 'ViewStub': 'ViewStub',
    'CheckedTextView': 'CheckedTextView', 'AutoCompleteTextView': 'AutoCompleteTextView', 'SurfaceView': 'SurfaceView',
    'TextureView': 'TextureView', 'ViewFlipper': 'ViewFlipper', 'Spinner': 'Spinner', 'GridLayout': 'GridLayout',
    'ExpandableListView': 'ExpandableListView', 'NestedScrollView': 'androidx.core.widget.NestedScrollView',
    'RecyclerView': 'androidx.recyclerview.widget.RecyclerView', 'ViewPager': 'androidx.viewpager.widget.ViewPager',
    'ViewPager2': 'androidx.viewpager2.widget.ViewPager2', 'CardView': 'androidx.cardview.widget.CardView',
    'ConstraintLayout': 'androidx.constraintlayout.widget.ConstraintLayout',
    'Toolbar': 'androidx.appcompat.widget.Toolbar', 'TabLayout': 'com.google.android.material.tabs.TabLayout',
}
FILL = ('Webview', 'RecyclerView', 'ListView', 'GridView', 'ViewPager', 'ViewPager2', 'WebView', 'ExpandableListView',
        'RefreshLayout', 'PullToRefresh', 'Banner', 'Jzvd', 'VideoView', 'HackyViewPager', 'ScrollableViewPager')
BY_USE = [
    (r'\.(adapter|layoutManager|addItemDecoration|setLayoutManager|scrollToPosition|smoothScrollToPosition)\b', 'RecyclerView'),
    (r'\.(loadUrl|settings|webViewClient|webChromeClient|evaluateJavascript)\b', 'WebView'),
    (r'\.(currentItem|setCurrentItem|offscreenPageLimit|addOnPageChangeListener)\b', 'ViewPager'),
    (r'\.(isChecked|setChecked|isSelected)\b', 'CheckBox'),
    (r'\.(setImageResource|setImageBitmap|setImageDrawable|scaleType|setImageURI)\b', 'ImageView'),
    (r'\.(hint|setHint|addTextChangedListener|setSelection|imeOptions|inputType|setOnEditorActionListener)\b', 'EditText'),
    (r'\.(text|setText|setTextColor|textSize|paint|setCompoundDrawables\w*|append|gravity|setTypeface|typeface)\b', 'TextView'),
    (r'\.(addView|removeAllViews|childCount|getChildAt)\b', 'LinearLayout'),
    (r'\.(progress|max|setProgress)\b', 'ProgressBar'),
]
BY_NAME = [
    (r'^bga_?refresh|bgaRefresh', 'cn.bingoogolapple.refreshlayout.BGARefreshLayout'),
    (r'^(rv|recycler|recy|rcv|recyclerview|recycle|list)(_|[A-Z]|$)|(_rv|_list|_recycler|recyclerview|RecyclerView|Rv|List)$', 'RecyclerView'),
    (r'^(vp|viewpager|view_pager|pager)(_|[A-Z]|$)|(_vp|pager|Pager)$', 'ViewPager'),
    (r'^(web|webview|wv)(_|[A-Z]|$)|(webview|WebView)$', 'WebView'),
    (r'^(et|edit|edt)(_|[A-Z]|$)|(_et|_edit|Edit|Et)$', 'EditText'),
    (r'^(iv|img|image|icon|avatar|cover)(_|[A-Z]|$)|(_iv|_img|_image|_icon|Img|Iv|Image|Icon|Avatar|Cover)$', 'ImageView'),
    (r'^(btn|button)(_|[A-Z]|$)|(_btn|Btn|Button)$', 'Button'),
    (r'^(cb|check|checkbox)(_|[A-Z]|$)|(_cb|CheckBox|_check)$', 'CheckBox'),
    (r'^(ll|lin|layout|container|root|rl|fl|cl)(_|[A-Z]|$)|(_ll|_rl|_fl|_layout|Layout|Container|Ll|Rl)$', 'LinearLayout'),
]


def read(p):
    with open(p, encoding='utf-8', errors='replace') as f:
        return f.read()


ALL = {}
for s in SRC:
    for d, _, names in os.walk(s):
        for n in names:
            if n.endswith(('.java', '.kt')):
                ALL[os.path.join(d, n)] = None


def text(p):
    if ALL.get(p) is None:
        ALL[p] = read(p)
    return ALL[p]


def imports(src):
    m = {}
    for fq in re.findall(r'^import\s+([\w.]+)', src, re.M):
        m[fq.rsplit('.', 1)[-1]] = fq
    return m


def tag_for(simple, src, path):
    simple = re.sub(r'<.*', '', simple).strip()
    if '.' in simple:
        return simple
    imp = imports(src)
    if simple in imp and not imp[simple].startswith('android.widget') and not imp[simple].startswith('android.view.View'):
        if imp[simple].startswith('android.'):
            return FRAMEWORK.get(simple, imp[simple])
        return imp[simple]
    if simple in FRAMEWORK:
        return FRAMEWORK[simple]
    # a class of the same package
    pkg = re.search(r'^package\s+([\w.]+)', src, re.M)
    if pkg and os.path.exists(os.path.join(os.path.dirname(path), simple + '.java')):
        return pkg.group(1) + '.' + simple
    return 'View'


def field_types(src):
    t = {}
    for typ, name in re.findall(r'(?:private|public|protected|^\s+)\s*(?:static\s+)?(?:final\s+)?([A-Z][\w.]*(?:<[^;=()]*>)?)\s+(\w+)\s*[;=]', src, re.M):
        t[name] = typ
    for name, typ in re.findall(r'(?:var|val)\s+(\w+)\s*:\s*([A-Z][\w.]*)', src):
        t[name] = typ
    return t


def ids_in(path, src):
    """(id, simple type or None) pairs, in order of appearance."""
    out = []
    ft = field_types(src)
    for m in re.finditer(r'(?:findRequiredViewAsType|findOptionalViewAsType|castView)\(\s*\w+,\s*R\.id\.(\w+),\s*"[^"]*",\s*([\w.]+)\.class', src):
        out.append((m.group(1), m.group(2)))
    for m in re.finditer(r'findRequiredView\(\s*\w+,\s*R\.id\.(\w+)', src):
        out.append((m.group(1), None))
    for m in re.finditer(r'@BindView\(\s*R\.id\.(\w+)\s*\)\s*(?:\w+\s+)*?([A-Z][\w.<>]*)\s+\w+\s*;', src):
        out.append((m.group(1), m.group(2)))
    for m in re.finditer(r'\(\s*([A-Z][\w.]*)\s*\)\s*(?:[\w.()]+\.)?findViewById\(\s*R\.id\.(\w+)', src):
        out.append((m.group(2), m.group(1)))
    for m in re.finditer(r'(?:([A-Z][\w.]*)\s+)?(\w+)\s*=\s*(?:[\w.()]+\.)?(?:findViewById|getView)\(\s*R\.id\.(\w+)', src):
        out.append((m.group(3), m.group(1) or ft.get(m.group(2))))
    for m in re.finditer(r'findViewById<([A-Z][\w.]*)>\(\s*R\.id\.(\w+)', src):
        out.append((m.group(2), m.group(1)))
    for m in re.finditer(r'\.(setText|setTextColor|setHint)\(\s*R\.id\.(\w+)', src):
        out.append((m.group(2), 'TextView'))
    for m in re.finditer(r'\.(setImageResource|setImageBitmap|setImageDrawable)\(\s*R\.id\.(\w+)', src):
        out.append((m.group(2), 'ImageView'))
    for m in re.finditer(r'\.(setChecked)\(\s*R\.id\.(\w+)', src):
        out.append((m.group(2), 'CheckBox'))
    for m in re.finditer(r'R\.id\.(\w+)', src):
        out.append((m.group(1), None))
    return out


def kotlin_ids(src, name):
    """Identifiers that a Kotlin file importing kotlinx.android.synthetic.main.NAME uses as views."""
    out = []
    declared = set(re.findall(r'(?:val|var|fun)\s+(\w+)', src)) | set(re.findall(r'(\w+)\s*:', src))
    for ident in sorted(set(re.findall(r'\b([a-z][a-z0-9]*(?:_[a-z0-9]+)+|[a-z]+[A-Z]\w*)\s*[.?!]', src))):
        if ident in declared or ident in ('it', 'this'):
            continue
        uses = ' '.join(re.findall(r'\b' + ident + r'\b\??(\.[\w]+)', src))
        typ = None
        for pat, t in BY_USE:
            if re.search(pat, uses):
                typ = t
                break
        if typ is None:
            for pat, t in BY_NAME:
                if re.search(pat, ident):
                    typ = FRAMEWORK.get(t, t)
                    break
        if typ is None and re.search(r'\.(setOnClickListener|visibility|isVisible|setVisibility|setBackground\w*|post)\b', uses):
            typ = 'View'
        if typ:
            out.append((ident, typ))
    return out


def collect(name):
    ids = {}
    ref = re.compile(r'R\.layout\.' + re.escape(name) + r'\b')
    kt = re.compile(r'kotlinx\.android\.synthetic\.main\.' + re.escape(name) + r'\.')
    for p in list(ALL):
        src = text(p)
        if kt.search(src):
            for i, t in kotlin_ids(src, name):
                ids.setdefault(i, set()).add(('kt', t))
        if not ref.search(src):
            continue
        layouts = set(re.findall(r'R\.layout\.(\w+)', src))
        parts = [(p, src)]
        base = p[:-5] if p.endswith('.java') else None
        main = re.search(r'(setContentView|getLayoutId[^{]*\{[^}]*return|inflate)\(?\s*R\.layout\.(\w+)', src)
        main = main.group(2) if main else None
        if base:
            vb = base + '_ViewBinding.java'
            if os.path.exists(vb):
                parts.append((vb, text(vb)))
            inner = [q for q in ALL if q.startswith(base + '$') and q.endswith('_ViewBinding.java')]
            if len(layouts) > 1:
                # ids of a holder binding go to the other layout when there is just one other
                others = layouts - {main}
                if main == name:
                    inner = []
                elif len(others) == 1 and name in others:
                    parts = [(q, text(q)) for q in inner]
                    inner = []
                else:
                    inner = []
            parts += [(q, text(q)) for q in inner]
        # an adapter built here with this layout fills it: its ids belong here too
        for cls in re.findall(r'new\s+(\w+)(?:<[^>]*>)?\(\s*(?:[\w.()]+,\s*)?R\.layout\.' + re.escape(name) + r'\b', src):
            for q in ALL:
                if q.endswith(os.sep + cls + '.java') and q != p:
                    parts.append((q, text(q)))
        for q, s in parts:
            if len(layouts) > 1 and q == p:
                # in a file with several layouts, keep the ids that follow this layout's reference
                pos = [m.start() for m in ref.finditer(s)]
                other = sorted(m.start() for m in re.finditer(r'R\.layout\.(?!' + re.escape(name) + r'\b)\w+', s))
                keep = []
                for m in re.finditer(r'R\.id\.(\w+)', s):
                    prev_mine = max([x for x in pos if x < m.start()], default=-1)
                    prev_other = max([x for x in other if x < m.start()], default=-1)
                    if prev_mine > prev_other:
                        keep.append(m.group(1))
                if main == name:
                    # the fields bound by @BindView belong to the screen's own layout
                    nested = re.search(r'\n\s+(?:(?:public|private|protected|static|final|abstract)\s+)*class\s+\w+', s)
                    top = s[:nested.start()] if nested else s
                    keep += re.findall(r'@BindView\(\s*R\.id\.(\w+)', top)
                pairs = [(i, t) for i, t in ids_in(q, s) if i in keep]
            else:
                pairs = ids_in(q, s)
            for i, t in pairs:
                ids.setdefault(i, set())
                if t:
                    ids[i].add((q, t))
    return ids


def best(i, types):
    for q, t in sorted(types, key=lambda x: x[1] in ('View', 'ViewGroup')):
        src = text(q) if q != 'kt' else ''
        tag = tag_for(t, src, q if q != 'kt' else '')
        if tag != 'View' or t == 'View':
            if tag != 'View':
                return tag
    for pat, t in BY_NAME:
        if re.search(pat, i):
            return FRAMEWORK.get(t, t)
    return 'View'


def render(name):
    ids = collect(name)
    views = [(i, best(i, ts)) for i, ts in ids.items()]
    lines = []
    simple = lambda tag: tag.rsplit('.', 1)[-1]
    refresh = [v for v in views if re.search(r'Refresh', simple(v[1])) and not re.search(r'View$', simple(v[1]))]
    lists = [v for v in views if re.search(r'RecyclerView|ListView|GridView', simple(v[1])) and v not in refresh]
    nest = {}
    if len(refresh) == 1 and len(lists) >= 1:
        nest[refresh[0][0]] = lists[0]
        views = [v for v in views if v != lists[0]]
    for i, tag in views:
        fill = any(k in tag for k in FILL)
        h = '0dp' if fill else 'wrap_content'
        extra = '\n        android:layout_weight="1"' if fill else ''
        if tag.endswith(('TextView', 'Button', 'EditText')) and 'Image' not in tag:
            extra += '\n        android:textColor="#333333"\n        android:padding="4dp"'
        if tag.endswith('ImageView') or tag.endswith('ImageButton'):
            h = '48dp'
            extra += '\n        android:layout_width_hint=""'
        attrs = ('        android:id="@+id/%s"\n        android:layout_width="%s"\n        android:layout_height="%s"%s'
                 % (i, 'match_parent' if not tag.endswith('ImageView') else '48dp', h, extra)).replace(
            '\n        android:layout_width_hint=""', '')
        if i in nest:
            ci, ct = nest[i]
            lines.append('    <%s\n%s>\n\n        <%s\n            android:id="@+id/%s"\n            android:layout_width="match_parent"\n'
                         '            android:layout_height="match_parent" />\n    </%s>\n' % (tag, attrs, ct, ci, tag))
        else:
            lines.append('    <%s\n%s />\n' % (tag, attrs))
    # a screen fills its window; a list item, header or popup wraps its content
    height = 'match_parent' if re.match(r'(activity|fragment)_', name) else 'wrap_content'
    return ('<?xml version="1.0" encoding="utf-8"?>\n'
            '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
            '    android:layout_width="match_parent"\n    android:layout_height="' + height + '"\n'
            '    android:orientation="vertical">\n\n' + '\n'.join(lines) + '</LinearLayout>\n')


def add_ids(pat):
    found = set()
    for p in ALL:
        if pat.search(p):
            found |= set(re.findall(r'R\.layout\.(\w+)', text(p)))
    for n in sorted(found):
        path = os.path.join(RES, n + '.xml')
        if not os.path.exists(path):
            continue
        xml = read(path)
        have = set(re.findall(r'@\+?id/(\w+)', xml))
        whole = render(n)
        blocks = re.findall(r'\n    <[\w.]+\n(?:        [^\n]*\n)*?(?:        [^\n]*/>|        [^\n]*>\n(?:.*\n)*?    </[\w.]+>)\n', whole)
        add = [b for b in blocks if re.search(r'@\+id/(\w+)', b).group(1) not in have]
        if add:
            i = xml.rstrip().rfind('</')
            with open(path, 'w', encoding='utf-8') as f:
                f.write(xml[:i] + ''.join(add).lstrip('\n') + xml[i:])
            print('added %d to %s' % (len(add), os.path.relpath(path, ROOT)))


def add_from(sources, name):
    """Adds to layout NAME the views that the given source files look up or bind and that it lacks."""
    path = os.path.join(RES, name + '.xml')
    xml = read(path)
    have = set(re.findall(r'@\+?id/(\w+)', xml))
    ids = {}
    for src in sources:
        q = os.path.join(ROOT, src)
        for i, t in ids_in(q, text(q)):
            ids.setdefault(i, set())
            if t:
                ids[i].add((q, t))
    add = ''
    for i, ts in ids.items():
        if i in have:
            continue
        tag = best(i, ts)
        extra = '\n        android:textColor="#333333"' if tag.endswith(('TextView', 'Button')) else ''
        add += ('    <%s\n        android:id="@+id/%s"\n        android:layout_width="match_parent"\n'
                '        android:layout_height="wrap_content"%s />\n\n' % (tag, i, extra))
    if add:
        i = xml.rstrip().rfind('</')
        with open(path, 'w', encoding='utf-8') as f:
            f.write(xml[:i] + add + xml[i:])
        print('added to ' + name + ':', ' '.join(sorted(set(ids) - have)))


def main(argv):
    if '--from' in argv:
        args = [a for a in argv if not a.startswith('--')]
        add_from(args[:-1], args[-1])
        return
    if '--add-ids' in argv:
        add_ids(re.compile([a for a in argv if not a.startswith('--')][0]))
        return
    show = '--print' in argv
    force = '--force' in argv
    names = [a for a in argv if not a.startswith('--')]
    if '--missing' in argv:
        pat = re.compile(names.pop(0))
        found = set()
        for p in ALL:
            if pat.search(p):
                found |= set(re.findall(r'R\.layout\.(\w+)', text(p)))
                found |= set(re.findall(r'kotlinx\.android\.synthetic\.main\.(\w+)\.', text(p)))
        names = sorted(n for n in found if not os.path.exists(os.path.join(RES, n + '.xml')))
    os.makedirs(RES, exist_ok=True)
    for n in names:
        out = render(n)
        path = os.path.join(RES, n + '.xml')
        if show:
            print('== ' + n + '\n' + out)
        elif force or not os.path.exists(path):
            with open(path, 'w', encoding='utf-8') as f:
                f.write(out)
            print('wrote ' + os.path.relpath(path, ROOT))


if __name__ == '__main__':
    main(sys.argv[1:])
