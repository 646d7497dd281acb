/*
 * Initializes Fresco once per process in onCreate, before any activity can inflate a drawee view
 * that depends on it.
 */
package com.valnedor.vqiyifactor;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Starts Fresco before any drawee view is inflated.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
