/*
 * Holds the fields of a PDF417 macro segment: segment index and count, last-segment flag, file id,
 * name and size, sender, address, checksum, timestamp and optional data. Each field has a plain
 * setter; only the last-segment flag has a getter.
 */
package pdf417;

public final class Pdf417ResultMetadata {
    public String address;
    /**
     * Checksum, file size, segment count and timestamp start at -1, marking them as not set. The
     * other fields start at Java defaults: null, false or 0.
     */
    public int checksum = -1;
    public String fileId;
    public String fileName;
    public long fileSize = -1L;
    public boolean lastSegment;
    public int segmentCount = -1;
    public int segmentIndex;
    public String sender;
    public int[] optionalData;
    public long timestamp = -1L;

    public boolean isLastSegment() {
        return this.lastSegment;
    }

    public void setSender(String sender2) {
        this.sender = sender2;
    }

    public void setChecksum(int checksum2) {
        this.checksum = checksum2;
    }

    public void setFileId(String fileId2) {
        this.fileId = fileId2;
    }

    public void setFileName(String fileName2) {
        this.fileName = fileName2;
    }

    public void setFileSize(long fileSize2) {
        this.fileSize = fileSize2;
    }

    public void setLastSegment(boolean lastSegment2) {
        this.lastSegment = lastSegment2;
    }

    @Deprecated
    public void setOptionalData(int[] optionalData2) {
        // The array is stored as passed, not copied.
        this.optionalData = optionalData2;
    }

    public void setSegmentCount(int segmentCount2) {
        this.segmentCount = segmentCount2;
    }

    public void setSegmentIndex(int segmentIndex2) {
        this.segmentIndex = segmentIndex2;
    }

    public void setAddress(String address2) {
        this.address = address2;
    }

    public void setTimestamp(long timestamp2) {
        this.timestamp = timestamp2;
    }
}
