package com.esri.arcgisruntime.internal.json;

import com.esri.arcgisruntime.internal.util.ByteArrayUtils;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * Known thumbnail formats and their associated file names and mime types.
 */
public enum ThumbnailFormat {
  GIF("gif", "image/gif"),
  JPEG("jpg", "image/jpeg"),
  PNG("png", "image/png");

  /**
   * Full eight-byte PNG file signature; data must start with all of it.
   */
  private static final byte[] PNG_PREFIX = new byte[] {
      (byte)137,
      (byte)80,
      (byte)78,
      (byte)71,
      (byte)13,
      (byte)10,
      (byte)26,
      (byte)10
  };

  /**
   * Three-byte GIF signature, shared by both GIF variants.
   */
  private static final byte[] GIF_PREFIX = new byte[] {
      (byte)71,
      (byte)73,
      (byte)70
  };

  private final String mFilenameExtension;
  private final String mMimeType;

  /**
   * Create a ThumbnailFormat instance.
   *
   * @param filenameExtension the thumbnail filename extension associated with the format.
   * @param mimeType          the mime type of the thumbnail format.
   */
  ThumbnailFormat(String filenameExtension, String mimeType) {

    this.mFilenameExtension = filenameExtension;
    mMimeType = mimeType;
  }

  /**
   * Returns the thumbnail format corresponding to the given filename, if possible.  The file name extension is used to
   * identify the format. Matching is case-sensitive.
   *
   * @param filename the thumbnail filename for which a thumbnail format is to be obtained.
   *
   * @return the thumbnail format corresponding to the given filename, if possible. The file name extension is used to
   *     identify the format. If unable to the return value is null.
   */
  public static ThumbnailFormat fromFilename(String filename) {

    // Only the text after the last dot counts, so "a.b.png" is PNG; no dot or a trailing dot gives
    // null. Matching is case-sensitive, so "A.PNG" gives null.
    Preconditions.checkNotNull(filename, "filename");

    int dot = filename.lastIndexOf('.');
    if (dot >= 0) {
      String extension = filename.substring(dot + 1);
      for (ThumbnailFormat format : values()) {
        if (format.getFilenameExtension().equals(extension)) {
          return format;
        }
      }
    }
    return null;
  }

  public String getMimeType() {

    return mMimeType;
  }

  /**
   * Returns the thumbnail format corresponding to the given data, if possible. Various data values are checked for
   * versus the known image format prefixes. If no known prefix is matched, JPEG is assumed.
   *
   * @param thumbnailData the thumbnail data for which a thumbnail format is to be inferred.
   *
   * @return the thumbnail format corresponding to the given data, if possible. Various data values are checked for
   *     versus the known image format prefixes. If no known prefix is matched, JPEG is assumed.
   */
  public static ThumbnailFormat fromBytes(byte[] thumbnailData) {

    Preconditions.checkNotNull(thumbnailData, "thumbnailData");

    // PNG is tested first; the order does not matter here because the two prefixes differ from
    // their first byte.
    if (ByteArrayUtils.startsWith(thumbnailData, PNG_PREFIX)) {
      return PNG;
    }

    if (ByteArrayUtils.startsWith(thumbnailData, GIF_PREFIX)) {
      return GIF;
    }

    // For any other format, assume JPEG.
    return JPEG;
  }

  /**
   * Return the filename extension.
   *
   * @return the filename extension.
   */
  public String getFilenameExtension() {

    return mFilenameExtension;
  }
}
