# Stand-in for the app's backend (app-server.example, api.mall.example and the sign-in service): local JSON API.
"""Run: python3 stubs/backend/server.py [port]  (default 8080, on 127.0.0.1).

Every POST takes a JSON body and answers {"code":0,"msg":"ok","data":...} or {"code":n,"msg":"..."}
(HTTP 200 either way). Data comes from data.json beside this file; state is kept in memory.
"""
import datetime, hashlib, json, math, os, struct, sys, threading, time, uuid, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import quote

SECRET = 'pig-app-sign-key'  # same constant as SignUtil
FMT = '%Y-%m-%d %H:%M:%S'
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8') as f:
    D = json.load(f)
for g in D['groups']:
    g['endTime'] = (datetime.datetime.now() + datetime.timedelta(hours=g.pop('endHours'))).strftime(FMT)
    g['members'] = []
USERS = {u['phone']: u for u in D['users']}
GOODS = {g['groupActivityId']: g for g in D['goods']}
MERCHANTS = {m['merchantId']: m for m in D['merchants']}
TOKENS, COLLECTS, ORDERS, SEQ = {}, {}, [], [0]
LOCK = threading.Lock()


class Err(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code = code


def fail(msg, code=1):
    raise Err(code, msg)


def num(v, default=None, cast=int):
    try:
        return cast(v)
    except (TypeError, ValueError):
        return default


def sign(p):
    """MD5 of k=v pairs sorted by key (sign and null values left out) + '&key=' + SECRET, as SignUtil."""
    s = '&'.join(['%s=%s' % (k, p[k]) for k in sorted(p) if k != 'sign' and p[k] is not None] + ['key=' + SECRET])
    return hashlib.md5(s.encode('utf-8')).hexdigest()


def km(lat1, lng1, lat2, lng2):
    r = math.radians
    a = math.sin(r(lat2 - lat1) / 2) ** 2 + math.cos(r(lat1)) * math.cos(r(lat2)) * math.sin(r(lng2 - lng1) / 2) ** 2
    return round(6371 * 2 * math.asin(math.sqrt(a)), 1)


def img(host, names):
    return ','.join('http://%s/img/%s' % (host, n) for n in names.split(',') if n)


def page(items, p):
    no, size = max(1, num(p.get('pageNo'), 1)), max(1, num(p.get('pageSize'), 20))
    return items[(no - 1) * size:no * size]


def next_no():
    SEQ[0] += 1
    return '%s%04d' % (time.strftime('%Y%m%d%H%M%S'), SEQ[0])


def goods_of(p):
    return GOODS.get(num(p.get('groupActivityId'))) or fail('商品不存在', 404)


def open_groups(g):
    now = time.strftime(FMT)
    return sorted((x for x in D['groups'] if x['groupActivityId'] == g['groupActivityId'] and x['endTime'] > now
                   and x['joined'] < g['groupPeople']), key=lambda x: x['endTime'])


def product_item(g, host):
    return dict({k: g[k] for k in ('groupActivityId', 'productName', 'sellingPrice', 'marketPrice', 'groupPeople')},
                imgUrl=img(host, g['imgUrl']))


def merchant_row(m, p, host):
    lat, lng = num(p.get('latitude'), 0.0, float), num(p.get('longitude'), 0.0, float)
    return dict(m, facadeImg=img(host, m['facadeImg']), distance=km(lat, lng, m['lat'], m['lng']),
                productVos=[product_item(g, host) for g in D['goods'] if g['merchantId'] == m['merchantId']])


def login(p, user, host):
    u = USERS.get(str(p.get('phone')))
    if not u or u['password'] != str(p.get('password')):
        fail('手机号或密码错误')
    t = uuid.uuid4().hex
    TOKENS[t] = u['phone']
    return t


def banners(p, user, host):
    return [dict(b, imgUrl=img(host, b['imgUrl'])) for b in D['banners'] if b['position'] == num(p.get('position'))]


def merchants(p, user, host):
    cid = num(p.get('categoryId'), -1)
    rows = [merchant_row(m, p, host) for m in D['merchants'] if cid in (-1, m['categoryId'])]
    keys = {1: lambda r: -r['rating'], 2: lambda r: -r['sales'], 3: lambda r: r['distance']}
    # 0 smart sorting: rating weighted by sales, nearer first on a tie
    rows.sort(key=keys.get(num(p.get('sortType'), 0), lambda r: (-r['rating'] * math.log10(r['sales'] + 10), r['distance'])))
    return {'records': page(rows, p)}


def merchant(p, user, host):
    gid = num(p.get('groupActivityId'), -1)
    mid = goods_of(p)['merchantId'] if gid != -1 else num(p.get('merchantId'))
    return merchant_row(MERCHANTS.get(mid) or fail('商家不存在', 404), p, host)


def collects(user):
    return COLLECTS.setdefault(user['phone'], set())


def collect_state(p, user, host):
    return num(p.get('merchantId')) in collects(user)


def collect(p, user, host):
    collects(user).add((MERCHANTS.get(num(p.get('merchantId'))) or fail('商家不存在', 404))['merchantId'])
    return '收藏成功'


def cancel_collect(p, user, host):
    collects(user).discard(num(p.get('merchantId')))
    return '已取消收藏'


def goods(p, user, host):
    g = goods_of(p)
    return dict(g, imgUrl=img(host, g['imgUrl']))


def groups(p, user, host):
    g = goods_of(p)
    gs = open_groups(g)
    return {'records': [{'groupId': x['groupId'], 'nickName': x['nickName'], 'portrait': img(host, x['portrait']),
                         'lastPeopleNum': g['groupPeople'] - x['joined'], 'lastTime': x['endTime']} for x in page(gs, p)]}


def products(p, user, host):
    cid, st, kw = num(p.get('categoryId'), -1), num(p.get('searchType'), -1), str(p.get('keyWord') or '').strip()
    gs = [g for g in D['goods'] if cid in (-1, g['categoryId']) and st in (-1, g['type']) and kw in g['productName']]
    return {'records': [product_item(g, host) for g in page(gs, p)]}


def check_group(g, gid, user):
    x = next((x for x in open_groups(g) if x['groupId'] == gid), None) or fail('该团已结束或已满员')
    if user['phone'] in x['members']:
        fail('您已在该团中')


def order_create(p, user, host):
    g, qty, gid = goods_of(p), num(p.get('quantity'), 0), num(p.get('groupId'))
    if qty < 1:
        fail('购买数量有误')
    if any(o['phone'] == user['phone'] and o['groupActivityId'] == g['groupActivityId'] and o['status'] == 1 for o in ORDERS):
        fail('您有该商品的未付款订单，请先完成支付')
    if qty > g['lastStock']:
        fail('库存不足')
    if gid is not None:
        check_group(g, gid, user)
    o = {'orderNo': next_no(), 'phone': user['phone'], 'groupActivityId': g['groupActivityId'], 'quantity': qty, 'groupId': gid,
         'status': 1, 'amount': round(g['sellingPrice'] * qty, 2)}
    ORDERS.append(o)
    return o['orderNo']


def orders(p, user, host):
    st = num(p.get('status'))
    return [{'orderNo': o['orderNo'], 'groupActivityId': g['groupActivityId'], 'goodsUrl': img(host, g['imgUrl']),
             'goodsName': g['productName'], 'goodsPrice': str(g['sellingPrice']), 'goodsMoney': str(g['marketPrice']),
             'goodsQuantity': str(o['quantity'])}
            for o in reversed(ORDERS) for g in [GOODS[o['groupActivityId']]] if o['phone'] == user['phone'] and st in (None, o['status'])]


def charge(p, user, amount, no, subject):
    """Wallet pays at once; WeChat and Alipay get what their SDKs need (no payment notice comes back here)."""
    t = num(p.get('payType'))
    if t == 1:
        if str(p.get('payPassword')) != user['payPassword']:
            fail('支付密码错误')
        if user['balance'] < amount:
            fail('余额不足')
        user['balance'] = round(user['balance'] - amount, 2)
        return None
    if t == 2:
        q = {'appId': 'wx0000000000000000', 'partnerId': '1900000000', 'prepayId': 'wx' + no, 'packageValue': 'Sign=WXPay',
             'nonceStr': uuid.uuid4().hex, 'timeStamp': str(int(time.time()))}
        q['sign'] = hashlib.md5(('&'.join('%s=%s' % (k, q[k]) for k in sorted(q)) + '&key=' + SECRET).encode()).hexdigest().upper()
        return q
    if t == 3:
        biz = json.dumps({'out_trade_no': no, 'total_amount': '%.2f' % amount, 'subject': subject}, ensure_ascii=False)
        q = [('app_id', '2021000000000000'), ('biz_content', biz), ('charset', 'utf-8'), ('method', 'alipay.trade.app.pay'),
             ('sign_type', 'RSA2'), ('timestamp', time.strftime(FMT)), ('version', '1.0')]
        s = '&'.join('%s=%s' % kv for kv in q)
        return '&'.join('%s=%s' % (k, quote(v)) for k, v in q) + '&sign=' + hashlib.sha256((s + SECRET).encode()).hexdigest()
    fail('不支持的支付方式')


def pay(p, user, host):
    o = next((o for o in ORDERS if o['orderNo'] == p.get('orderNo') and o['phone'] == user['phone']), None) or fail('订单不存在', 404)
    if o['status'] != 1:
        fail('订单已支付')
    g = GOODS[o['groupActivityId']]
    if o['quantity'] > g['lastStock']:
        fail('库存不足')
    if o['groupId'] is not None:
        check_group(g, o['groupId'], user)
    data = charge(p, user, o['amount'], o['orderNo'], g['productName'])
    if num(p.get('payType')) == 1:  # paid: stock, then join the group or open a new one for 24 hours
        o['status'] = 2
        g['lastStock'] -= o['quantity']
        x = next((x for x in D['groups'] if x['groupId'] == o['groupId']), None)
        if x is None:
            x = {'groupId': max(x['groupId'] for x in D['groups']) + 1, 'groupActivityId': g['groupActivityId'], 'joined': 0, 'members': [],
                 'nickName': user['nickName'], 'portrait': user['portrait'],
                 'endTime': (datetime.datetime.now() + datetime.timedelta(hours=24)).strftime(FMT)}
            D['groups'].append(x)
            o['groupId'] = x['groupId']
        x['joined'] += 1
        x['members'].append(user['phone'])
        if x['joined'] >= g['groupPeople']:
            g['alreadyGroupPeople'] += 1
    return data


def merchant_pay(p, user, host):
    m = MERCHANTS.get(num(p.get('merchantId'))) or fail('商家不存在', 404)
    amount = num(p.get('orderPrice'), 0.0, float)
    if not 0 < amount < 1e7:
        fail('支付金额有误')
    return charge(p, user, round(amount, 2), next_no(), m['name'])


def messages(p, user, host):
    ms = sorted(D['messages'], key=lambda m: m['createTime'], reverse=True)
    return {'records': page(ms, p)}


ROUTES = {'/login': login, '/banner/list': banners, '/category/list': lambda p, u, h: D['categories'],
          '/merchant/list': merchants, '/merchant/detail': merchant, '/user/collect/state': collect_state,
          '/user/collect/add': collect, '/user/collect/cancel': cancel_collect, '/goods/detail': goods,
          '/goods/groupList': groups, '/product/list': products, '/user/order/create': order_create,
          '/user/order/list': orders, '/user/order/toPay': pay, '/user/merchant/pay': merchant_pay,
          '/user/message/querySysMessageList': messages}


def png(rgb, size=96):
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    raw = (b'\x00' + bytes(rgb) * size) * size
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):
    def reply(self, data, ctype, status=200):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        if self.path.startswith('/img/'):  # a solid colour picked from the name
            self.reply(png(hashlib.md5(self.path.encode()).digest()[:3]), 'image/png')
        else:
            self.reply(b'not found', 'text/plain', 404)

    def do_POST(self):
        try:
            try:
                p = json.loads(self.rfile.read(int(self.headers.get('Content-Length') or 0)) or b'{}')
            except ValueError:
                p = None
            if not isinstance(p, dict):
                fail('参数错误', 400)
            path = self.path.split('?')[0]
            fn = ROUTES.get(path) or fail('接口不存在', 404)
            if 'sign' in p and p['sign'] != sign(p):
                fail('签名错误', 403)
            with LOCK:
                user = None
                if path.startswith('/user/'):
                    user = USERS.get(TOKENS.get(self.headers.get('token', ''))) or fail('请先登录', 401)
                body = {'code': 0, 'msg': 'ok', 'data': fn(p, user, self.headers.get('Host', '127.0.0.1'))}
        except Err as e:
            body = {'code': e.code, 'msg': str(e)}
        self.reply(json.dumps(body, ensure_ascii=False).encode('utf-8'), 'application/json; charset=utf-8')


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('backend stand-in on http://127.0.0.1:%d' % port, flush=True)
    server.serve_forever()
