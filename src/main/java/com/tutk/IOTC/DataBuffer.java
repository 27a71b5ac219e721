/*
 * Holds a byte array together with a size, both visible only within the package.
 */
package com.tutk.IOTC;

public class DataBuffer {
	int size;
	byte[] data;
	
	
	public DataBuffer()
	{
		
		
		
	}
}
