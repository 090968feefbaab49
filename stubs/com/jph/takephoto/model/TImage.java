// Stands in for TakePhoto's TImage, which no registry here serves; camera and gallery are a device.
package com.jph.takephoto.model;

/** The picked image, as a file path. */
public class TImage {

    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
