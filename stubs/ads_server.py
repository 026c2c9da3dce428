#!/usr/bin/env python3
"""Stand-in for the house-ads settings server (the real one can't be had here).

POST /api/ads-setting  answers with the settings document ads-settings.json beside this file.
POST /api/hit-app      counts a hit on a house ad ({"app_id", "request_id"}).
GET  /hits             the hits counted so far, for tests.
GET  /images/<name>    a plain placeholder PNG, one solid colour chosen by the name.
Port: TAG_ADS_PORT (default 3004), on 127.0.0.1.
"""
import json
import os
import struct
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
COLOURS = [(0x2E, 0x7D, 0x32), (0xC6, 0x28, 0x28), (0x6A, 0x1B, 0x9A), (0xEF, 0x6C, 0x00)]
hits = []
lock = threading.Lock()


def placeholder_png(name, width=160, height=90):
    rgb = bytes(COLOURS[zlib.crc32(name.encode()) % len(COLOURS)])
    raw = (b'\x00' + rgb * width) * height

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    header = struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', header) + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')


class Handler(BaseHTTPRequestHandler):
    def reply(self, body, content_type='application/json'):
        self.send_response(200)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        request = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or b'{}')
        if self.path == '/api/ads-setting':
            with open(os.path.join(HERE, 'ads-settings.json'), 'rb') as settings:
                self.reply(settings.read())
        elif self.path == '/api/hit-app':
            with lock:
                hits.append(request)
                count = len(hits)
            self.reply(json.dumps({'status': '1', 'hits': count}).encode())
        else:
            self.send_error(404)

    def do_GET(self):
        if self.path == '/hits':
            with lock:
                self.reply(json.dumps({'hits': hits}).encode())
        elif self.path.startswith('/images/'):
            self.reply(placeholder_png(self.path), 'image/png')
        else:
            self.send_error(404)


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(os.environ.get('TAG_ADS_PORT', '3004'))), Handler).serve_forever()
