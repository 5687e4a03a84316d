/*
 * Request body naming one asset, by numeric id, to delete.
 */
package com.evvalor.educomp.home.model;

public class DeleteRequest {
    public int assetId;
}
