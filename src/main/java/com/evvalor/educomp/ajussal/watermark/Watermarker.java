/*
 * Precomputes three watermark strings at construction, two halves of the encoded device IMEI and
 * one encoded month and year, then returns them in rotation.
 */
package com.evvalor.educomp.ajussal.watermark;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.util.Base32;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.nio.ByteBuffer;
import java.util.Date;

public class Watermarker {
  private Context context;
  private String[] watermarks;
  private int index;

  public Watermarker(Context context) {
    this.context = context;
    watermarks = generateUniqueWatermarks();
  }

  public static byte[] toByteArray(long value) {
    // Eight bytes, big-endian, so 1 becomes seven zero bytes then 0x01.
    return ByteBuffer.allocate(Long.SIZE / Byte.SIZE).putLong(value).array();
  }

  private static String generateWatermarkFromDate(byte month, short year) {
    byte[] watermark = new byte[3];
    byte[] yearAllocation = ByteBuffer.allocate(2).putShort(year).array();

    watermark[0] = month;
    watermark[1] = yearAllocation[0];
    watermark[2] = yearAllocation[1];

    return Base32.encode(watermark);
  }

  public String getUniqueWatermark() {
    // Cycles 0, 1, 2, 0: after index 2 is returned, index is 3 and is reset here on the next call.
    if (index > 2) {
      index = 0;
    }
    return watermarks[index++];
  }

  public String[] generateUniqueWatermarks() {
    String[] uniqueWatermarks = new String[3];
    String[] imeiUniqueWatermarks = generateImeiWatermark();
    String dateUniqueWatermark = generateDateWatermark();

    uniqueWatermarks[0] = imeiUniqueWatermarks[0];
    uniqueWatermarks[1] = imeiUniqueWatermarks[1];
    uniqueWatermarks[2] = dateUniqueWatermark;

    return uniqueWatermarks;
  }

  private String[] generateImeiWatermark() {
    String imei = SecurityUtility.getDeviceIMEI(context);
    // parseLong throws NumberFormatException unless the IMEI is a plain decimal number; rotating
    // right by 4 moves the low four bits to the top, e.g. 0x12 becomes 0x2000000000000001.
    String imeiWatermark = Base32.encode(toByteArray(Long.rotateRight(Long.parseLong(imei), 4)));
    return splitImeiWatermark(imeiWatermark);
  }

  private String[] splitImeiWatermark(String imeiWatermark) {
    String[] splittedWatermarks = new String[2];
    // Needs an encoded string of at least 13 characters; anything past the 13th is dropped.
    splittedWatermarks[0] = imeiWatermark.substring(0, 7);
    splittedWatermarks[1] = imeiWatermark.substring(7, 13);
    return splittedWatermarks;
  }

  private String generateDateWatermark() {
    Date date = new Date();
    // getMonth is zero-based and getYear counts from 1900, so both are shifted to calendar values;
    // the date is read only once, at construction.
    return generateWatermarkFromDate((byte) (date.getMonth() + 1), (short) (date.getYear() + 1900));
  }
}
