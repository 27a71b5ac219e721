package com.tutk.rdt;

/**
 * One face picture received over RDT: the familiar-person id, the face id, the picture size and
 * name, and whether it is ticked in a list.
 */
public class FaceInfo {

    private int familarId;
    private int faceId;
    private int filePicSize;
    private String facePicName;
    private boolean checked;

    public int getFamilarId() {
        return familarId;
    }

    public void setFamilarId(int familarId) {
        this.familarId = familarId;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public int getFilePicSize() {
        return filePicSize;
    }

    public void setFilePicSize(int filePicSize) {
        this.filePicSize = filePicSize;
    }

    public String getFacePicName() {
        return facePicName;
    }

    public void setFacePicName(String facePicName) {
        this.facePicName = facePicName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
