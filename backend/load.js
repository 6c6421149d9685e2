// Loads the sample routes and news from data/ through the REST API (master key).
// Each class is loaded only when it is empty, so running this again is a no-op; the routes are loaded again when
// their files are not served (the database outlives a checkout, whose files/ holds the uploads).
const fs = require('fs');
const path = require('path');

const URL = process.env.PARSE_URL || 'http://127.0.0.1:1337/parse';
const HEADERS = {
  'X-Parse-Application-Id': process.env.APP_ID || 'transport-cluj',
  'X-Parse-Master-Key': process.env.MASTER_KEY || 'transport-master',
};
const DATA = path.join(__dirname, 'data');

async function call(method, url, body, contentType = 'application/json') {
  const res = await fetch(URL + url, {
    method,
    headers: { ...HEADERS, 'Content-Type': contentType },
    body: contentType === 'application/json' && body !== undefined ? JSON.stringify(body) : body,
  });
  const json = await res.json();
  if (!res.ok) throw new Error(`${method} ${url}: ${res.status} ${JSON.stringify(json)}`);
  return json;
}

// Not count=1: on PostgreSQL an unfiltered count is an estimate that can be 0 for a filled table.
async function isEmpty(className) {
  const res = await call('GET', `/classes/${className}?limit=1&keys=objectId`);
  return res.results.length === 0;
}

async function filesServed() {
  const res = await call('GET', '/classes/RatucRoute?limit=1&keys=scheduleArray');
  return (await fetch(res.results[0].scheduleArray[0].url)).ok;
}

async function upload(fileName) {
  const type = fileName.endsWith('.xml') ? 'application/xml' : 'text/csv';
  const res = await call('POST', `/files/${fileName}`, fs.readFileSync(path.join(DATA, fileName)), type);
  // The url is kept too: the server adds it to top-level file fields, but not to files inside arrays.
  return { __type: 'File', name: res.name, url: res.url };
}

async function loadRoutes() {
  const routes = JSON.parse(fs.readFileSync(path.join(DATA, 'routes.json'), 'utf8'));
  for (const { schedules, route, ...fields } of routes) {
    const body = { ...fields, scheduleArray: [] };
    for (const csv of schedules) body.scheduleArray.push(await upload(csv));
    if (route) body.routeComponentsData = await upload(route);
    await call('POST', '/classes/RatucRoute', body);
  }
  console.log(`Loaded ${routes.length} RatucRoute objects`);
}

async function loadNews() {
  const news = JSON.parse(fs.readFileSync(path.join(DATA, 'news.json'), 'utf8'));
  for (const item of news) {
    // One after another, a little apart, so createdAt gives their order.
    await call('POST', '/classes/RatucNews', item);
    await new Promise(resolve => setTimeout(resolve, 20));
  }
  console.log(`Loaded ${news.length} RatucNews objects`);
}

async function main() {
  if (await isEmpty('RatucRoute')) await loadRoutes();
  else if (!(await filesServed())) {
    await call('DELETE', '/purge/RatucRoute');
    await loadRoutes();
  }
  else console.log('RatucRoute already has data, skipping');
  if (await isEmpty('RatucNews')) await loadNews();
  else console.log('RatucNews already has data, skipping');
}

main().catch(err => {
  console.error(err.message || err);
  process.exit(1);
});
