/*
 * Empty interface whose package matches the reject mask "*.api", so Internal does not propagate
 * here.
 */
package com.example.app.api;

public interface Service {
}
