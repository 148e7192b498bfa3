package net.dradevo.android.pme.data.models;

/**
 * An image of the older radar and satellite lists (RadarResponse, SatelliteResponse); the lists
 * are cached and read back whole.
 */
public class SatelliteModel extends BaseModel {
}
