/*
 * Declares integer result codes for a native picture-decryption routine, plus a Java wrapper that
 * passes the output buffer capacity to that routine inside an int array.
 */
package com.lorreno.common.decrypt;

public class PicDecrypter {

    /**
     * 解密成功
     */
    public static int DECRYPT_SUCCESS = 0;
    /**
     * 数据不完整
     */
    public static int DECRYPT_DATA_INCOMPLETE = 1;
    /**
     * 解密失败,密钥错误
     */
    public static int DECRYPT_KEY_ERROR = 2;
    /**
     * 解密失败,未加密
     */
    public static int DECRYPT_DATA_NOT_ENCRYPTED = 3;
    /**
     * 解密失败,不支持的加密方式
     */
    public static int DECRYPT_NOT_SUPPORTED_ENCRYPTION = 4;
    /**
     * 解密失败,缓冲区不足
     */
    public static int DECRYPT_BUFF_NOT_ENOUGH = 5;
    /**
     * 内部错误
     */
    public static int DECRYPT_INTERNER_ERROR = 99;

    public native static int decryptPic(byte []pbyDataIn, int nInSize, String strKey, byte []pbyDataOut, int[] nOutSize);
    /**
     * Unboxes len into slot 0 of a new two-element array and forwards the other arguments
     * unchanged to decryptPic, returning its result code. A null len throws NullPointerException
     * before the native call.
     */
    public static int picDecrypt(byte [] in, int dataLen, String riv, byte[] out, Integer len){
        int [] outLen = new int[2];

        outLen[0] = len;

        return decryptPic(in, dataLen, riv, out, outLen);
    }

}
