#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had here.

Listens on 127.0.0.1 at the port given on the command line and answers POST <base path>/<call>
with JSON, for each call the app makes. What a real backend would configure (games, slider
images, admin bank, limits, flags) comes from backend.json beside this file; what the app sends
for a user (payout details, UPI deposits) is kept per user_id in memory and shown back.
"""
import json
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path

DATA = json.loads(Path(__file__).with_name("backend.json").read_text(encoding="utf-8"))
USERS = {}


def user(user_id):
    return USERS.setdefault(user_id, {
        "payment": {"bank_detail_id": "1", "bank_name": "", "branch_address": "", "ac_holder_name": "",
                    "ac_number": "", "ifsc_code": "", "paytm_number": "", "google_pay_number": "",
                    "phone_pay_number": ""},
        "deposits": [],
    })


def dashboard(body, data):
    wallet = sum(int(d["amount"]) for d in data["deposits"])
    return dict(DATA["dashboard"], status="true", wallet_amt=str(wallet), result=DATA["games"])


def slider_images(body):
    return {"status": "true", "sliderdata": [{"slider_image": url} for url in DATA["slider_images"]]}


def wallet_history(body, data):
    rows = [{"transaction_id": d["id"], "amount": d["amount"], "transaction_type": "1",
             "transaction_note": "Deposit by UPI", "transfer_note": "", "amount_status": "1",
             "insert_date": d["insert_date"], "tx_request_number": d["tx_request_number"]}
            for d in reversed(data["deposits"])]
    return {"status": "true", "in_history": rows, "out_history": []}


def roulette_games(body, data):
    keys = ("game_id", "game_name", "open_time", "open_time_sort", "close_time", "msg", "msg_status")
    return {"status": "true", "active_result": [{k: g[k] for k in keys} for g in DATA["roulette_games"]]}


def roulette_status(body):
    for game in DATA["roulette_games"]:
        if game["game_id"] == body.get("game_id"):
            return {"status": "true", "game_status": game["game_status"], "msg": game["status_msg"]}
    return {"status": "false", "game_status": "0", "msg": "No such game"}


def payment_details(body, data):
    return {"status": "true", "payment_details": [data["payment"]]}


def add_bank_details(body, data):
    for key in ("bank_name", "branch_address", "ac_holder_name", "ac_number", "ifsc_code"):
        data["payment"][key] = body.get(key) or ""
    return {"status": "true", "msg": "Bank details saved"}


def add_upi_details(body, data):
    field = {"1": ("paytm_no", "paytm_number"), "2": ("google_pay_no", "google_pay_number"),
             "3": ("phon_pay_no", "phone_pay_number")}.get(body.get("upi_type"))
    if field is None:
        return {"status": "false", "msg": "Unknown upi_type"}
    data["payment"][field[1]] = body.get(field[0]) or ""
    return {"status": "true", "msg": "Number saved"}


def last_fund_request(body, data):
    if not data["deposits"]:
        return dict(DATA["fund_limits"], status="false", msg="No fund request yet")
    d = data["deposits"][-1]
    return dict(DATA["fund_limits"], status="true", last_req_detail=[{
        "fund_request_id": d["id"], "request_amount": d["amount"], "request_number": d["tx_request_number"],
        "request_status": d["fund_status"], "insert_date": d["insert_date"]}])


def deposit_list(body, data):
    if not data["deposits"]:
        return {"status": "false", "msg": "No deposits yet"}
    return {"status": "true", "result": list(reversed(data["deposits"]))}


def admin_bank_details(body):
    return {"status": "true", "bank_details": [DATA["admin_bank"]]}


def add_money(body, data):
    amount = str(body.get("amount") or "")
    if not amount.isdigit():
        return {"status": "false", "msg": "Amount is invalid"}
    number = str(sum(len(u["deposits"]) for u in USERS.values()) + 1)
    data["deposits"].append({
        "id": number, "user_id": body["user_id"], "amount": amount, "tx_request_number": "UPI" + number,
        "txn_id": body.get("txn_id") or "", "txn_ref": body.get("txn_ref") or "",
        "insert_date": time.strftime("%d %b %Y %I:%M %p"), "fund_status": "2", "deposit_type": "UPI",
        "reject_remark": "", "paid_upi": body.get("paid_upi") or ""})
    return {"status": "true", "msg": "Points added"}


# The calls that need the user's id take it as their second argument.
FOR_USER = {
    "api-get-dashboard-data": dashboard,
    "api-wallet-transaction-history": wallet_history,
    "api-roulette-game": roulette_games,
    "api-get-user-payment-details": payment_details,
    "api-add-user-bank-details": add_bank_details,
    "api-add-user-upi-details": add_upi_details,
    "api-last-fund-request-detail": last_fund_request,
    "api-get-auto-deposit-list": deposit_list,
    "api-add-money-via-upi": add_money,
}
FOR_ANYONE = {
    "api-get-slider-images": slider_images,
    "api-check-roulette-game-status": roulette_status,
    "api-admin-bank-details": admin_bank_details,
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        call = self.path.rstrip("/").rsplit("/", 1)[-1]
        length = int(self.headers.get("Content-Length") or 0)
        try:
            body = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            return self.reply(400, {"status": "false", "msg": "Body is not JSON"})
        if call in FOR_ANYONE:
            return self.reply(200, FOR_ANYONE[call](body))
        if call not in FOR_USER:
            return self.reply(404, {"status": "false", "msg": "No such call"})
        if not body.get("user_id"):
            return self.reply(200, {"status": "false", "msg": "user_id is required"})
        self.reply(200, FOR_USER[call](body, user(str(body["user_id"]))))

    def log_message(self, format, *args):
        pass

    def reply(self, code, answer):
        data = json.dumps(answer).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
