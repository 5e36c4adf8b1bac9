package app.contentcenter.subscribe;
