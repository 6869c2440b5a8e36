package com.example.app;

/**
 * Propagated to the packages below com.example.app, but not to those ending in "api".
 */
public @interface Internal {
}
