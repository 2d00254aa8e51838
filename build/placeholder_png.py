#!/usr/bin/env python3
"""Writes a placeholder drawable: a small PNG holding one solid shape (no drawing, nothing fetched).

Usage: python3 build/placeholder_png.py OUT.png WIDTHxHEIGHT #AARRGGBB [rect|round|oval]
The size is in pixels (mdpi, so dp); round is a rectangle with corners of a sixth of the short side.
"""
import struct, sys, zlib


def inside(x, y, w, h, shape):
	if shape == "oval":
		dx, dy = (x + 0.5 - w / 2) / (w / 2), (y + 0.5 - h / 2) / (h / 2)
		return dx * dx + dy * dy <= 1
	if shape == "round":
		r = min(w, h) / 6
		cx = min(max(x + 0.5, r), w - r)
		cy = min(max(y + 0.5, r), h - r)
		return (x + 0.5 - cx) ** 2 + (y + 0.5 - cy) ** 2 <= r * r
	return True


def png(w, h, argb, shape):
	a, r, g, b = (int(argb[i:i + 2], 16) for i in range(1, 9, 2))
	rows = bytearray()
	for y in range(h):
		rows.append(0)
		for x in range(w):
			rows += bytes((r, g, b, a)) if inside(x, y, w, h, shape) else b"\0\0\0\0"

	def chunk(kind, data):
		return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

	return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
		+ chunk(b"IDAT", zlib.compress(bytes(rows), 9)) + chunk(b"IEND", b""))


if __name__ == "__main__":
	out, size, color = sys.argv[1:4]
	w, h = (int(v) for v in size.split("x"))
	with open(out, "wb") as f:
		f.write(png(w, h, color, sys.argv[4] if len(sys.argv) > 4 else "rect"))
