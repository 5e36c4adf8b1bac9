/*
 * Guice module that binds UrlFactory to DefaultUrlFactory, so the injected creator in
 * AsynPathRequest resolves, and registers AsynPathRequest itself.
 */
package com.elnoren.pathserver;

import app.lib.pathserver.DefaultUrlFactory;

import com.google.inject.AbstractModule;

public class PathServerModule extends AbstractModule {

    @Override
    public void configure() {
        bind(AsynPathRequest.UrlFactory.class).to(DefaultUrlFactory.class);
        bind(AsynPathRequest.class);
    }
}
