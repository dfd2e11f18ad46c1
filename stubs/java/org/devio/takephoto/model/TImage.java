// Stand-in for TakePhoto 4.x (org.devio.takephoto, not served): only the members this app calls.
package org.devio.takephoto.model;

/**
 * A picked image. Both paths name the same real file: compression is not done by this stand-in
 * (the picked file is used as it is).
 */
public class TImage {

    public enum FromType {
        CAMERA, OTHER
    }

    private final String originalPath;
    private final String compressPath;
    private final FromType fromType;

    private TImage(String path, FromType fromType) {
        this.originalPath = path;
        this.compressPath = path;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    public String getCompressPath() {
        return compressPath;
    }

    @Override
    public String toString() {
        return "TImage{originalPath=" + originalPath + ", compressPath=" + compressPath + ", fromType=" + fromType + "}";
    }
}
