/**
 * Has a package-info of its own, so nothing is generated here.
 */
package com.example.app.util;
