// Sample Parse Server on PostgreSQL, listening on 127.0.0.1:1337 at /parse.
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

process.chdir(__dirname); // the files adapter stores under ./files

const PORT = 1337;
const URL = `http://127.0.0.1:${PORT}/parse`;

async function main() {
  const server = new ParseServer({
    appId: process.env.APP_ID || 'transport-cluj',
    masterKey: process.env.MASTER_KEY || 'transport-master',
    databaseURI: process.env.DATABASE_URI || 'postgres://transport:transport@127.0.0.1:5432/transport',
    serverURL: URL,
    publicServerURL: URL,
    filesAdapter: new FSFilesAdapter(),
    masterKeyIps: ['127.0.0.1', '::1'],
  });
  await server.start();
  const app = express();
  app.use('/parse', server.app);
  app.listen(PORT, '127.0.0.1', () => console.log(`Parse Server running at ${URL}`));
}

main().catch(err => {
  console.error(err);
  process.exit(1);
});
