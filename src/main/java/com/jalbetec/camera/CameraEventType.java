package com.jalbetec.camera;

/**
 * Event codes a camera reports. Each alarm code 1-3 has a matching "pass" or "resume" code three
 * higher, e.g. 1 and 4.
 */
public interface CameraEventType {
    int AVIOCTRL_EVENT_MOTIONDECT = 1;      /* Motion detect alarm */
    int AVIOCTRL_EVENT_VIDEOLOST = 2;           /* video loss alarm */
    int AVIOCTRL_EVENT_IOALARM = 3;             /* io alarm */
    int AVIOCTRL_EVENT_MOTIONPASS = 4;      /* Motion detect alarm pass */
    int AVIOCTRL_EVENT_VIDEORESUME = 5;       /* video resume alarm */
    int AVIOCTRL_EVENT_IOALARMPASS = 6;      /* io alarm pass */
    int AVIOCTRL_EVENT_EXPT_REBOOT = 16;      /* exception reboot */
    int AVIOCTRL_EVENT_SDFAULT = 17;         /* Abnormal SD card */
}
