package com.example.app;

/**
 * Propagated to every package below com.example.app.
 */
public @interface Reviewed {

	String value();
}
