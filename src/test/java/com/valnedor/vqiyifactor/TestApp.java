/*
 * Test mode must be set before super.onCreate, which is where Fresco.initialize runs.
 */
package com.valnedor.vqiyifactor;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: SoLoader has no native library folder on the JVM.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
