// Stand-in for gms BaseGmsClient: a client connected to a service; getService() is the service's
// proxy.
package com.google.android.gms.common.internal;

public class BaseGmsClient {
    private final Object service;

    public BaseGmsClient(Object service) {
        this.service = service;
    }

    public Object getService() {
        // Returns the service at any time; gms throws when the client is not connected.
        return service;
    }
}
