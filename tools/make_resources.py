#!/usr/bin/env python3
"""Writes the game's blank placeholder resources into src/main/resources (run: python3 tools/make_resources.py).

Packs (/main.av ...): entries until the end, each writeUTF(name), writeInt(length), then the bytes; image
entries are PNGs, a flat fill with a 1-pixel outline per frame, frames stacked top to bottom (frame width =
image width). /data.av holds the 24x24 map tileset split into h0/h1 (signature, IHDR, day/night PLTE) and
data (IDAT, IEND); it is 2 columns of 90 tiles, tile t at column t/90, row t%90 (LevelMap/GameMap.drawMap).
It also holds the item database "item" and its sheets i0..i2 (item_db; layout in game/Player.java).
Maps: /map/map/map<N> one byte per cell, row-major, height by N as in LevelMap.loadLevel; /map/citiMap
24x24 "ct" frame numbers, '1' marks the 6 areas; /map/object house floor ids, 0xFF, house wall ids.
"""
import os, struct, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'resources')
# palette: 0 outline, then neutral fills
PAL = [0x404040, 0xC8C8C8, 0xA8B8C8, 0xD0C0A0, 0xA8C098, 0x707890]


def write(path, data):
    path = os.path.join(OUT, path)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))


def png_parts(w, rows, palettes):
    """8-bit indexed PNG: one header (signature, IHDR, PLTE) per palette, and the shared body (IDAT, IEND)."""
    ihdr = chunk(b'IHDR', struct.pack('>IIBBBBB', w, len(rows), 8, 3, 0, 0, 0))
    heads = [b'\x89PNG\r\n\x1a\n' + ihdr + chunk(b'PLTE', b''.join(struct.pack('>I', c)[1:] for c in p))
             for p in palettes]
    body = chunk(b'IDAT', zlib.compress(b''.join(b'\0' + bytes(r) for r in rows), 9)) + chunk(b'IEND', b'')
    return heads, body


def png(w, rows, pal=PAL):
    heads, body = png_parts(w, rows, [pal])
    return heads[0] + body


def frame_rows(fw, fh, fills):
    rows = []
    for c in fills:
        rows += [[0] * fw] + [[0] + [c] * (fw - 2) + [0] for _ in range(fh - 2)] + [[0] * fw]
    return rows


def image(spec):
    """'WxH' or 'WxHxN' (N frames of WxH), optional '@k' fill colour."""
    spec, _, fill = spec.partition('@')
    d = [int(v) for v in spec.split('x')] + [1]
    return png(d[0], frame_rows(d[0], d[1], [int(fill or 1)] * d[2]))


def pack(name, entries):
    out = b''
    for key, data in entries:
        out += utf(key) + struct.pack('>I', len(data)) + data
    write(name, out)


def images(text):
    return [(k, image(v)) for k, v in (e.split(':') for e in text.split())]


def city_tiles():
    # frame 0 ground, 49 (= '1') area marker: the citiMap bytes are frame numbers
    return png(16, frame_rows(16, 16, [4] + [1] * 48 + [2]))


def tileset():
    def fill(t):
        if t < 8 or 53 <= t <= 64 or t in (36, 37, 127, 128):
            return 1  # walkable floor
        if 25 <= t <= 28 or t in (79, 100, 101, 113, 118):
            return 3  # seats
        if 29 <= t <= 33 or 41 <= t <= 45 or 74 <= t <= 77 or t in (81, 112, 114, 126) or t >= 129:
            return 4  # doors, exits, objects, farm plots
        return 2      # wall
    rows = []
    for r in range(90):
        a, b = frame_rows(24, 24, [fill(r)]), frame_rows(24, 24, [fill(r + 90)])
        rows += [x + y for x, y in zip(a, b)]
    day = [0x505050, 0xD8D0B8, 0x909090, 0xB0C090, 0x90A8C8]
    night = [((c >> 17 & 0x7F) << 16) | ((c >> 9 & 0x7F) << 8) | (c >> 1 & 0x7F) for c in day]
    (h0, h1), data = png_parts(48, rows, [day, night])
    return [('h0', h0), ('h1', h1), ('data', data)]


# Item database: entry "item" of /data.av (layout in game/Player.java = unnamed/SpriteSheet.java), sheets i0..i2.
IPAL = [0x404040, 0x78B848, 0xA07848, 0xE8C8A8, 0x503828, 0xE8D070, 0x4878C8, 0xC84848, 0x9858B8, 0x48A8A8,
        0xE89838, 0xF0F0F0, 0x808080, 0xE878A8, 0x88C8E8, 0x386030]
# worn frame by slot: w, h, dx, dy from the avatar's feet (drawn in slot order; pets -1 walk beside it)
GEO = {-1: (12, 10, -6, -10), 5: (12, 3, -6, -3), 10: (10, 8, -5, -10), 20: (12, 10, -6, -19), 30: (14, 14, -7, -33),
       40: (8, 4, -4, -28), 45: (12, 4, -6, -29), 50: (16, 6, -8, -37), 52: (20, 5, -10, -40), 70: (6, 8, 6, -18),
       80: (8, 5, 6, -14)}
PART, FREE, MEAL = (200, 2), (0, 0), (50, 0)  # stubs Session.PRICE_XU / PRICE_LUONG (parts, gifts), FOOD_XU
FOOD = [(1, 'Bánh mì', 'Ăn cho đỡ đói.'), (1, 'Phở', 'Một tô phở nóng.'), (4, 'Cơm', 'Một đĩa cơm.'),  # shop type
        (4, 'Nước ngọt', 'Một chai nước ngọt.'), (5, 'Thức ăn cho thú', 'Cho thú nuôi ăn.'),
        (5, 'Xương', 'Cho chó ăn.')]
# Farm.FURNITURE: name, xu, luong; frame size; cells covered
FURN = [('Ghế', 100, 1, 16, 20, 1), ('Bàn', 200, 2, 24, 20, 1), ('Giường', 500, 5, 48, 24, 2),
        ('Tủ', 300, 3, 24, 36, 1), ('Chậu cây', 50, 1, 16, 24, 1)]


def sheet(sizes):
    """Frames side by side; returns the PNG and each frame's x."""
    h, xs = max(s[1] for s in sizes), []
    rows = [[] for _ in range(h)]
    for w, fh, c in sizes:
        xs.append(len(rows[0]))
        fr = frame_rows(w, fh, [c])
        for r in range(h):
            rows[r] += fr[r] if r < fh else [0] * w
    return png(len(rows[0]), rows, IPAL), xs


def item_db():
    T = []  # name, slot, category, parent, (xu, luong), level, tier (None: no frames), frame w, h

    def worn(name, slot, cat, tier=0, price=PART, level=1, parent=-1):
        T.append((name, slot, cat, parent, price, level, tier) + GEO[slot][:2])
    worn('Tóc ngắn', 50, 2, 2, FREE)                   # 0..4, 14, 54, 55: the free parts of character creation;
    worn('Hoa hồng', 70, 8), worn('Gấu bông', 70, 8)   # hair tier = gender (1 Nữ, 2 Nam); 1, 2: the gifts
    worn('Tóc dài', 50, 2, 1, FREE), worn('Mắt tròn', 40, 2, 0, FREE)
    for i in range(9):                                 # 5..13 the face menu (SlotEntry), 20 after a bump
        worn('Cảm xúc %d' % (i + 1), 40, -2)
    worn('Mặt tròn', 30, 2, 0, FREE)
    def clothes(cat):                                  # pants and shirts (ShopScreen filter 10 / 20)
        worn('Quần jean', 10, cat), worn('Quần short', 10, cat), worn('Áo thun', 20, cat), worn('Áo sơ mi', 20, cat)
    clothes(1), worn('Nón lá', 52, 0), worn('Đau', 40, -2), worn('Nón rơm', 52, 0), clothes(6)  # 52: drawn on the farm
    for cat in 2, 7:                                   # beauty salons: hair by gender, eyes, face
        worn('Tóc xù', 50, cat, 2), worn('Tóc bím', 50, cat, 1), worn('Mắt to', 40, cat), worn('Mặt vuông', 30, cat)
    worn('Kính râm', 45, 3), worn('Kính cận', 45, 3), worn('Giày thể thao', 5, 5), worn('Dép', 5, 5)
    for name, t in ('Mèo', 1), ('Thỏ', 1), ('Chó', 2), ('Rùa', 2):   # pets: tier = level = speed
        worn(name, -1, 4, t, PART, t)
    worn('Vé quay số', 80, 99, 0, PART, 1, -2)          # lucky wheel ticket, not worn
    food, furn = len(T), len(T) + len(FOOD)
    T += [(n, 0, -2, -2, MEAL, 1, None, 16, 16) for _, n, _ in FOOD]
    T += [(n, 0, -2, -2, (x, l), 1, None, w, h) for n, x, l, w, h, _ in FURN]
    worn('Quần vải', 10, 1, 0, FREE), worn('Áo ba lỗ', 20, 1, 0, FREE)   # 54, 55: free (ShopScreen shows 2+ of a kind)
    assert T[20][1] == 40 and len(T) < 128
    # frames: 0..7 the crops of the farm (Farm.enter: stages 0..5, withered, icon), then one per item
    crops = [(6, 4, 1), (8, 7, 1), (10, 10, 1), (14, 13, 1), (16, 16, 1), (18, 20, 1), (16, 8, 2), (16, 16, 15)]
    parts = [(t[7], t[8], 1 + i % 15) for i, t in enumerate(T) if t[6] is not None]
    things = [(t[7], t[8], 1 + i % 15) for i, t in enumerate(T) if t[6] is None]
    frames, pngs = b'', []
    for n, sizes in enumerate((crops, parts, things)):
        png, xs = sheet(sizes)
        pngs.append(('i%d' % n, png))
        frames += b''.join(struct.pack('>hhhbb', n, x, 0, w, h) for x, (w, h, _) in zip(xs, sizes))
    out = struct.pack('>hh', 3, len(crops + parts + things)) + frames
    out += bytes([5, 10, 20, 30, 40, 50] * 2)   # can't be taken off (a body is always dressed); still drawn on the farm
    out += struct.pack('>h', len(T))
    f = [len(crops), len(crops + parts)]
    for i, (name, slot, cat, parent, (xu, lu), level, tier, w, h) in enumerate(T):
        k = tier is None
        out += struct.pack('>hbbhii', i, slot, cat, parent, xu, lu) + utf(name)
        out += struct.pack('>hbb', f[k], level, 0 if k else 15)
        if not k:   # 15 animation frames (unnamed.Unit draws frames 0..14), all the same
            dx, dy = GEO[slot][2:]
            out += struct.pack('b', tier) + struct.pack('>hhh', f[k], dx, dy) * 15
        f[k] += 1
    pot = furn + len(FURN) - 1
    out += struct.pack('>h', len(FURN))   # footprints: cells (dx, dy) from the piece's own cell, rightwards
    for i, piece in enumerate(FURN):
        out += struct.pack('>hb', furn + i, piece[5]) + b''.join(bytes([j, 0]) for j in range(piece[5]))
    out += struct.pack('>hbbbbhbbbbh', 2, 10, 5, 1, 0, pot, 10, 16, 1, 0, pot)   # two pots on floor cells of map 10
    out += struct.pack('>h', len(FOOD)) + b''.join(struct.pack('>hbii', food + i, t, *MEAL) + utf(n) + utf(d)
                                                  for i, (t, n, d) in enumerate(FOOD))
    # one board: feature 1 (message -51: the events menu), no address or text message; on map 10, col 8, row 1, and at
    # the farm gate (map 26, col 8, row 1), where its "Nạp tiền" is the money transfer
    out += struct.pack('>h', 1) + utf('Bảng tin') + utf('Chào mừng bạn đến thành phố!') + b'\1' + utf('') * 3
    return [('item', out + bytes([2, 10, 8, 1, 26, 8, 1]))] + pngs


def utf(s):
    return struct.pack('>H', len(s.encode('utf-8'))) + s.encode('utf-8')


def packs():
    pack('main.av', images('lg:120x48 l:176x64 bpa:48x12 up:13x11') + [('ct', city_tiles())])
    pack('effect.av', images(
        'dauhoathi:9x9x8 cl0:48x20 cl1:40x16 k:40x40x6 sIc:24x12 b_p:30x10 busy:16x16x8 hit:50x48x2 den:16x16 '
        's0:20x8 s1:20x8 s2:20x8 cmd:24x24x24 subIcon:8x8 focusIcon:12x12 check:12x12x3 xs:10x10 tp:10x10 '
        'round:8x8x10 arrowup:9x6 ar2:4x6x2 arW:6x11 arF:12x10 ifl:16x16 icon2:16x16 bar:64x8'))
    pack('ongame.av', images('msg0:16x12 ban0:48x48x5 ban1:48x48x5 lock:12x14 wood:64x24 play:40x12'))
    pack('farm.av', images(
        'coin:12x12 cut:24x24x10 buyLand:30x20 vp:16x16x7 w:16x16 g:16x16 wg:13x9x2 igs:16x16x16 oga:30x24 '
        'tg:30x24 ts:11x14x2 iB:9x13x2 m:27x17x3 tc:13x13x2 00:13x13x4@4 01:15x14x4@4 02:19x18x4@4 '
        '10:29x22x4@4 11:32x25x4@4 12:37x28x4@4 20:22x15x4@4 21:24x18x4@4 22:29x23x4@4 30:28x23x4@4'))
    pack('home.av', images(
        'bus:116x58@2 0:60x60@4 1:14x30 2:24x40@4 3:72x60@3 4:96x72@3 5:48x60@3 6:96x72@3 7:96x72@3 '
        '8:96x72@3 9:48x60@3 10:48x60@3 11:90x72@3 12:24x36 13:48x60@3 14:36x16@2 15:22x32x2 16:36x16@2 '
        '17:40x16@2 18:36x16@2 19:40x16@2 20:40x16@2 21:40x16@2'))
    # backdrop "<bgId><dayNight>" (bottom part) and skyline "<dayNight>", composed into a 96x96 tile
    pack('bg.av', images('0:96x60@2 1:96x60@5 00:96x40@4 01:96x40@5 10:96x40@4 11:96x40@5 '
                         '20:96x40@4 21:96x40@5 30:96x40@4 31:96x40@5'))
    pack('data.av', tileset() + item_db())
    pack('dialLucky.av', images('c:40x40 sq:64x62@3 q:24x24@2 st:11x11x5 cb:20x20'))


def height(level):
    """Map height by level, as LevelMap.loadLevel / GameMap.loadMap (switch on level - 1)."""
    n = level - 1
    return 7 if n in (9, 21, 25) else 11 if n in (10, 57, 58, 59, 62, 63, 64) else 5 if n in (60, 61) else 8


FLOOR, WALL, BUS = 1, 8, 143
# level: (width, top wall rows, bus stop in the bottom row, 'code:col,row ...')
MAPS = {
    10: (20, 1, 1, '131:2,0 131:3,0 133:4,0 133:5,0 132:6,0 132:7,0 151:10,0 151:11,0 152:12,0 172:14,0 172:15,0 114:17,0'),
    11: (20, 2, 0, '81:9,2 81:11,2 81:13,2 81:15,2 114:18,2 '
                   '118:4,6 118:6,6 118:13,6 118:15,6 149:1,10 149:2,10'),
    12: (20, 1, 1, '168:3,0 154:7,0 155:10,0 114:13,0 29:16,0 32:18,0 156:5,3 113:9,3 79:12,3 25:14,3 33:16,5'),
    13: (20, 1, 1, '164:2,0 164:3,0 165:6,0 165:7,0 166:10,0 166:11,0 114:17,0'),
    14: (20, 1, 1, '157:3,0 173:7,0 174:10,0 175:13,0 114:16,0 30:18,0'),
    22: (18, 1, 1, '176:2,0 176:3,0 177:7,0 177:8,0 178:12,0 178:13,0'),
    25: (20, 1, 0, '153:2,0 163:5,0 147:8,0 148:12,0 126:15,0 146:2,2 146:9,2 146:2,5 146:9,5 '
                   '158:17,2 159:17,3 162:17,4 160:17,5 161:17,6 144:1,7 144:2,7 144:3,7'),
    26: (16, 1, 1, '145:4,0 145:5,0 156:10,0 148:13,0'),   # 148: the friends' door, by which a visitor comes back
}
MAPS.update((n, (12, 1, 0, '')) for n in range(57, 66))   # shop interiors, 57 + category 0..8
# the doors of categories 1-3 (map 10) and 6-8 (map 13) lead in next to the exit of the area's type (9, 12); counter 75
MAPS.update((57 + c, (12, 1, 0, '75:6,0 %d:1,10 %d:2,10' % ((149 if c < 4 else 167,) * 2))) for c in (1, 2, 3, 6, 7, 8))


def maps():
    for level, (w, top, bus, special) in sorted(MAPS.items()):
        h = height(level)
        m = [[WALL if r < top or r == h - 1 or c in (0, w - 1) else FLOOR for c in range(w)] for r in range(h)]
        if bus:
            for c in range(2, 7):
                m[h - 1][c] = BUS
        for e in special.split():
            code, cr = e.split(':')
            c, r = map(int, cr.split(','))
            m[r][c] = int(code)
        write('map/map/map%d' % level, bytes(v for row in m for v in row))
    city = [[0] * 24 for _ in range(24)]
    for col, row in ((3, 2), (19, 4), (11, 6), (3, 9), (19, 14), (11, 18)):   # areas 0..5 in row-major order
        city[row][col] = ord('1')
    write('map/citiMap', bytes(v for row in city for v in row))
    # HouseEditor: 16 floor tile ids (walkable), 0xFF, wall tile ids
    write('map/object', bytes(list(range(1, 8)) + list(range(53, 62)) + [0xFF, 8, 9, 11, 12, 13, 14, 15, 16]))


if __name__ == '__main__':
    packs()
    maps()
