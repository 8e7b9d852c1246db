/*
 * Stand-in for the geo lookup library com.nitesh.ipinfo.lib (stubs/): its lookup server cannot be
 * reached, so every lookup answers its callback with no GeoInfo and an error message. Member names
 * are readable ones, since the library's public names are not known here.
 */
package com.nitesh.ipinfo.lib;

public class GeoInfo {
}
