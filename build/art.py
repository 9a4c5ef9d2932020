#!/usr/bin/env python3
"""Writes placeholder art (a developer's tool): one solid shape per drawable, as a small PNG.

Usage: build/art.py NAME #RRGGBB [rect|circle|left|right] [WIDTHxHEIGHT] [MARGIN]
    → src/main/res/drawable-xxhdpi/NAME.png (left, right: a triangle pointing that way; MARGIN: clear pixels around
    the shape, for a view that tints its image over a ground of its own).
Pick colours that tell things and a control's states apart (e.g. red for selected, grey for normal) and keep text
readable on them.
"""
import os
import struct
import sys
import zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))


def png(w, h, rgba_at):
    rows = b''.join(b'\x00' + b''.join(bytes(rgba_at(x, y)) for x in range(w)) for y in range(h))

    def chunk(t, d):
        c = struct.pack('>I', len(d)) + t + d
        return c + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)

    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


def main(name, color, shape='rect', size='48x48', margin='0'):
    m = int(margin)
    w, h = (int(v) - 2 * m for v in size.split('x'))
    c = color.lstrip('#')
    rgb = tuple(int(c[i:i + 2], 16) for i in (0, 2, 4))
    r = min(w, h) / 2.0

    def at(x, y):
        x, y = x - m, y - m
        if not (0 <= x < w and 0 <= y < h):
            return rgb + (0,)
        inside = shape != 'circle' or (x + 0.5 - w / 2.0) ** 2 + (y + 0.5 - h / 2.0) ** 2 <= r * r
        if shape in ('left', 'right'):
            inside = abs(y + 0.5 - h / 2.0) <= (x + 0.5 if shape == 'left' else w - x - 0.5) / w * h / 2.0
        return rgb + ((255,) if inside else (0,))

    out = os.path.join(ROOT, 'src/main/res/drawable-xxhdpi', name + '.png')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'wb') as f:
        f.write(png(w + 2 * m, h + 2 * m, at))


if __name__ == '__main__':
    main(*sys.argv[1:])
