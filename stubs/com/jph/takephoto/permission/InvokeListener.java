// Stands in for TakePhoto's InvokeListener, which no registry here serves; camera and gallery are a device.
package com.jph.takephoto.permission;

/** Implemented by TakePhotoActivity and TakePhotoFragment; the app calls no member of it. */
public interface InvokeListener {
}
