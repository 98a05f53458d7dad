#!/usr/bin/env python3
"""Placeholder art for the drawables the code shows.

Run from the project root: python3 build/art.py

A drawable the code names (R.drawable.name in src/main/java or stubs, the files the build leaves
out included, or a drawable id pinned in values/public.xml whose number the code uses) becomes a 24x24 solid PNG; its XML shape goes. A
state list stays XML over one PNG per state, and the voice-play drawables, which the chat casts
to AnimationDrawable, become animation lists over PNG frames. Drawables only layouts and other
resources show keep their XML shapes. Each colour comes from the drawable's name, so a rerun
writes the same files; all have a relative luminance near 0.19, so both black and white text
stay readable on them.
"""
import colorsys
import os
import re
import struct
import zlib

DRAWABLE = 'src/main/res/drawable'
PUBLIC = 'src/main/res/values/public.xml'
CODE = ['src/main/java', 'stubs/src/main/java']
SIZE = 24
# ChatListAdapter casts these to AnimationDrawable and starts them while a voice message plays.
ANIMATIONS = {'voice_play_left', 'voice_play_right'}
# A state list's states, in the order the selector checks them, and the PNG each one shows.
STATES = [('android:state_selected="true" ', 'selected'), ('android:state_checked="true" ', 'selected'),
          ('android:state_pressed="true" ', 'pressed'), ('android:state_enabled="false" ', 'disabled'),
          ('', 'normal')]


def code_names():
    """Drawable names the code uses, by R name or by a pinned number."""
    names, numbers = set(), set()
    for root in CODE:
        for folder, _, files in os.walk(root):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                text = open(os.path.join(folder, f), encoding='utf-8', errors='replace').read()
                names.update(re.findall(r'(?<!android\.)\bR\.drawable\.(\w+)', text))
                for n in re.findall(r'\b(0x7f[0-9a-fA-F]{6}|21\d{8})\b', text):
                    numbers.add(int(n, 16) if n.startswith('0x') else int(n))
    for name, number in re.findall(r'<public type="drawable" name="(\w+)" id="(0x[0-9a-f]+)"', open(PUBLIC).read()):
        if int(number, 16) in numbers:
            names.add(name)
    return names


def luminance(rgb):
    """Relative luminance of an sRGB colour given as 0..1 floats."""
    lin = [c / 12.92 if c <= 0.04045 else ((c + 0.055) / 1.055) ** 2.4 for c in rgb]
    return 0.2126 * lin[0] + 0.7152 * lin[1] + 0.0722 * lin[2]


def colour(name, target=0.19, saturation=0.65, turn=0.0):
    """The name's hue (turned by a fraction of the circle) at the given luminance."""
    hue = (zlib.crc32(name.encode()) % 360 / 360.0 + turn) % 1.0
    low, high = 0.0, 1.0
    for _ in range(30):
        mid = (low + high) / 2
        if luminance(colorsys.hls_to_rgb(hue, mid, saturation)) < target:
            low = mid
        else:
            high = mid
    return tuple(round(c * 255) for c in colorsys.hls_to_rgb(hue, low, saturation))


def write_png(path, rgb):
    """A SIZE x SIZE PNG of one solid colour."""
    row = b'\x00' + bytes(rgb) * SIZE

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))

    with open(path, 'wb') as out:
        out.write(b'\x89PNG\r\n\x1a\n')
        out.write(chunk(b'IHDR', struct.pack('>IIBBBBB', SIZE, SIZE, 8, 2, 0, 0, 0)))
        out.write(chunk(b'IDAT', zlib.compress(row * SIZE, 9)))
        out.write(chunk(b'IEND', b''))


def write_xml(path, root, items, comment):
    with open(path, 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- %s -->\n' % comment)
        out.write('<%s xmlns:android="http://schemas.android.com/apk/res/android"%s>\n' % root)
        out.writelines('    <item %s />\n' % item for item in items)
        out.write('</%s>\n' % root[0])


def main():
    made = 0
    for name in sorted(code_names()):
        xml = os.path.join(DRAWABLE, name + '.xml')
        png = os.path.join(DRAWABLE, name + '.png')
        if not os.path.exists(xml) and not os.path.exists(png):
            continue  # a framework or library drawable
        if name in ANIMATIONS:
            frames = []
            for i, target in enumerate((0.08, 0.19, 0.4), 1):
                write_png(os.path.join(DRAWABLE, '%s_%d.png' % (name, i)), colour(name, target))
                frames.append('android:drawable="@drawable/%s_%d" android:duration="300"' % (name, i))
            write_xml(xml, ('animation-list', ' android:oneshot="false"'), frames,
                      'Placeholder art (build/art.py): three shades that take turns while it plays.')
        elif os.path.exists(xml) and '<selector' in open(xml).read():
            looks = {'normal': colour(name), 'pressed': colour(name, 0.08),
                     'selected': colour(name, turn=0.5), 'disabled': colour(name, saturation=0.0)}
            items = []
            for state, look in STATES:
                write_png(os.path.join(DRAWABLE, '%s_%s.png' % (name, look)), looks[look])
                items.append('%sandroid:drawable="@drawable/%s_%s"' % (state, name, look))
            write_xml(xml, ('selector', ''), items,
                      'Placeholder art (build/art.py): one colour per state: selected or checked, '
                      'pressed, disabled, normal.')
        else:
            write_png(png, colour(name))
            if os.path.exists(xml):
                os.remove(xml)
        made += 1
    print('%d drawables the code names are PNG art' % made)


if __name__ == '__main__':
    main()
