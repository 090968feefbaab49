// Stands in for Facebook's SoLoader annotation that Fresco's classes carry (see SoLoader).
package com.facebook.soloader;

public @interface DoNotOptimize {
}
