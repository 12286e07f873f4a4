// Stand-in for gms BaseGmsClient (shrunk to "a"): a client connected to a service; q() is
// getService(), the service's proxy.
package com.google.android.gms.common.internal;

public class a {
    private final Object service;

    public a(Object service) {
        this.service = service;
    }

    public Object q() {
        return service;
    }
}
