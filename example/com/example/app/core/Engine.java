/*
 * Empty class whose package matches the Internal accept mask and no reject mask.
 */
package com.example.app.core;

public class Engine {
}
