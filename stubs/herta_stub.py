#!/usr/bin/env python3
"""Stand-in for the face-recognition server's REST API, which can't be had here.

It answers only the four calls that Herta/HertaApiService.kt makes, each a POST under
/BioService/v1/, with JSON shaped as the Herta/*Struct*.kt classes read it, computed from a data
file read on every request (see herta-data.json):
  GetServiceID        {"GetServiceIDResult": <serviceId>}
  ListGroups          {"ListGroupsResult": [{"key": ..., "value": ...}, ...]}
  GetActiveCameras    {"GetActiveCamerasResult": [<camera id>, ...]}
  GetInactiveCameras  {"GetInactiveCamerasResult": [<camera id>, ...]}

usage: python3 stubs/herta_stub.py PORT [DATA_FILE]   (listens on 127.0.0.1)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PREFIX = "/BioService/v1/"
DATA = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "herta-data.json")


def answer(call, data):
    if call == "GetServiceID":
        return {"GetServiceIDResult": data["serviceId"]}
    if call == "ListGroups":
        return {"ListGroupsResult": [{"key": k, "value": v} for k, v in data["groups"].items()]}
    if call == "GetActiveCameras":
        return {"GetActiveCamerasResult": data["activeCameras"]}
    if call == "GetInactiveCameras":
        return {"GetInactiveCamerasResult": data["inactiveCameras"]}
    return None


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        self.rfile.read(int(self.headers.get("Content-Length") or 0))
        body = None
        if self.path.startswith(PREFIX):
            with open(DATA, encoding="utf-8") as f:
                body = answer(self.path[len(PREFIX):], json.load(f))
        if body is None:
            self.send_error(404)
            return
        payload = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print(f"face-recognition stand-in on http://127.0.0.1:{sys.argv[1]}{PREFIX} with {DATA}", flush=True)
    server.serve_forever()
