/*
 * Adapts Watermarker to WatermarkGenerator; the Watermarker is built once per instance, so its
 * watermarks are computed at construction.
 */
package com.evvalor.educomp.ajussal.impl;

import android.content.Context;

import com.evvalor.educomp.ajussal.spi.WatermarkGenerator;
import com.evvalor.educomp.ajussal.watermark.Watermarker;

public class WatermarkGeneratorImpl implements WatermarkGenerator {
  private Watermarker watermaker;

  public WatermarkGeneratorImpl(Context context) {
    watermaker = new Watermarker(context);
  }

  @Override
  public String getWatermarkValue() {
    // Each call advances the Watermarker's shared rotation.
    return watermaker.getUniqueWatermark();
  }
}
