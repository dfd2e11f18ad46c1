// Stand-in for TakePhoto 4.x (org.devio.takephoto, not served): only the members this app calls.
package org.devio.takephoto.compress;

/**
 * Compression wishes. This stand-in does not compress: the options are accepted and the picked
 * file, already usable for upload, is handed back as the "compressed" one.
 */
public class CompressConfig {

    private CompressConfig() {
    }

    public static class Builder {

        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            return this;
        }

        public Builder enableReserveRaw(boolean reserveRaw) {
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig();
        }
    }
}
