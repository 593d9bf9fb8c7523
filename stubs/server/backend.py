#!/usr/bin/env python3
"""A small working replacement for the app's backend, which can't be had here.

Serves loopback only. Every answer is computed from the data file and the request, in the
envelope {"ok": true, "data": ...}; a refused request is {"ok": false, "msg": ...}.

    python3 backend.py PORT DATA_FILE
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

PAGE = 6
ALL = '全部'
PDD = '拼多多'


class Refused(Exception):
    """A request the data can't answer; its message goes back in msg."""


def action(good):
    if good['price_title'] == PDD:
        return 'tdd://pinduoduo?id=' + good['id']
    return 'tdd://good?itemId=' + good['id'] + '&activityId=' + good['activity_id']


def page(data, goods, query):
    """Sorts, skips the counts of non-PDD|PDD goods already shown, and cuts one page."""
    sort = query.get('sort', 'suggest')
    if sort == 'sales':
        goods = sorted(goods, key=lambda g: -g['sales'])
    elif sort == 'price':
        goods = sorted(goods, key=lambda g: g['zk_price'])
    tb, pdd = (int(n) for n in query.get('offset', '0|0').split('|'))
    rest = []
    for good in goods:
        if good['price_title'] == PDD:
            pdd -= 1
            if pdd >= 0:
                continue
        else:
            tb -= 1
            if tb >= 0:
                continue
        rest.append(dict(good, action=action(good)))
    return rest[:PAGE]


def answer(data, path, query):
    """The data of the answer, or raises Refused with the refusal's message."""
    categories = data['categories']
    if path == '/api/goods/category':
        return [{'name': c['name'], 'pic': c['pic'], 'action': 'tdd://category?cid=' + c['cid']} for c in categories]
    if path in ('/api/v2/goods', '/api/v2/goods/'):
        if 'cid' in query:
            matches = [c for c in categories if c['cid'] == query['cid']]
        else:
            matches = [c for c in categories if c['name'] == query.get('name')]
        if not matches:
            raise Refused('没有这个分类')
        category = matches[0]
        goods = data['goods'] if category['name'] == ALL else [g for g in data['goods'] if g['cid'] == category['cid']]
        return {'title': category['name'], 'goods': page(data, goods, query)}
    if path == '/api/v2/goods/top':
        return {'title': '销量榜', 'goods': page(data, data['goods'], dict({'sort': 'sales'}, **query))}
    if path == '/api/v2/search':
        key = query.get('key', '')
        return {'title': key, 'goods': page(data, [g for g in data['goods'] if key and key in g['title']], query)}
    if path == '/api/search/hot':
        return data['hot']
    if path == '/api/app/':
        return {'banner': data['banner'], 'group': data['group'], 'pid': data['codes'].get(query.get('invitecode', ''), '')}
    if path == '/api/app/my':
        code = query.get('invitecode', '')
        rows = [dict(row) for row in data['my']]
        for row in rows:
            if row['action'] == 'tdd://share':
                row['action'] = 'tdd://share?url=' + quote(data['share_url'] + code, safe='')
            if row['name'] == '邀请码':
                row['desc'] = code
        return rows
    if path == '/api/v2/goods/url':
        for good in data['goods']:
            if good['id'] == query.get('itemId') and good['price_title'] != PDD:
                return {'url': good['coupon_url']}
        raise Refused('没有这个商品')
    raise FileNotFoundError(path)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        try:
            body = {'ok': True, 'data': answer(self.server.data, url.path, query)}
            status = 200
        except Refused as e:
            body, status = {'ok': False, 'msg': e.args[0]}, 200
        except FileNotFoundError:
            body, status = {'ok': False, 'msg': 'not found'}, 404
        except ValueError:
            body, status = {'ok': False, 'msg': 'bad request'}, 400
        raw = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def log_message(self, fmt, *args):
        sys.stderr.write('backend: ' + (fmt % args) + '\n')


def main():
    port, data_file = int(sys.argv[1]), sys.argv[2]
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    with open(data_file, encoding='utf-8') as f:
        server.data = json.load(f)
    server.serve_forever()


if __name__ == '__main__':
    main()
