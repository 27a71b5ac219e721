package com.jalbetec.camera;

/**
 * The camera types; each camera class is found by the type in its IPCameraAnnotation
 *
 */

public enum IPCameraType {

    GENERIC("Generic"),
    iVIDEON("iVideon"),
    JESMAY("Jesmay"),
    TUTK("Tutk"),
    JIO_CAMERA("JIOCamera"),
    iVIDEON_NVR("IvideonNvrCameraDevice"),
    TUTK_ANSJER("TutkAnsjer"),
    IMOU("Imou");

    private String mName;

    IPCameraType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Compares names, so both TUTK and TUTK_ANSJER count. A new TUTK variant must be added here.
     */
    public boolean isTUTKType() {
        return mName.equals(TUTK.mName) || mName.equals(TUTK_ANSJER.mName);
    }
}
