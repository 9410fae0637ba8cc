"""Stand-in for the app's API server (ApiRepository.BASE_URL): offers from api_data.json, sign-ins and coins in memory.
With a command as arguments, it serves while the command runs and exits with its code."""
import json, os, subprocess, sys, threading, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'api_data.json')))
profiles, balances = {}, {}  # deviceHwId -> profile, userKeyId -> coins


class Handler(BaseHTTPRequestHandler):
    def reply(self, body, code=200):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        kind, key = (urlparse(self.path).path.strip('/').split('/') + [''])[:2]
        if kind == 'placements' and key in DATA['placements']:
            return self.reply({'placement': DATA['placements'][key]})
        if kind == 'offers' and key in DATA['offers']:
            return self.reply({'gameDetailData': DATA['offers'][key]})
        self.reply({'message': 'not found'}, 404)

    def do_POST(self):
        url = urlparse(self.path)
        parts = url.path.strip('/').split('/')
        if parts == ['auth', 'device']:
            hw_id = json.loads(self.rfile.read(int(self.headers['Content-Length'])))['deviceHwId']
            if hw_id not in profiles:
                profiles[hw_id] = {'userKeyId': uuid.uuid4().hex, 'isGuest': True}
                balances[profiles[hw_id]['userKeyId']] = 0
            return self.reply(profiles[hw_id])
        if parts[0] == 'users' and parts[1:] and parts[1] in balances:
            balances[parts[1]] += int(parse_qs(url.query)['amount'][0])
            print(f'balance of {parts[1]}: {balances[parts[1]]}', flush=True)
            return self.reply({'message': 'ok'})
        self.reply({'message': 'not found'}, 404)


server = ThreadingHTTPServer(('127.0.0.1', 8765), Handler)
if len(sys.argv) > 1:
    threading.Thread(target=server.serve_forever, daemon=True).start()
    sys.exit(subprocess.call(sys.argv[1:]))
server.serve_forever()
