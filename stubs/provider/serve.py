# Stand-in for the provider's server: serves this folder's files (the channel lists
# of two provinces, update info, weather, an EPG and a placeholder APK) on loopback,
# and its own time at /ts. Run: python3 serve.py PORT
import http.server, sys, time, os


class Handler(http.server.SimpleHTTPRequestHandler):
    def do_GET(self):
        if self.path.split("?")[0] != "/ts":
            return super().do_GET()
        body = str(int(time.time())).encode()
        self.send_response(200)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


os.chdir(os.path.dirname(os.path.abspath(__file__)))
http.server.ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
