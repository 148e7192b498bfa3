package net.dradevo.android.pme.data.models.responses;

/**
 * A Response Handler for the satellite loop, which has the radar loop's shape.
 */
public class SataliteModel extends RadarModel {
}
