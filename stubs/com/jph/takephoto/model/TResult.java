// Stands in for TakePhoto's TResult, which no registry here serves; camera and gallery are a device.
package com.jph.takephoto.model;

/** What a pick hands back: the image (null when the pick failed before an image was there). */
public class TResult {

    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
