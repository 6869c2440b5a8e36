/*
 * Empty class whose package has its own package-info, so no annotations propagate here.
 */
package com.example.app.util;

public class Strings {
}
