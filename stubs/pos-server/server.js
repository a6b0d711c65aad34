// Stand-in for the shop site's login API and its POS socket server, which can't be had here.
// One small server on this machine (127.0.0.1, port POS_SERVER_PORT, 8090 unless set; 0 takes a
// free one) that keeps its site, users, products and pictures in data/ and computes every answer
// from them:
// - POST <site>/wp-json/pos/v1/node-client-login {username, password, socket_details}: a known
//   user answers {error: false, message, token}, the token a JWT (HS256, key POS_SERVER_SECRET,
//   random unless set) whose payload is built from that user and points back at this server;
//   anything else answers {error: true, message} and no token.
// - Socket.IO connections must carry a token issued here (auth.token). It answers getPOS with
//   receivePOS, records the gun's isRfgunConnected state and sends it back only when it changes,
//   and looks scanned codes (scanRfgunData) up in its products: an ack and getRfgunProductData.
// - A small control for runs and tests: GET /control/state (guns and scans received),
//   POST /control/mode {mode} (sends connectionModeType to the connected guns) and
//   POST /control/drop (closes their sockets).
const crypto = require('crypto');
const fs = require('fs');
const http = require('http');
const path = require('path');
const { Server } = require('socket.io');

const HOST = '127.0.0.1';
const PORT = Number(process.env.POS_SERVER_PORT || 8090);
const SECRET = process.env.POS_SERVER_SECRET || crypto.randomBytes(32).toString('hex');
const read = (name) => JSON.parse(fs.readFileSync(path.join(__dirname, 'data', name), 'utf8'));
const site = read('site.json');
const users = read('users.json');
const products = read('products.json');

const guns = {};   // device uid -> {user, connected}
const scans = [];  // {product, room, uid}, as received

const hmac = (text) => crypto.createHmac('sha256', SECRET).update(text).digest('base64url');
const base64url = (value) => Buffer.from(JSON.stringify(value)).toString('base64url');

function issueToken(user, origin) {
  const now = Math.floor(Date.now() / 1000);
  const port = String(server.address().port);
  const payload = {
    id: user.id,
    email: user.email,
    display_name: `${user.firstname} ${user.lastname}`,
    nicename: user.username,
    firstname: user.firstname,
    lastname: user.lastname,
    mobile_number: user.mobile_number,
    roles: user.roles,
    profile_pic: user.profile_pic && `${origin}/${user.profile_pic}`,
    site_name: site.site_name,
    site_logo: site.site_logo,
    theme_colors: site.theme_colors,
    iss: origin,
    exp: now + 24 * 3600,
    socket_details: {
      server_address: HOST,
      server_https_status: 'no',
      server_port: port,
      server_timeout: '3000',
      socket_url: `http://${HOST}:${port}`,
    },
  };
  const body = `${base64url({ alg: 'HS256', typ: 'JWT' })}.${base64url(payload)}`;
  return `${body}.${hmac(body)}`;
}

// The payload of a token issued here and not expired, else null.
function verifyToken(token) {
  const [header, payload, signature] = String(token || '').split('.');
  if (!signature || hmac(`${header}.${payload}`) !== signature) return null;
  const claims = JSON.parse(Buffer.from(payload, 'base64url').toString('utf8'));
  return claims.exp * 1000 > Date.now() ? claims : null;
}

// The app sends its events' data as JSON text.
const parse = (data) => (typeof data === 'string' ? JSON.parse(data) : data || {});

function readBody(req, done) {
  let text = '';
  req.on('data', (chunk) => { text += chunk; });
  req.on('end', () => {
    try { done(JSON.parse(text || '{}')); } catch (e) { done({}); }
  });
}

function answer(res, status, body) {
  res.writeHead(status, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify(body));
}

const server = http.createServer((req, res) => {
  const url = req.url.split('?')[0];
  if (req.method === 'POST' && url.endsWith('/wp-json/pos/v1/node-client-login')) {
    readBody(req, ({ username, password }) => {
      const user = users.find((u) => u.username === username && u.password === password);
      if (user) {
        answer(res, 200, { error: false, message: `Welcome ${user.firstname}`, token: issueToken(user, `http://${req.headers.host}`) });
      } else {
        answer(res, 200, { error: true, message: 'Invalid username or password' });
      }
    });
  } else if (req.method === 'GET' && url.startsWith('/images/')) {
    const file = path.join(__dirname, 'data', path.basename(url));
    if (!fs.existsSync(file)) return answer(res, 404, { error: true, message: 'Not found' });
    res.writeHead(200, { 'Content-Type': 'image/png' });
    fs.createReadStream(file).pipe(res);
  } else if (req.method === 'GET' && url === '/control/state') {
    answer(res, 200, { guns, scans });
  } else if (req.method === 'POST' && url === '/control/mode') {
    readBody(req, ({ mode }) => {
      io.emit('connectionModeType', { mode });
      answer(res, 200, { mode, guns: io.sockets.sockets.size });
    });
  } else if (req.method === 'POST' && url === '/control/drop') {
    io.disconnectSockets(true);
    answer(res, 200, { dropped: true });
  } else {
    answer(res, 404, { error: true, message: 'Not found' });
  }
});

const io = new Server(server);

io.use((socket, next) => {
  const claims = verifyToken(socket.handshake.auth && socket.handshake.auth.token);
  if (!claims) return next(new Error('Not authorized'));
  socket.data.user = users.find((u) => u.id === claims.id);
  return next();
});

io.on('connection', (socket) => {
  const { user } = socket.data;
  const uid = socket.handshake.query.uid;
  const gun = guns[uid] || (guns[uid] = { user: user.email, connected: false });

  socket.on('getPOS', () => socket.emit('receivePOS', { posRooms: user.pos_rooms }));

  socket.on('isRfgunConnected', (data) => {
    const connected = Boolean(parse(data).connected);
    if (gun.connected !== connected) {
      gun.connected = connected;
      socket.emit('isRfgunConnected', { connected });
    }
  });

  socket.on('scanRfgunData', (data, ack) => {
    const { product, room } = parse(data);
    scans.push({ product, room, uid });
    const found = products.find((p) => p.barcode_id === product || (p.rfid_tags || []).includes(product));
    if (typeof ack === 'function') {
      ack(found
        ? { status: true, message: `${found.name} added to cart` }
        : { status: false, message: `No product found for ${product}` });
    }
    const { barcode_id, img, name, price, type, html } = found
      || { barcode_id: '', img: '', name: '', price: '', type: '', html: '' };
    socket.emit('getRfgunProductData', { barcode_id, img, name, price, type, html });
  });

  socket.on('disconnect', () => { gun.connected = false; });
});

server.listen(PORT, HOST, () => {
  console.log(`POS server stand-in listening on http://${HOST}:${server.address().port}`);
});
