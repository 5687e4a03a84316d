/*
 * Contract for a source of watermark strings, one value per call.
 */
package com.evvalor.educomp.ajussal.spi;

public interface WatermarkGenerator {
  String getWatermarkValue();
}
