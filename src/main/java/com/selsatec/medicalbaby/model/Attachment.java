/*
 * Describes one attached file by name, MIME type, thumbnail and a TYPE_ kind code, with a random
 * UUID given at creation.
 */
package com.selsatec.medicalbaby.model;

import android.graphics.Bitmap;

import java.util.UUID;

public class Attachment {	
	public String fileName = "";
	public String mimeType = "";
	public Bitmap thumbnail = null;
	public int kind = TYPE_NONE;
	public static int TYPE_NONE = 0;
	public static int TYPE_IMAGE = 1;
	public static int TYPE_AUDIO = 2;
	public static int TYPE_VIDEO = 3;
	public static int TYPE_DOCUMENT = 4;
	public String uuid = UUID.randomUUID().toString();
	
	public String getExtension() {
		if (fileName.isEmpty()) return "";
		// For photo.jpg this returns .jpg, dot included; pos > 0 makes a name like .nomedia return
		// an empty string.
		int pos = fileName.lastIndexOf(".");
		if (pos > 0) return fileName.substring(pos);
		return "";
	}
}
