// Stands in for android-upload-service's UploadService, which no registry here serves; the app only sets NAMESPACE.
package net.gotev.uploadservice;

/** Only the namespace setting the app writes. */
public class UploadService {

    public static String NAMESPACE = "net.gotev";
}
