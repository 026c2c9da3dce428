#!/usr/bin/env python3
"""Stand-in for the online translation service (the real one can't be had here).

GET /translate_a/single?sl=en&tl=tl&q=<text> translates between English ("en") and Tagalog ("tl")
word by word with the app's own dictionary asset, taking the longest phrase of up to three words
that the dictionary holds at each point and leaving unknown words as they are. Other language
pairs come back unchanged. The answer has the form the app reads: [[["<translation>", "<text>"]]].
Port: TAG_TRANSLATE_PORT (default 3005), on 127.0.0.1.
"""
import json
import os
import sqlite3
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATABASE = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets', 'font', 'taglogfont.ttf')
COLUMNS = {'en': 'English', 'tl': 'Hindi'}


def lookup(db, source, target, phrase):
    row = db.execute('SELECT %s FROM Dictionary WHERE lower(%s) = ? ORDER BY Id LIMIT 1'
                     % (COLUMNS[target], COLUMNS[source]), (phrase.lower(),)).fetchone()
    return row[0] if row else None


def translate(text, source, target):
    if source not in COLUMNS or target not in COLUMNS or source == target:
        return text
    words = text.split()
    out = []
    with sqlite3.connect('file:%s?mode=ro' % DATABASE, uri=True) as db:
        i = 0
        while i < len(words):
            for size in (3, 2, 1):
                chunk = words[i:i + size]
                joined = ' '.join(chunk)
                bare = joined.rstrip('.,!?;:')
                found = len(chunk) == size and bare and lookup(db, source, target, bare)
                if found:
                    out.append(found + joined[len(bare):])
                    i += size
                    break
            else:
                out.append(words[i])
                i += 1
    return ' '.join(out)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path != '/translate_a/single':
            self.send_error(404)
            return
        query = parse_qs(url.query)
        text = query.get('q', [''])[0]
        source, target = query.get('sl', ['en'])[0], query.get('tl', ['tl'])[0]
        body = json.dumps([[[translate(text, source, target), text]], None, source]).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(os.environ.get('TAG_TRANSLATE_PORT', '3005'))), Handler).serve_forever()
