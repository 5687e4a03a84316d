/*
 * Groups the SKUs of a single order in the order-detail reply.
 */
package com.evvalor.educomp.diagnostic.model;

import java.util.ArrayList;

public class OrderData {
   public ArrayList<SKUData> skus;
}
